/*
 * Callback interface delivering a Bitmap and a separate completion signal.
 */
package blur.background.photo.ImagePic;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
    void onFinished();
}
