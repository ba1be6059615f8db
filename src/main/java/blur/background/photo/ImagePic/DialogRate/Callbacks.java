/*
 * Groups the Callback contract, an ActivityCallback extension through which a bitmap task reports
 * that it started, a result bitmap, completion with a blurred flag, and failure.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.graphics.Bitmap;

import blur.background.photo.ImagePic.BlurUtils.ActivityCallback;

public interface Callbacks {

    interface Callback extends ActivityCallback {
        void onStarted();
        void onResult(Bitmap bitmap);
        void onDone(boolean isBlurred);
        void onFailed();
    }
}
