/*
 * Listener that receives either the path and Uri of a loaded image, or the Exception that stopped
 * loading.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.net.Uri;

public interface ImageLoadListener {
    void onError(Exception error);

    void onLoaded(String path, Uri uri);
}
