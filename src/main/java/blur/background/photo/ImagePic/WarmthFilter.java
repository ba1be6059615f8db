package blur.background.photo.ImagePic;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * White balance: a colour temperature in kelvin (5000 leaves the image as it is, lower is cooler,
 * higher warmer) and a tint, the value, from -100 (green) to 100 (magenta).
 */
public class WarmthFilter extends GPUImageFilter {
    private float temperature;
    private float value;
    private int temperatureLocation;
    // -1 until the program exists: GL ignores a value set before that, onInitialized sets it again.
    private int valueLocation = -1;

    public WarmthFilter(float temperature, float value) {
        super(NO_FILTER_VERTEX_SHADER, GPUImageWhiteBalanceFilter.WHITE_BALANCE_FRAGMENT_SHADER);
        this.temperature = temperature;
        this.value = value;
    }

    @Override
    public void onInit() {
        super.onInit();
        temperatureLocation = GLES20.glGetUniformLocation(getProgram(), "temperature");
        valueLocation = GLES20.glGetUniformLocation(getProgram(), "tint");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // The shader takes the kelvin offset from 5000 scaled to its own units, steeper on the cool side.
        setFloat(temperatureLocation, temperature < 5000 ? 0.0004f * (temperature - 5000) : 0.00006f * (temperature - 5000));
        setValue(value);
    }

    public void setValue(float value) {
        this.value = value;
        setFloat(valueLocation, value / 100.0f);
    }
}
