package blur.background.photo.ImagePic;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * Saturation: 0 gives grey, 1 leaves the colours as they are, above 1 strengthens them.
 */
public class SaturationFilter extends GPUImageFilter {
    private float value;
    // -1 until the program exists: GL ignores a value set before that, onInitialized sets it again.
    private int valueLocation = -1;

    public SaturationFilter(float value) {
        super(NO_FILTER_VERTEX_SHADER, GPUImageSaturationFilter.SATURATION_FRAGMENT_SHADER);
        this.value = value;
    }

    @Override
    public void onInit() {
        super.onInit();
        valueLocation = GLES20.glGetUniformLocation(getProgram(), "saturation");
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
