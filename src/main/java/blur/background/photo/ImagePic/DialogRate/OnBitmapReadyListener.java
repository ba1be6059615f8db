/*
 * Callback that receives a finished Bitmap together with a path string.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.graphics.Bitmap;

public interface OnBitmapReadyListener {
    void onBitmapReady(Bitmap bitmap, String path);
}
