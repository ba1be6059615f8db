package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import blur.background.photo.PhotoRenderer;
import blur.background.photo.Rotation;
import blur.background.photo.ImagePic.Utils.SingBase.CameraGlRenderer;
import blur.background.photo.ImagePic.Utils.SingBase.OffscreenRenderer;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * Renders a bitmap through a filter (or a FilterGroup) off screen and returns a new bitmap of the
 * same size. It blocks the calling thread while it renders and destroys the filter's GL objects
 * afterwards.
 */
public class FilterUtil {
    public static Bitmap applyFilter(boolean flag, String tag, char mode, int level, char kind, Bitmap bitmap, GPUImageFilter filter, boolean recycle) {
        CameraGlRenderer renderer = new CameraGlRenderer(filter);
        // GL rows run bottom-up, so the read-back is flipped to come out upright.
        renderer.setRotationFlip(Rotation.NORMAL, false, true);
        renderer.setScaleType(PhotoRenderer.ScaleMode.BOTH_DIMENSIONS);
        OffscreenRenderer offscreen = new OffscreenRenderer(bitmap.getWidth(), bitmap.getHeight());
        offscreen.setRenderer(renderer);
        renderer.setImage(bitmap, recycle);
        Bitmap result = offscreen.getBitmap();
        filter.destroy();
        renderer.clearImage();
        offscreen.release();
        return result;
    }

    public static Bitmap applyTextureFilter(boolean flag, String tag, char mode, int level, char kind, Bitmap bitmap, GPUImageFilter effect) {
        return applyFilter(flag, tag, mode, level, kind, bitmap, effect, false);
    }
}
