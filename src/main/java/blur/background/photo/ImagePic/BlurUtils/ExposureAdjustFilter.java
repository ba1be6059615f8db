package blur.background.photo.ImagePic.BlurUtils;

import blur.background.photo.ImagePic.OneValueFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;

/**
 * Exposure in stops: each unit doubles (or halves, below 0) the brightness; 0 leaves the image as it is.
 */
public class ExposureAdjustFilter extends OneValueFilter {
    public ExposureAdjustFilter(float value) {
        super(GPUImageExposureFilter.EXPOSURE_FRAGMENT_SHADER, "exposure", value);
    }
}
