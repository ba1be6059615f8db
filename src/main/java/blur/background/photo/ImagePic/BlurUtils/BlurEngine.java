package blur.background.photo.ImagePic.BlurUtils;

import android.graphics.Bitmap;

import blur.background.photo.ImagePic.DialogRate.BitmapCallback;
import blur.background.photo.ImagePic.Utils.SingBase.EffectUtils;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * Renders one bitmap through a GPU filter off screen for ImagePic.BlurTask. The render blocks, so
 * the callback has the result before run returns; prepare, reportProgress and finish mark the
 * steps around it and hold no state.
 */
public class BlurEngine {
    public void prepare(boolean flag) {
    }

    public void run(Bitmap bitmap, GPUImageFilter filter, BitmapCallback callback) {
        callback.onBitmapReady(EffectUtils.processBitmap(bitmap, filter));
    }

    public void reportProgress(float progress, double value) {
    }

    public void finish() {
    }
}
