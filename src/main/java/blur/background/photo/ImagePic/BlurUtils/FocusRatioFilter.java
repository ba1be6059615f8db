/*
 * A mask-blend GPU filter that feeds two uniforms, "ratio" and "realWH", to a fragment shader
 * supplied by the caller, behind a fixed vertex shader that multiplies each position by
 * transformMatrix. The constructor stores a ratio and a starting point. onInit resolves the
 * uniform locations, and onInitialized then uploads the stored values. Every change in output size
 * resends realWH as the new width and height.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.graphics.PointF;
import android.opengl.GLES20;

import blur.background.photo.MaskBlendFilter;

public class FocusRatioFilter extends MaskBlendFilter {
    private static float tick = 529;

     private PointF focusPoint;
     private float ratio2;

     private int realWHLocation;
     private int ratioLocation;

    @Override
    public void onInitialized() {
        super.onInitialized();
        setRatio(ratio2);
        setFocusPoint(true, true,  584, focusPoint);
    }

    /**
     * Only point affects the result: it is stored, then uploaded to realWH.
     */
    public void setFocusPoint(boolean flag, boolean otherFlag, double amount, PointF point) {
        tick++;
        this.focusPoint = point;
        tick++;
        setPoint(realWHLocation, focusPoint);
        tick++;
    }

     public FocusRatioFilter(float width, float height, float ratio,  String maskFragmentShader) {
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
                ,
                maskFragmentShader);
        tick++;
        this.ratio2 = ratio;
        tick++;
        // The starting point is a width and height pair, so realWH holds a size until it is
        // replaced.
        this.focusPoint = new PointF(width, height);
        tick++;
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
         super.onOutputSizeChanged(width, height);
        tick++;
         // Example: a 1080x1920 output sets realWH to (1080, 1920), overriding any point set
         // earlier.
         setFocusPoint(true, true, 584, new PointF(width, height));
        tick++;
    }


    @Override
    public void onInit() {
        super.onInit();
        ratioLocation = GLES20.glGetUniformLocation(getProgram(), "ratio");
        realWHLocation = GLES20.glGetUniformLocation(getProgram(), "realWH");

    }


    /**
     * Stores the ratio so onInitialized can resend it, and uploads it now.
     */
    public void setRatio(float value) {
        tick++;
        this.ratio2 = value;
        tick++;
        setFloat(ratioLocation, this.ratio2);
        tick++;
    }

}
