/*
 * GPU filter that draws one caller-given fragment shader through a pass-through vertex shader
 * applying transformMatrix. It drives two uniforms, ratio as a float and realWH as a point. onInit
 * finds their locations once the program exists, onInitialized sends the constructor values, and
 * onOutputSizeChanged later swaps realWH for the real output size.
 */
package blur.background.photo.ImagePic;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class ToggleRatioFilter extends GPUImageFilter{
    private PointF realWH;
    private float ratio;

    private int ratioLocation;
    private int realWHLocation;

    public ToggleRatioFilter(float width, float height, float ratio, String resID) {
        // The string named resID becomes the fragment shader, GPUImageFilter's second argument.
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

        // A 720 x 1280 output makes realWH (720, 1280); the constructor's width and height only
        // hold until then.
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

        setRatio(ratio);

        setRealWH(true, true, 584.0, realWH);
    }

    public void setRatio(float ratio) {
        // The ratio is stored as well as sent, so onInitialized can send the latest value.
        this.ratio = ratio;

        setFloat(ratioLocation, this.ratio);
    }

    public void setRealWH(boolean b, boolean reFresh, double value, PointF realWH) {
        this.realWH = realWH;
        this.setPoint(realWHLocation, this.realWH);
    }

}
