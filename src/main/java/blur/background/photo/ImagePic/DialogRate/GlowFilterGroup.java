/*
 * Runs two caller-supplied fragment shaders in sequence as a two-pass filter group, both behind
 * one pass-through vertex shader that applies transformMatrix. It keeps the GlowRange and realWH
 * uniforms equal in both passes. Uniform locations are looked up per program in onInit, and the
 * stored values are first uploaded in onInitialized. Later changes come through the setters or
 * through a new output size. The width and height given to the constructor only seed realWH until
 * the output size is set.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.graphics.PointF;
import android.opengl.GLES20;

import blur.background.photo.ImagePic.BlurUtils.TwoPassFilterGroup;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class GlowFilterGroup extends TwoPassFilterGroup {
    private float glowRange;
    private PointF realSize;
    private int glowRangeHandle0;
    private int realWHHandle0;

    public GlowFilterGroup(float width, float height, float glowRange, String fragmentShader1, String fragmentShader2) {
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n " +
                "\n" +
                "uniform mat4 transformMatrix;\n" +
                "\n" +
                "varying vec2 textureCoordinate;\n " +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", fragmentShader1, "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n " +
                "\n" +
                "uniform mat4 transformMatrix;\n" +
                "\n" +
                "varying vec2 textureCoordinate;\n " +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", fragmentShader2);
        this.glowRange = glowRange;
        realSize = new PointF(width, height);
    }

    private int realWHHandle1;
    private int glowRangeHandle1;

    @Override
    public void onInit() {
        super.onInit();
        // Expects the parent to hold at least two filters, index 0 for the first pass and 1 for
        // the second. Each has its own program, so every uniform needs a separate handle per pass.
        GPUImageFilter filter = filters.get(0);
        glowRangeHandle0 = GLES20.glGetUniformLocation(filter.getProgram(), "GlowRange");
        realWHHandle0 = GLES20.glGetUniformLocation(filter.getProgram(), "realWH");

        filter = filters.get(1);
        glowRangeHandle1 = GLES20.glGetUniformLocation(filter.getProgram(), "GlowRange");
        realWHHandle1 = GLES20.glGetUniformLocation(filter.getProgram(), "realWH");
    }


    public void setGlowRange(float progress, String tag, float newRange) {
        this.glowRange = newRange;
        // The same value goes to both passes so the two shaders agree on the range.
        filters.get(0).setFloat(glowRangeHandle0, glowRange);
        filters.get(1).setFloat(glowRangeHandle1, glowRange);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // The handles exist here because onInit has already run, so the values saved by the
        // constructor or by earlier setter calls can be uploaded.
        setGlowRange(865.0F, "m_setGlo0", glowRange);
        setRealSize(true, true, 584.0, realSize);
    }

    public void setRealSize(boolean unusedFlag, boolean unusedFlag2, double unusedValue, PointF p) {
        realSize = p;
        filters.get(0).setPoint(realWHHandle0, realSize);
        filters.get(1).setPoint(realWHHandle1, realSize);
    }

    @Override
    public void onOutputSizeChanged(int w, int h) {
        super.onOutputSizeChanged(w, h);
        // Replaces the constructor size with the real output size in pixels, so 1080 by 720
        // becomes realWH (1080, 720) in both passes.
        setRealSize(true, true, 584.0, new PointF(w, h));
    }
}
