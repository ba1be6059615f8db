/*
 * A colour-balance filter on GPUImage's shader. It keeps three RGB shift vectors and a luminance
 * flag as fields and finds their uniform locations in onInit. onInitialized sends every stored
 * value. The setters update the field and send the uniform at once only after initialisation;
 * before that, onInitialized picks the value up.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * Shifts the colours of the shadows, midtones and highlights with GPUImage's colour-balance shader.
 * The arrays are copied, so a caller may change its arrays afterwards. Luminance is kept unless
 * turned off.
 */
public class ColorMatrixFilter extends GPUImageFilter {
    private float[] shadows;
    private float[] midtones;
    private float[] highlights;
    private boolean preserveLuminance = true;
    private int shadowsLocation;
    private int midtonesLocation;
    private int highlightsLocation;
    private int preserveLocation;

    public ColorMatrixFilter() {
        // All three shifts start at zero.
        this(new float[3], new float[3], new float[3]);
    }

    public ColorMatrixFilter(float[] shadows, float[] midtones, float[] highlights) {
        super(NO_FILTER_VERTEX_SHADER, GPUImageColorBalanceFilter.GPU_IMAGE_COLOR_BALANCE_FRAGMENT_SHADER);
        this.shadows = shadows.clone();
        this.midtones = midtones.clone();
        this.highlights = highlights.clone();
    }

    @Override
    public void onInit() {
        super.onInit();
        shadowsLocation = GLES20.glGetUniformLocation(getProgram(), "shadowsShift");
        midtonesLocation = GLES20.glGetUniformLocation(getProgram(), "midtonesShift");
        highlightsLocation = GLES20.glGetUniformLocation(getProgram(), "highlightsShift");
        preserveLocation = GLES20.glGetUniformLocation(getProgram(), "preserveLuminosity");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloatVec3(shadowsLocation, shadows);
        setFloatVec3(midtonesLocation, midtones);
        setFloatVec3(highlightsLocation, highlights);
        // The shader takes the flag as an int uniform, so true and false go as 1 and 0.
        setInteger(preserveLocation, preserveLuminance ? 1 : 0);
    }

    public void setShadows(float[] shadows) {
        this.shadows = shadows.clone();
        // Before initialisation the location is not known yet; the stored copy is sent later by
        // onInitialized.
        if (isInitialized()) {
            setFloatVec3(shadowsLocation, this.shadows);
        }
    }

    public void setHighlights(float[] highlights) {
        this.highlights = highlights.clone();
        if (isInitialized()) {
            setFloatVec3(highlightsLocation, this.highlights);
        }
    }

    public void setPreserveLuminance(boolean preserveLuminance) {
        this.preserveLuminance = preserveLuminance;
        if (isInitialized()) {
            setInteger(preserveLocation, preserveLuminance ? 1 : 0);
        }
    }
}
