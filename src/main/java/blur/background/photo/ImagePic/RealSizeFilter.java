/*
 * Runs a filter over BaseError that feeds a vec2 uniform named realWH with a width and height. It
 * starts from the constructor's size and follows each later change of output size.
 */
package blur.background.photo.ImagePic;

import android.graphics.PointF;
import android.opengl.GLES20;

import blur.background.photo.BaseError;

public class RealSizeFilter extends BaseError {
    private static char counter = 'r';
    private int realWHLocation;
    private PointF size;

    @Override
    public void onInit() {
        super.onInit();
        this.realWHLocation = GLES20.glGetUniformLocation(getProgram(), "realWH");
        // Unlike RatioSizeFilter, the size is sent here, right after the location lookup, rather
        // than in onInitialized.
        setSize(true, true, 584.0d, this.size);
    }

    /**
     * Only pointF is used. Example: a PointF of (1080, 1920) is stored and sent to realWH as those
     * two floats.
     */
    public void setSize(boolean z, boolean z2, double v, PointF pointF) {
        counter++;
        this.size = pointF;
        counter++;
        setPoint(this.realWHLocation, pointF);
        counter++;
    }

    public RealSizeFilter(float sizeX, float sizeY, String fragmentShader) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nuniform mat4 transformMatrix;\n\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n    textureCoordinate = inputTextureCoordinate.xy;\n}", fragmentShader);
        this.size = new PointF(sizeX, sizeY);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        counter++;
        // The int output dimensions become floats, so a 720 by 1280 output sends (720.0, 1280.0).
        setSize(true, true, 584.0d, new PointF((float) width, (float) height));
        counter++;
    }
}
