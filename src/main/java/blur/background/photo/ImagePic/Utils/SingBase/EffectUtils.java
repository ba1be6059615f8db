package blur.background.photo.ImagePic.Utils.SingBase;

import android.graphics.Bitmap;

import blur.background.photo.BlurProcessor;
import jp.co.cyberagent.android.gpuimage.FilterUtil;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * Renders a bitmap through an effect and returns the result as a new bitmap of the same size:
 * the CPU BlurProcessor directly, GPU filters off screen.
 */
public class EffectUtils {

    public static Bitmap apply(Bitmap bitmap, BlurProcessor processor) {
        return processor.blur(bitmap);
    }

    public static Bitmap processBitmap(Bitmap bitmap, BlurProcessor processor) {
        return apply(bitmap, processor);
    }

    /** Blocks while it renders; the filter's GL objects are destroyed afterwards. */
    public static Bitmap processBitmap(Bitmap bitmap, GPUImageFilter filter) {
        return FilterUtil.applyFilter(true, "m_Fil3", 'u', 584, 'p', bitmap, filter, false);
    }

    /** Frees the effect's GL objects unless they are already gone. */
    public static void releaseEffect(String tag, boolean flag, GPUImageFilter effect, boolean flag2) {
        if (effect != null && effect.isInitialized()) {
            effect.destroy();
        }
    }
}
