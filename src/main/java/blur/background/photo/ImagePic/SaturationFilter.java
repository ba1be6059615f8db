package blur.background.photo.ImagePic;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/**
 * Saturation: 0 gives grey, 1 leaves the colours as they are, above 1 strengthens them.
 */
public class SaturationFilter extends OneValueFilter {
    public SaturationFilter(float value) {
        super(GPUImageSaturationFilter.SATURATION_FRAGMENT_SHADER, "saturation", value);
    }
}
