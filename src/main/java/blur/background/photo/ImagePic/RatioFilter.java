/*
 * Runs a GPU image filter that pairs a fixed vertex shader with a caller's fragment shader and
 * feeds one float to the shader's uniform named ratio. The value is kept on the Java side and sent
 * again in onInitialized, after onInit has looked up the uniform location.
 */
package blur.background.photo.ImagePic;

import android.opengl.GLES20;

import blur.background.photo.BaseError;

public class RatioFilter extends BaseError {
    private static char counter = 'n';
    private int ratioLocation;
    private float ratio;

    @Override
    public void onInitialized() {
        super.onInitialized();
        setRatio(this.ratio);
    }

    @Override
    public void onInit() {
        super.onInit();
        this.ratioLocation = GLES20.glGetUniformLocation(getProgram(), "ratio");
    }

    /**
     * Can be called before initialisation; onInitialized then sends the stored value again.
     */
    public void setRatio(float ratio) {
        counter++;
        this.ratio = ratio;
        counter++;
        setFloat(this.ratioLocation, this.ratio);
        counter++;
    }

    public RatioFilter(float ratio, String fragmentShader) {
        // The vertex shader multiplies each position by transformMatrix and passes the texture
        // coordinate through unchanged.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nuniform mat4 transformMatrix;\n\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n    textureCoordinate = inputTextureCoordinate.xy;\n}", fragmentShader);
        this.ratio = ratio;
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        counter++;
    }
}
