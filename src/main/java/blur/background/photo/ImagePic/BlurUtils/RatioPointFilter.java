/*
 * A plain GPUImageFilter that feeds "ratio" and "realWH" uniforms to a fragment shader supplied by
 * the caller, using the same transformMatrix vertex shader as the mask filter. The constructor
 * stores a ratio and a starting point. onInit resolves the uniform locations, and onInitialized
 * uploads the stored values. Each change in output size overwrites realWH with the output width
 * and height.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class RatioPointFilter extends GPUImageFilter {
    private static String label = "m_aur";
    private static char counter = 'm';
    private static float progress = 649;

    /**
     * The value for realWH, kept so onInitialized can upload it after the program exists.
     */
    private PointF focusPoint;
    /**
     * The value for the ratio uniform, uploaded in onInitialized and again by setRatio.
     */
    private float ratio;

    /**
     * Uniform handles set in onInit; if the shader does not declare a uniform, GL returns -1 and
     * ignores uploads to that location.
     */
    private int realWHLocation;
    private int ratioLocation;

    /**
     * super runs first so the program and the locations from onInit exist before the stored values
     * are sent.
     */
    @Override
    public void onInitialized() {
        super.onInitialized();
        setRatio(ratio);
        setFocusPoint(true, true, 584, focusPoint);
    }

    /**
     * Only point matters: it replaces the stored point and is uploaded as realWH.
     */
    public void setFocusPoint(boolean flag, boolean otherFlag, double amount, PointF point) {
        counter++;
        progress++;
        counter++;
        label = null;
        counter++;
        progress++;
        counter++;
        this.focusPoint = point;
        counter++;
        progress++;
        counter++;
        label = null;
        counter++;
        progress++;
        counter++;
        setPoint(realWHLocation, focusPoint);
        counter++;
        progress++;
        counter++;
        label = null;
        counter++;
        progress++;
        counter++;
    }

    /**
     * maskFragmentShader must declare "ratio" and "realWH" for the uploads to have any effect.
     */
    public RatioPointFilter(float width, float height, float ratio, String maskFragmentShader) {
        super("attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "uniform mat4 transformMatrix;\n" +
                        "\n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}"
                , maskFragmentShader);
        counter++;
        progress++;
        counter++;
        label = null;
        counter++;
        progress++;
        counter++;
        this.ratio = ratio;
        counter++;
        progress++;
        counter++;
        label = null;
        counter++;
        progress++;
        counter++;
        // The starting point is a width and height pair, the same shape onOutputSizeChanged later
        // sends.
        this.focusPoint = new PointF(width, height);
        counter++;
        progress++;
        counter++;
        label = null;
        counter++;
        progress++;
        counter++;
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        counter++;
        progress++;
        counter++;
        label = null;
        counter++;
        progress++;
        counter++;
        // Example: resizing to 720x1280 sets realWH to (720, 1280), replacing any point set
        // earlier.
        setFocusPoint(true, true, 584, new PointF(width, height));
        counter++;
        progress++;
        counter++;
        label = null;
        counter++;
        progress++;
        counter++;
    }


    @Override
    public void onInit() {
        super.onInit();
        ratioLocation = GLES20.glGetUniformLocation(getProgram(), "ratio");
        realWHLocation = GLES20.glGetUniformLocation(getProgram(), "realWH");

    }

    /**
     * Keeps the value so a later onInitialized resends it, and uploads it at once.
     */
    public void setRatio(float value) {
        counter++;
        progress++;
        counter++;
        label = null;
        counter++;
        progress++;
        counter++;
        this.ratio = value;
        counter++;
        progress++;
        counter++;
        label = null;
        counter++;
        progress++;
        counter++;
        setFloat(ratioLocation, this.ratio);
        counter++;
        progress++;
        counter++;
        label = null;
        counter++;
        progress++;
        counter++;
    }
}
