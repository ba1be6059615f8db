package blur.background.photo.ImagePic.BlurUtils;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * Exposure in stops: each unit doubles (or halves, below 0) the brightness; 0 leaves the image as it is.
 */
public class ExposureAdjustFilter extends GPUImageFilter {
    private float value;
    // -1 until the program exists: GL ignores a value set before that, onInitialized sets it again.
    private int valueLocation = -1;

    public ExposureAdjustFilter(float value) {
        super(NO_FILTER_VERTEX_SHADER, GPUImageExposureFilter.EXPOSURE_FRAGMENT_SHADER);
        this.value = value;
    }

    @Override
    public void onInit() {
        super.onInit();
        valueLocation = GLES20.glGetUniformLocation(getProgram(), "exposure");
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
