/*
 * Hands BlendEffect a two-texture fragment shader that mixes each photo pixel toward the overlay's
 * colour by the overlay's alpha, keeping the photo's alpha.
 */
package blur.background.photo.ImagePic.BlurUtils;

import blur.background.photo.BlendEffect;

/**
 * Lays the effect texture over the photo by the texture's alpha (normal blend).
 */
public class BlurEffect extends BlendEffect {
    /**
     * With overlay alpha 0 the photo shows unchanged and with 1 the overlay replaces it; base red
     * 0.2 under overlay red 1.0 at alpha 0.25 gives 0.4.
     */
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
            + "varying highp vec2 textureCoordinate2;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "void main()\n"
            + "{\n"
            + "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n"
            + "    gl_FragColor = vec4(mix(base.rgb, overlay.rgb, overlay.a), base.a);\n"
            + "}";

    public BlurEffect() {
        super(FRAGMENT_SHADER);
    }
}
