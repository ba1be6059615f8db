package blur.background.photo.ImagePic.DialogRate;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * Same setup as AspectRatioFilter: a caller-supplied fragment shader gets the uniforms "ratio" and
 * "realWH" from this class.
 */
public class AspectRatioOverlayFilter extends GPUImageFilter {
    private int ratioLocation;          // Uniform location for aspect ratio
    private float ratio;                // Aspect ratio value
    private PointF realSize;            // Real size of the input image
    private int realWHLocation;         // Uniform location for real width/height

    /**
     * Applies the stored ratio and size once the filter is initialized
     */
    @Override
    public void onInitialized() {
        super.onInitialized();
        // The constructor runs before any GL program exists, so the stored ratio and size are sent
        // to the shader only from here.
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
        // Kept even if the location is not known yet, so the size can be sent again once it is.
        this.realSize = size;
        setPoint(realWHLocation, size);
    }

    /**
     * Constructor for AspectRatioOverlayFilter
     * @param w width
     * @param h height
     * @param ratio aspect ratio
     * @param fragmentShader custom fragment shader code
     */
    public AspectRatioOverlayFilter(float w, float h, float ratio, String fragmentShader) {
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
        // This initial size holds only until onOutputSizeChanged gives the real output dimensions.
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
        // After a resize, realWH holds the new target size, for example (720, 1280).
        setRealSize(true, true, 584, new PointF(w, h));
    }

    /**
     * Initializes the uniform locations
     */
    @Override
    public void onInit() {
        super.onInit();
        // Both names must match uniforms in the fragment shader; a missing one gives location -1,
        // and writes to it have no effect.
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
