package blur.background.photo.ImagePic;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

/**
 * Contrast around mid grey: 1 leaves the image as it is, below 1 flattens and above 1 deepens it.
 */
public class ContrastFilter extends OneValueFilter {
    public ContrastFilter(float value) {
        super(GPUImageContrastFilter.CONTRAST_FRAGMENT_SHADER, "contrast", value);
    }
}
