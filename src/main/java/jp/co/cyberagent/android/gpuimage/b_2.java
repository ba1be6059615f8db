package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import blur.background.photo.ImagePic.DialogRate.BitmapCallback;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * Applies a filter (or a FilterGroup) to a bitmap on a worker thread and hands the filtered copy
 * to the callback on the main thread.
 */
public class b_2 {
    public static void a(boolean flag, float x, float y, boolean a, boolean b, final Bitmap bitmap, final GPUImageFilter filter, final BitmapCallback callback) {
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
        }, "b_2").start();
    }
}
