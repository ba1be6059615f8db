package blur.background.photo.ImagePic.DialogRate;

import android.graphics.Bitmap;
import android.hardware.Camera;

import java.nio.IntBuffer;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * Uploads bitmaps and preview frames to GL textures through GPUImage's OpenGlUtils. usedId is
 * reused when it is a texture, -1 makes a new one; the new id is returned.
 */
public class TextureLoader {
    public static int loadTexture(Bitmap bitmap, int usedId, boolean recycle) {
        return OpenGlUtils.loadTexture(bitmap, usedId, recycle);
    }

    public static int loadBitmapTexture(Bitmap bitmap, int usedId, boolean recycle) {
        return loadTexture(bitmap, usedId, recycle);
    }

    public static int loadTexture(IntBuffer data, Camera.Size size, int usedId) {
        return OpenGlUtils.loadTexture(data, size.width, size.height, usedId);
    }

    public static int loadPreviewTexture(IntBuffer data, Camera.Size size, int usedId) {
        return loadTexture(data, size, usedId);
    }
}
