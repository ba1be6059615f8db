package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;

import blur.background.photo.ImagePic.Utils.SingBase.BitmapFileStore;

/**
 * Run once by the launch screen: empties the editors' bitmap cache, which an editor leaves behind
 * when the process ends before its onDestroy.
 */
public class BlurInitializer {
    public static BlurInitializer from(Context context) {
        return new BlurInitializer();
    }

    public void init() {
        BitmapFileStore.clearCache(1219f);
    }
}
