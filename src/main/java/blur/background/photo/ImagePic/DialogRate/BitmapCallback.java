/*
 * Single-method listener that a producer calls with a finished Bitmap.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap o);
}
