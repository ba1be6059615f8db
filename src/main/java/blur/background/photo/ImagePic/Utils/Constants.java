package blur.background.photo.ImagePic.Utils;

import android.os.Environment;

import java.io.File;

/**
 * Root of the public folder the editors save into: Pictures under external storage, the share
 * provider's external-path root "Pictures/". Read at each call, as the storage folder may change.
 */
public class Constants {
    public static String saveRoot() {
        return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).getPath();
    }
}
