package blur.background.photo.ImagePic.BlurUtils;

import android.graphics.Bitmap;

import blur.background.photo.ImagePic.DialogRate.ProcessState;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * The focus-blur screen as ImageFilterPresenter sees it.
 */
public class BlurUtils {

    public interface BlurMode extends ActivityCallback {
        /** True while a heavy pipeline is being built. */
        void initToolbar(boolean busy);

        /** True while the intensity is too low to blur. */
        void setBlurEnabled(boolean fast);

        void onProcessStateChanged(ProcessState state);

        /** The bitmap the next render starts from. */
        void setResultBitmap(Bitmap bitmap);

        void applyFilter(GPUImageFilter filter, boolean force);

        /** A rendered bitmap to show. */
        void showBitmap(Bitmap bitmap);
    }
}
