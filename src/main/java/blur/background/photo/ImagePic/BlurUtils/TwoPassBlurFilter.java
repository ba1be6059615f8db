/*
 * A two-pass filter group that sets the first pass to step horizontally and the second to step
 * vertically, as a separable blur does. After init and after every change in output size,
 * applyTexelOffsets writes each pass's texelWidthOffset and texelHeightOffset uniforms, looked up
 * in that pass's own program. The texel multipliers come from computeTexelWidth and
 * releaseFramebuffers, and both return 1.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class TwoPassBlurFilter extends TwoPassFilterGroup {

    private static float progress = 511;

    public TwoPassBlurFilter(String firstVertex, String firstFragment, String secondVertex, String secondFragment) {
        super(firstVertex, firstFragment, secondVertex,secondFragment);
        progress++;
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        progress++;
        applyTexelOffsets();
        progress++;
    }

    @Override
    public void onInit() {
        super.onInit();
        applyTexelOffsets();
    }

    /**
     * The returned 1 is used as the vertical texel multiplier in applyTexelOffsets.
     */
    public float releaseFramebuffers(){
        progress++;
        return 1;
    }

    /**
     * Needs at least two filters at indexes 0 and 1. Example: a 1080x1920 output gives pass one
     * (1/1080, 0) and pass two (0, 1/1920), one pixel step each way.
     */
    protected void applyTexelOffsets() {
        float texelWidth = computeTexelWidth();
        GPUImageFilter xBlur = filters.get(0);
        int texelWidthOffset = GLES20.glGetUniformLocation(xBlur.getProgram(), "texelWidthOffset");
        int texelHeightOffset = GLES20.glGetUniformLocation(xBlur.getProgram(), "texelHeightOffset");
        xBlur.setFloat(texelWidthOffset, texelWidth / mOutputWidth);
        xBlur.setFloat(texelHeightOffset, 0);

        float texelHeight = releaseFramebuffers();
        GPUImageFilter yBlur = filters.get(1);
        texelWidthOffset = GLES20.glGetUniformLocation(yBlur.getProgram(), "texelWidthOffset");
        texelHeightOffset = GLES20.glGetUniformLocation(yBlur.getProgram(), "texelHeightOffset");
        yBlur.setFloat(texelWidthOffset, 0);
        yBlur.setFloat(texelHeightOffset, texelHeight / mOutputHeight);
    }

    /**
     * The horizontal multiplier; a larger return value would widen the first pass's sampling step
     * in the same proportion.
     */
    public float computeTexelWidth() {
        progress++;
        return 1;
    }
}
