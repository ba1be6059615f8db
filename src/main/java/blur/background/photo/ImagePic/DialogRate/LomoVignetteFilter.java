package blur.background.photo.ImagePic.DialogRate;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * Darkens towards the corners. The value is the distance from the centre where the darkening
 * starts: 0.75 leaves the image as it is (the corners lie about 0.71 away), 0 darkens from the
 * centre on. It is full black at the fixed end distance.
 */
public class LomoVignetteFilter extends GPUImageFilter {
    private static final float END = 0.9f;
    private float value = 0.3f;
    // -1 until the program exists: GL ignores a value set before that, onInitialized sets it again.
    private int valueLocation = -1;

    public LomoVignetteFilter() {
        super(NO_FILTER_VERTEX_SHADER, GPUImageVignetteFilter.VIGNETTING_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        valueLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteStart");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setPoint(GLES20.glGetUniformLocation(getProgram(), "vignetteCenter"), new PointF(0.5f, 0.5f));
        setFloatVec3(GLES20.glGetUniformLocation(getProgram(), "vignetteColor"), new float[]{0.0f, 0.0f, 0.0f});
        setFloat(GLES20.glGetUniformLocation(getProgram(), "vignetteEnd"), END);
        setValue(value);
    }

    public void setValue(float value) {
        this.value = value;
        setFloat(valueLocation, value);
    }
}
