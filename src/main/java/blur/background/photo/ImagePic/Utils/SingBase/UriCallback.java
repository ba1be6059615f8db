/*
 * Reports a Uri with a rectangle (left, top, width, height), or a Throwable.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.net.Uri;

public interface UriCallback
{
    void onFrame(final Uri uri, final int left, final int top, final int width, final int height);
    
    void onError(final Throwable error);
}
