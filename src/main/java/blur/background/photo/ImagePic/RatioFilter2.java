/*
 * Single-pass GPU filter that runs a caller-supplied fragment shader over a pass-through vertex
 * shader and feeds it a float ratio and a point realWH. Locations are looked up after the program
 * is built in onInit, and stored values are sent in onInitialized. Each output-size change sends
 * the new width and height as realWH.
 */
package blur.background.photo.ImagePic;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class RatioFilter2 extends GPUImageFilter{
    private PointF realWH;
    private float ratio;

    private int ratioLocation;
    private int realWHLocation;

    public RatioFilter2(float width, float height, float ratio, String resID) {
        // resID is passed as the fragment shader source, which is the second GPUImageFilter
        // argument.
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
                        "}", resID);
        this.ratio = ratio;
        realWH = new PointF(width, height);
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);

        // For a 1080 x 1920 output, realWH becomes (1080, 1920), replacing the size given to the
        // constructor.
        setRealWH(true, true, 584.0, new PointF((float) width, (float) height));
    }

    @Override
    public void onInit() {
        super.onInit();

        ratioLocation = GLES20.glGetUniformLocation(getProgram(), "ratio");
        realWHLocation = GLES20.glGetUniformLocation(getProgram(), "realWH");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();

        // Sends the ratio and size held since construction, now that their locations are known.
        setRatio(ratio);

        setRealWH(true, true, 584.0, realWH);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;

        setFloat(ratioLocation, this.ratio);
    }

    public void setRealWH(boolean b, boolean reFresh, double value, PointF realWH) {
        this.realWH = realWH;

        this.setPoint(realWHLocation, realWH);
    }
}
