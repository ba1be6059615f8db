package blur.background.photo.ImagePic.Utils;

import android.os.Environment;

/**
 * Root of the public folder the editors save into.
 */
public class Constants {
    public static final String SAVE_ROOT = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
}
