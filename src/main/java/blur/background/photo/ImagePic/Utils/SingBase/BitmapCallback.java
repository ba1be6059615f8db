/*
 * Callback pair: onBitmapReady delivers a bitmap with its filter and two paths, onFailure the
 * exception.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.graphics.Bitmap;

import blur.background.photo.ImagePic.Utils.SingBase.CoolerFilter;

public interface BitmapCallback
{
    void onBitmapReady(final Bitmap bitmap, final CoolerFilter filter, final String sourcePath, final String targetPath);
    
    void onFailure(final Exception error);
}
