/*
 * Runs two fragment-shader passes as one filter and feeds both passes the same two uniforms, a
 * float GlowRange and a point realWH. Each pass gets a pass-through vertex shader that transforms
 * the position by transformMatrix and hands on the texture coordinate. Uniform locations are
 * looked up in onInit, after the programs exist, and onInitialized then pushes the stored glow
 * range and size. Later output-size changes replace the size with the real output dimensions.
 */
package blur.background.photo.ImagePic;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;

import blur.background.photo.ImagePic.BlurUtils.TwoPassFilterGroup;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class GlowRangeFilter  extends TwoPassFilterGroup {
    private float glowRange;

    private PointF realSize;
    private int firstGlowRangeLocation;
    private int firstRealWHLocation;

    private int secondGlowRangeLocation;
    private int secondRealWHLocation;

    /**
     * width and height stand in for realWH only until the output size is known.
     */
    public GlowRangeFilter(float width, float height, float glowRange, String fragShader1, String fragShader2) {
        super(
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
            fragShader1,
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
            fragShader2);

        this.glowRange = glowRange;
        realSize = new PointF(width, height);
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);

        // Replaces the constructor size with the actual output size; for example, a 720 x 1280
        // output sends realWH (720, 1280) to both passes.
        setRealSize(true, true, 584.0, new PointF(width, height));
    }

    @Override
    public void onInit() {
        super.onInit();

        // Locations must be read per program, since each pass is linked separately and the same
        // uniform name can sit at different locations.
        GPUImageFilter tempFilter0 = filters.get(0);
        firstGlowRangeLocation = GLES20.glGetUniformLocation(tempFilter0.getProgram(), "GlowRange");
        firstRealWHLocation = GLES20.glGetUniformLocation(tempFilter0.getProgram(), "realWH");

        GPUImageFilter tempFilter1 = filters.get(1);
        secondGlowRangeLocation = GLES20.glGetUniformLocation(tempFilter1.getProgram(), "GlowRange");
        secondRealWHLocation = GLES20.glGetUniformLocation(tempFilter1.getProgram(), "realWH");
    }

    public void setGlowRange(float en, String value, float glowRange) {
        // Both passes get the same value, which keeps them in step.
        this.glowRange = glowRange;

        Log.i("lucabug", "adjustMotionV  GlowRange:" + glowRange);
        filters.get(0).setFloat(firstGlowRangeLocation, this.glowRange);
        filters.get(1).setFloat(secondGlowRangeLocation, this.glowRange);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();

        // Pushes the values held since construction, now that the uniform locations are known.
        setGlowRange(865.0f, "m_setGlo0", glowRange);

        setRealSize(true, true, 584.0, realSize);
    }

    public void setRealSize(boolean b, boolean reFresh, double value, PointF realSize) {
        // The size is kept so that a later onInitialized resends the latest size rather than the
        // constructor one.
        this.realSize = realSize;

        filters.get(0).setPoint(firstRealWHLocation, realSize);
        filters.get(1).setPoint(secondRealWHLocation, realSize);
    }
}
