package blur.background.photo.ImagePic;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * Contrast around mid grey: 1 leaves the image as it is, below 1 flattens and above 1 deepens it.
 */
public class ContrastFilter extends GPUImageFilter {
    private float value;
    // -1 until the program exists: GL ignores a value set before that, onInitialized sets it again.
    private int valueLocation = -1;

    public ContrastFilter(float value) {
        super(NO_FILTER_VERTEX_SHADER, GPUImageContrastFilter.CONTRAST_FRAGMENT_SHADER);
        this.value = value;
    }

    @Override
    public void onInit() {
        super.onInit();
        valueLocation = GLES20.glGetUniformLocation(getProgram(), "contrast");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setValue(value);
    }

    public void setValue(float value) {
        this.value = value;
        setFloat(valueLocation, value);
    }
}
