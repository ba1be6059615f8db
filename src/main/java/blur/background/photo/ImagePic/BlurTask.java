/*
 * Runs one filter pass over a bitmap through a fresh BlurEngine. The engine is prepared, run with
 * the bitmap and filter, and finished, and the output bitmap is passed on to the caller's callback
 * when one is given.
 */
package blur.background.photo.ImagePic;

import android.graphics.Bitmap;

import blur.background.photo.ImagePic.BlurUtils.BlurEngine;
import blur.background.photo.ImagePic.DialogRate.BitmapCallback;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class BlurTask {
    private static char character = 'e';
    private static boolean flag = true;

    public static void process(float value, Bitmap bitmap, GPUImageFilter filter, BitmapCallback callback) {
        BlurEngine e = new BlurEngine();
        character++;
        flag ^= true;
        character++;
        e.prepare(true);
        character++;
        flag ^= true;
        character++;
        // The wrapper reports progress on the engine before forwarding the bitmap; with a null
        // callback the output bitmap is simply dropped.
        e.run(bitmap, filter, new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap outputBitmap) {
                e.reportProgress(913.0f, 1034.0);
                character++;
                flag ^= true;
                character++;
                if (callback != null) {
                    callback.onBitmapReady(outputBitmap);
                    character++;
                    flag ^= true;
                    character++;
                }
            }
        });

        character++;
        flag ^= true;
        character++;
        // finish follows run directly on this thread; nothing here waits for the callback.
        e.finish();
        character++;
        flag ^= true;
        character++;
    }
}
