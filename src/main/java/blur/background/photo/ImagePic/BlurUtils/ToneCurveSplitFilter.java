/*
 * A GPU levels filter with four stages of five values each: the first three each act on one
 * channel and the fourth runs afterwards on all three. The values live in levels with one vec4 per
 * uniform name, so a setter writes one column of that table. onInit looks up the five uniform
 * locations and onInitialized uploads the whole table. The default table maps every value to
 * itself, so stages that are not set change nothing.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.opengl.GLES20;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * Levels (input minimum, gamma, input maximum, output minimum, output maximum), as in GPUImage's
 * levels filter: shadows set the red channel, midtones the green, highlights the blue, and the
 * overlay then applies to all three. Unset stages leave the colour as it is.
 */
public class ToneCurveSplitFilter extends GPUImageFilter {
    /**
     * lv clamps (x - min) / (max - min) to 0..1, raises it to 1/gamma and maps it into
     * outMin..outMax; min 0.2, max 0.6 and gamma 1 turn 0.4 into 0.5. The 0.0001 floor stops min
     * equal to max from dividing by zero.
     */
    private static final String SHADER = "precision mediump float;\nvarying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\nuniform vec4 lo;\nuniform vec4 gam;\nuniform vec4 hi;\nuniform vec4 outLo;\nuniform vec4 outHi;\n"
            + "float lv(float x, float a, float g, float b, float o1, float o2) {\n"
            + "    return mix(o1, o2, pow(clamp((x - a) / max(b - a, 0.0001), 0.0, 1.0), 1.0 / g));\n}\n"
            + "void main()\n{\n    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = vec3(lv(t.r, lo.x, gam.x, hi.x, outLo.x, outHi.x), lv(t.g, lo.y, gam.y, hi.y, outLo.y, outHi.y), lv(t.b, lo.z, gam.z, hi.z, outLo.z, outHi.z));\n"
            + "    c = vec3(lv(c.r, lo.w, gam.w, hi.w, outLo.w, outHi.w), lv(c.g, lo.w, gam.w, hi.w, outLo.w, outHi.w), lv(c.b, lo.w, gam.w, hi.w, outLo.w, outHi.w));\n"
            + "    gl_FragColor = vec4(c, t.a);\n}";
    /**
     * Same order as the rows of levels and the values array in set: input min, gamma, input max,
     * output min, output max.
     */
    private static final String[] NAMES = {"lo", "gam", "hi", "outLo", "outHi"};
    /** levels[uniform][stage]; stages 0..2 are red, green, blue and 3 all channels. */
    private final float[][] levels = {{0, 0, 0, 0}, {1, 1, 1, 1}, {1, 1, 1, 1}, {0, 0, 0, 0}, {1, 1, 1, 1}};
    private final int[] locations = new int[5];

    public ToneCurveSplitFilter() {
        super(ShaderFilter.VERTEX, SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        for (int i = 0; i < 5; i++) {
            locations[i] = GLES20.glGetUniformLocation(getProgram(), NAMES[i]);
        }
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        for (int i = 0; i < 5; i++) {
            // Each row goes up as one vec4 holding all four stages.
            setFloatVec4(locations[i], levels[i]);
        }
    }

    private void set(int stage, float min, float gamma, float max, float minOut, float maxOut) {
        // Writes the stage's column in every row; once the program is ready each changed row is
        // sent whole, because the uniform is a single vec4.
        float[] values = {min, gamma, max, minOut, maxOut};
        for (int i = 0; i < 5; i++) {
            levels[i][stage] = values[i];
            if (isInitialized()) {
                setFloatVec4(locations[i], levels[i].clone());
            }
        }
    }

    /**
     * The plain setters keep the output range 0..1; setShadows(0.1, 1, 0.9) leaves red 0.5 at 0.5
     * and maps red 0.3 to 0.25.
     */
    public void setShadows(float min, float gamma, float max) {
        set(0, min, gamma, max, 0.0f, 1.0f);
    }

    public void setShadowsWithOutput(float min, float gamma, float max, float minOut, float maxOut) {
        set(0, min, gamma, max, minOut, maxOut);
    }

    public void setMidtones(float min, float gamma, float max) {
        set(1, min, gamma, max, 0.0f, 1.0f);
    }

    public void setMidtonesWithOutput(float min, float gamma, float max, float minOut, float maxOut) {
        set(1, min, gamma, max, minOut, maxOut);
    }

    public void setHighlights(float min, float gamma, float max) {
        set(2, min, gamma, max, 0.0f, 1.0f);
    }

    public void setHighlightsWithOutput(float min, float gamma, float max, float minOut, float maxOut) {
        set(2, min, gamma, max, minOut, maxOut);
    }

    /**
     * The overlay stage works on the per-channel stages' output, not on the original colour.
     */
    public void setOverlay(float min, float gamma, float max) {
        set(3, min, gamma, max, 0.0f, 1.0f);
    }

    public void setOverlayWithOutput(float min, float gamma, float max, float minOut, float maxOut) {
        set(3, min, gamma, max, minOut, maxOut);
    }
}
