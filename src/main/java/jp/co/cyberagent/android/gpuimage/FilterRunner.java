package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import blur.background.photo.ImagePic.DialogRate.BitmapCallback;
import blur.background.photo.ImagePic.Utils.SingBase.FilterFactory;
import blur.background.photo.ImagePic.Utils.SingBase.ModelType;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * Applies a filter (or a FilterGroup) to a bitmap on a worker thread and hands the filtered copy
 * to the callback on the main thread; or builds the preset filter of a ModelType first.
 */
public class FilterRunner {
    public static GPUImageFilter createFilter(double d, String s, char c, char c2, char c3, Context context, ModelType modelType) {
        return FilterFactory.createFilter(d, s, c, c2, c3, context, modelType);
    }

    public static void applyPreset(char c, char c2, int level, Context context, Bitmap bitmap, ModelType modelType, BitmapCallback callback) {
        applyFilter(true, 0.0f, 0.0f, true, true, bitmap, createFilter(level, "m_ForT3", c, c2, 't', context, modelType), callback);
    }

    public static void applyFilter(boolean flag, float x, float y, boolean a, boolean b, final Bitmap bitmap, final GPUImageFilter filter, final BitmapCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                final Bitmap result = FilterUtil.applyFilter(true, "m_asyncFilte0", 'u', 584, 'p', bitmap, filter, false);
                main.post(new Runnable() {
                    public void run() {
                        callback.onBitmapReady(result);
                    }
                });
            }
        }, "FilterRunner").start();
    }
}
