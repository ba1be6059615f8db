/*
 * Single-pass GPU filter that runs a caller-supplied fragment shader behind a pass-through vertex
 * shader and feeds it two uniforms, ratio and realWH. Locations come from onInit, and
 * onInitialized uploads the values kept from the constructor. onOutputSizeChanged resets realWH to
 * the output size in pixels.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class RatioFilter extends GPUImageFilter {
    private float ratio;
    private int ratioHandle;
    private PointF realSize;
    private int realWHHandle;

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Relies on onInit having set the handles. The fields still hold the constructor values or
        // the latest setter values.
        setRatio(ratio);
        setRealSize(true, true, 584.0, realSize);
    }


    public RatioFilter(float width, float height, float ratio, String fragmentShader1) {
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
                "}", fragmentShader1);

        this.ratio = ratio;
        realSize = new PointF(width, height);
    }


    @Override
    public void onOutputSizeChanged(int w, int h) {
        super.onOutputSizeChanged(w, h);
        // An 800 by 600 output sends realWH (800, 600), replacing the width and height given to
        // the constructor.
        setRealSize(true, true, 584.0, new PointF(w, h));
    }

    @Override
    public void onInit() {
        super.onInit();
        ratioHandle = GLES20.glGetUniformLocation(getProgram(), "ratio");
        realWHHandle = GLES20.glGetUniformLocation(getProgram(), "realWH");
    }


    public void setRatio(float ratio) {
        this.ratio = ratio;
        setFloat(ratioHandle, this.ratio);
    }

    public void setRealSize(boolean unusedFlag, boolean unusedFlag2, double unusedValue, PointF pointF) {
        realSize = pointF;
        setPoint(realWHHandle, realSize);
    }


}
