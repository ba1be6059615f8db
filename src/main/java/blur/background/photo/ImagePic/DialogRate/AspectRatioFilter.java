package blur.background.photo.ImagePic.DialogRate;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * A GPUImageFilter with a fixed vertex shader and a fragment shader from the caller. It feeds that
 * shader the uniforms "ratio" and "realWH".
 */
public class AspectRatioFilter extends GPUImageFilter {
    private int ratioLocation;          // Uniform location for aspect ratio
    private float ratio;                // Aspect ratio value
    private int realWHLocation;         // Uniform location for real width/height
private PointF realSize;            // Real size of the input image

    /**
     * Applies the stored ratio and size once the filter is initialized
     */
    @Override
    public void onInitialized() {
        super.onInitialized();
        // Values set before the GL program existed are only stored, so they are sent again here,
        // once the uniform locations are known.
        setRatio(ratio);                // Set initial ratio
        setRealSize(true, true, 584, realSize); // Set initial real size
    }

    /**
     * Sets the real size of the input image
     * @param v unused
     * @param v1 unused
     * @param v2 unused
     * @param size PointF containing width and height
     */
    public void setRealSize(boolean v, boolean v1, double v2, PointF size) {
        // The size is kept first so onInitialized can send it again later.
        this.realSize = size;
        setPoint(realWHLocation, size);
    }

    /**
     * Constructor for AspectRatioFilter
     * @param w width
     * @param h height
     * @param ratio aspect ratio
     * @param fragmentShader custom fragment shader code
     */
    public AspectRatioFilter(float w, float h, float ratio, String fragmentShader) {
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
                "}", fragmentShader);
        this.ratio = ratio;
        // Used only until the first onOutputSizeChanged replaces it with the render target size.
        this.realSize = new PointF(w, h);
    }

    /**
     * Called when the output size of the filter changes
     * @param w width
     * @param h height
     */
    @Override
    public void onOutputSizeChanged(int w, int h) {
        super.onOutputSizeChanged(w, h);
        // realWH follows the output size in pixels, for example (1080, 1920), not the width and
        // height given to the constructor.
        setRealSize(true, true, 584, new PointF(w, h));
    }

    /**
     * Initializes the uniform locations
     */
    @Override
    public void onInit() {
        super.onInit();
        // The fragment shader must declare "ratio" and "realWH". Otherwise the location is -1 and
        // GL ignores the value that is set.
        ratioLocation = GLES20.glGetUniformLocation(getProgram(), "ratio");
        realWHLocation = GLES20.glGetUniformLocation(getProgram(), "realWH");
    }

    /**
     * Sets the aspect ratio for the filter
     * @param ratio aspect ratio
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        setFloat(ratioLocation, this.ratio);
    }
}
