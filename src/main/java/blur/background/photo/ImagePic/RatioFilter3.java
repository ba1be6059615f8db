/*
 * GPUImage filter pairing a fixed vertex shader with a caller-supplied fragment shader that reads
 * a float uniform "ratio" and a point uniform "realWH". The constructor only stores both values.
 * onInit looks up the two uniform locations in the linked program, and onInitialized then pushes
 * the stored values through setRatio and updatePoint. Calls to setRatio or updatePoint made before
 * onInit upload to location 0, so the values are re-sent once the real locations exist.
 */
package blur.background.photo.ImagePic;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public
class RatioFilter3 extends GPUImageFilter {

    /**
     * Kept so the value can be re-sent once the uniform location is known.
     */
    private float ratio;

    // Value passed to the "realWH" uniform
    private PointF point;

    /**
     * Both stay 0 until onInit; glGetUniformLocation yields -1 when the fragment shader does not
     * declare the name, and GL ignores uploads to location -1.
     */
    private int ratioLocation;
    private int realWHLocation;

    private static boolean toggleFlag = true;
    private static char counter = 106;

    @Override
    public
    void onInitialized() {

        super.onInitialized();

        setRatio(ratio);

        // Only the stored point matters here; it is sent to the realWH uniform.
        updatePoint(true, true, 584.0, point);
    }

    public
    RatioFilter3(float pX, float pY, float pRatio, String pFragmentShader) {
        // Vertex stage: multiplies each position by the transformMatrix uniform and passes texture
        // coordinates through unchanged.
        super("" +
                        "attribute vec4 position;\n" +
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
                        "}",
                pFragmentShader);

        toggleFlag = !toggleFlag;
        toggleFlag = !toggleFlag;
        counter += 1;
        toggleFlag = !toggleFlag;
        toggleFlag = !toggleFlag;

        ratio = pRatio;

        toggleFlag = !toggleFlag;
        toggleFlag = !toggleFlag;
        counter += 1;
        toggleFlag = !toggleFlag;
        toggleFlag = !toggleFlag;

        point = new PointF(pX, pY);

        toggleFlag = !toggleFlag;
        toggleFlag = !toggleFlag;
        counter += 1;
        toggleFlag = !toggleFlag;
        toggleFlag = !toggleFlag;
    }

    @Override
    public
    void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);

        toggleFlag = !toggleFlag;
        toggleFlag = !toggleFlag;
        counter += 1;
        toggleFlag = !toggleFlag;
        toggleFlag = !toggleFlag;
    }

    @Override
    public
    void onInit() {
        super.onInit();

        // The names must match the uniforms declared in the fragment shader passed to the
        // constructor.
        ratioLocation = GLES20.glGetUniformLocation(getProgram(), "ratio");

        realWHLocation = GLES20.glGetUniformLocation(getProgram(), "realWH");

    }

    public
    void setRatio(final float ratio) {

        toggleFlag = !toggleFlag;
        toggleFlag = !toggleFlag;
        counter += 1;
        toggleFlag = !toggleFlag;
        toggleFlag = !toggleFlag;

        this.ratio = ratio;

        toggleFlag = !toggleFlag;
        toggleFlag = !toggleFlag;
        counter += 1;
        toggleFlag = !toggleFlag;
        toggleFlag = !toggleFlag;

        // Uploads to whatever location is current; before onInit that is 0.
        setFloat(ratioLocation, this.ratio);

        toggleFlag = !toggleFlag;
        toggleFlag = !toggleFlag;
        counter += 1;
        toggleFlag = !toggleFlag;
        toggleFlag = !toggleFlag;
    }

    public
    void updatePoint(boolean pWidthChange, boolean pChange, double pValue, PointF pPoint) {
        toggleFlag = !toggleFlag;
        toggleFlag = !toggleFlag;
        counter += 1;
        toggleFlag = !toggleFlag;
        toggleFlag = !toggleFlag;

        point = pPoint;

        toggleFlag = !toggleFlag;
        toggleFlag = !toggleFlag;
        counter += 1;
        toggleFlag = !toggleFlag;
        toggleFlag = !toggleFlag;

        // Same pattern as setRatio for the realWH uniform; the point is also stored for later
        // re-sends.
        setPoint(realWHLocation, pPoint);

        toggleFlag = !toggleFlag;
        toggleFlag = !toggleFlag;
        counter += 1;
        toggleFlag = !toggleFlag;
        toggleFlag = !toggleFlag;
    }
}
