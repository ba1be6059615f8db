/*
 * Runs a GPUImage filter with a caller-supplied fragment shader and feeds it two uniforms: the
 * float GlowRange and the vec2 realWH, which holds a width and a height. onInit looks up both
 * uniform locations, and onInitialized then pushes the stored values into them. Each output size
 * change overwrites realWH with the new output dimensions, so the size given to the constructor
 * lasts only until the first resize.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class GlowBlurFilter extends GPUImageFilter {
    private int glowRangeLocation;
    private float glowRange;
    private PointF realSize;
    private int realWHLocation;

    /**
     * Only realSizeVar is used; the flag and delay arguments have no effect on the result.
     */
    public void setRealSize(boolean isForceUpdate, boolean isDelay, double delayTime, PointF realSizeVar) {
        this.realSize = realSizeVar;
        setPoint(realWHLocation, this.realSize);
    }

    public GlowBlurFilter(float f, float f2, float f3, String str) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nuniform mat4 transformMatrix;\n\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n    textureCoordinate = inputTextureCoordinate.xy;\n}", str);
        this.glowRange = f3;
        this.realSize = new PointF(f, f2);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setGlowRange(865.0f, "m_setGlo0", this.glowRange);
        setRealSize(true, true, 584.0d, this.realSize);
    }

    @Override
    public void onOutputSizeChanged(int i, int i2) {
        super.onOutputSizeChanged(i, i2);
        setRealSize(true, true, 584.0d, new PointF((float) i, (float) i2));
    }

    @Override
    public void onInit() {
        super.onInit();
        // These locations must be set before onInitialized calls the setters, because both setters
        // write through them.
        this.glowRangeLocation = GLES20.glGetUniformLocation(getProgram(), "GlowRange");
        this.realWHLocation = GLES20.glGetUniformLocation(getProgram(), "realWH");
    }

    /**
     * Only f2 is stored and sent to the shader; f and str are ignored.
     */
    public void setGlowRange(float f, String str, float f2) {
        this.glowRange = f2;
        setFloat(this.glowRangeLocation, this.glowRange);
    }
}
