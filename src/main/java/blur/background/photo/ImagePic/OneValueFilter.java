package blur.background.photo.ImagePic;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * A stock GPUImage fragment shader driven by one float uniform, set through setValue.
 */
public class OneValueFilter extends GPUImageFilter {
    private final String uniform;
    private float value;
    // -1 until the program exists: GL ignores a value set before that, onInitialized sets it again.
    private int valueLocation = -1;

    public OneValueFilter(String fragmentShader, String uniform, float value) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
        this.uniform = uniform;
        this.value = value;
    }

    @Override
    public void onInit() {
        super.onInit();
        valueLocation = GLES20.glGetUniformLocation(getProgram(), uniform);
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
