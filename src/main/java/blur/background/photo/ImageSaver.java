package blur.background.photo;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import blur.background.photo.ImagePic.BlurUtils.ImageLoadListener;
import blur.background.photo.ImagePic.Utils.Constants;
import blur.background.photo.ImagePic.Utils.ShapeKind;

/**
 * The editors' one save helper: writes the bitmap as saveRoot()/folder/time.jpg (or .png) through
 * PhotoSaver, which reports to the listener on the calling thread's looper.
 */
public class ImageSaver {
    public static void saveImage(Context context, Bitmap bitmap, ShapeKind kind, String folder, Bitmap.CompressFormat format, ImageLoadListener listener) {
        File dir = new File(Constants.saveRoot(), folder);
        dir.mkdirs();
        String name = System.currentTimeMillis() + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg");
        PhotoSaver.init(context);
        PhotoSaver saver = PhotoSaver.getInstance();
        saver.configure(context, bitmap, new File(dir, name).getPath(), format);
        saver.setCallback(0, 0f, listener);
        saver.save();
    }
}
