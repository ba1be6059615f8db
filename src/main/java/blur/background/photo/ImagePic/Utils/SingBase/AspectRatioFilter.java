/*
 * Runs a caller-supplied fragment shader behind a fixed vertex shader that multiplies each
 * position by transformMatrix, and feeds it two uniforms, ratio and realWH. The constructor stores
 * the starting ratio and size, onInit looks up both uniform locations, onInitialized sends the
 * stored values, and every output size change overwrites realWH with the new output width and
 * height.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class AspectRatioFilter extends GPUImageFilter {
    /**
     * Both hold 0 until onInit looks them up; setRatio and setSizePoint write to whatever these
     * hold at the time of the call.
     */
    private int realWHLocation, ratioLocation;
    private PointF size;
    private float ratio;


    @Override
    public void onInitialized() {
        super.onInitialized();
        setRatio(this.ratio);
        setSizePoint(true, true, 584,size);
    }

    public void setSizePoint(boolean flag, boolean flag1, double d, PointF pointF) {
        size = pointF;
        setPoint(realWHLocation, pointF);
    }

    public AspectRatioFilter(float width, float height , float ratio, String fragmentShader) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nuniform mat4 transformMatrix;\n\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                fragmentShader);
        this.ratio = ratio;
        size = new PointF(width,height);
    }
    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        setSizePoint(true, true, 584, new PointF(width, height));
    }

    @Override
    public void onInit() {
        super.onInit();
        ratioLocation = GLES20.glGetUniformLocation(getProgram(), "ratio");
        realWHLocation = GLES20.glGetUniformLocation(getProgram(), "realWH");
    }

    public void setRatio(float f) {
        this.ratio = f;
        setFloat(this.ratioLocation, this.ratio);
    }
}
