/*
 * A GPU filter that adds one brightness value to the red, green and blue of every pixel and leaves
 * alpha alone. The value is kept in a field, so it can be given before the GL program exists. It
 * is pushed to the shader once the program is initialised.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * Adds a brightness (-1..1, 0 = unchanged) to each colour channel.
 */
public class BrightnessFilter extends GPUImageFilter {
    private static final String VERTEX = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nuniform mat4 transformMatrix;\n\nvarying vec2 textureCoordinate;\n\nvoid main()\n{\n    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
    /**
     * The same value is added to each channel; brightness 0.25 turns 0.5 into 0.75.
     */
    private static final String FRAGMENT = "varying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform lowp float brightness;\n\nvoid main()\n{\n    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n    gl_FragColor = vec4((textureColor.rgb + vec3(brightness)), textureColor.w);\n}";
    private int brightnessLocation;
    private float brightness;

    public BrightnessFilter() {
        this(0.0f);
    }

    public BrightnessFilter(float brightness) {
        super(VERTEX, FRAGMENT);
        this.brightness = brightness;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The location exists only after the program is linked in onInit.
        brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Re-sends the stored value, so a brightness given to the constructor reaches the shader.
        setBrightness(brightness);
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
        setFloat(brightnessLocation, brightness);
    }

    /**
     * Same as setBrightness.
     */
    public void setValue(float brightness) {
        setBrightness(brightness);
    }
}
