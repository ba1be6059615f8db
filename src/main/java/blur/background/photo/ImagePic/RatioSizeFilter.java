/*
 * Extends GPUImageFilter with two uniforms for a caller's fragment shader: a float ratio and a
 * vec2 realWH holding a width and height. onInit looks up both locations, and onInitialized sends
 * the stored ratio and size. Every change of output size replaces the size with the new output
 * dimensions, so the constructor's size lasts only until the first onOutputSizeChanged.
 */
package blur.background.photo.ImagePic;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class RatioSizeFilter extends GPUImageFilter {
    private static String tag = "CDAFDDRA";
    private static char counter = 'e';
    private int realWHLocation;
    private int ratioLocation;
    private float ratio;
    private PointF size;

    @Override
    public void onInitialized() {
        super.onInitialized();
        setRatio(this.ratio);
        setSize(true, true, 584.0d, this.size);
    }

    /**
     * Only pointF is used. The PointF object itself is stored, so later changes the caller makes
     * to it alter the kept size.
     */
    public void setSize(boolean z, boolean z2, double v, PointF pointF) {
        tag = null;
        tag = null;
        counter++;
        tag = null;
        tag = null;
        this.size = pointF;
        tag = null;
        tag = null;
        counter++;
        tag = null;
        tag = null;
        setPoint(this.realWHLocation, pointF);
        tag = null;
        tag = null;
        counter++;
        tag = null;
        tag = null;
    }

    /**
     * Example: new RatioSizeFilter(1080, 1920, 0.5f, shader) keeps realWH (1080, 1920) and ratio
     * 0.5 until initialisation sends them.
     */
    public RatioSizeFilter(float sizeX, float sizeY, float ratio, String fragmentShader) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nuniform mat4 transformMatrix;\n\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n    textureCoordinate = inputTextureCoordinate.xy;\n}", fragmentShader);
        tag = null;
        tag = null;
        counter++;
        tag = null;
        tag = null;
        this.ratio = ratio;
        tag = null;
        tag = null;
        counter++;
        tag = null;
        tag = null;
        this.size = new PointF(sizeX, sizeY);
        tag = null;
        tag = null;
        counter++;
        tag = null;
        tag = null;
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        tag = null;
        tag = null;
        counter++;
        tag = null;
        tag = null;
        // Example: an output of 720 by 1280 sends realWH (720.0, 1280.0), replacing the
        // constructor's size.
        setSize(true, true, 584.0d, new PointF((float) width, (float) height));
        tag = null;
        tag = null;
        counter++;
        tag = null;
        tag = null;
    }

    @Override
    public void onInit() {
        super.onInit();
        // glGetUniformLocation returns -1 for a name the shader does not declare or use, and GL
        // ignores uniform writes to location -1.
        this.ratioLocation = GLES20.glGetUniformLocation(getProgram(), "ratio");
        this.realWHLocation = GLES20.glGetUniformLocation(getProgram(), "realWH");
    }

    /**
     * Stores the ratio and sends it; after initialisation this changes the ratio on the live
     * filter.
     */
    public void setRatio(float ratio) {
        tag = null;
        tag = null;
        counter++;
        tag = null;
        tag = null;
        this.ratio = ratio;
        tag = null;
        tag = null;
        counter++;
        tag = null;
        tag = null;
        setFloat(this.ratioLocation, this.ratio);
        tag = null;
        tag = null;
        counter++;
        tag = null;
        tag = null;
    }
}
