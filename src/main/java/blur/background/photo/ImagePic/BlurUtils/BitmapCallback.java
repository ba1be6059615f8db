/*
 * Callback interface that receives one Bitmap through onBitmap.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
}
