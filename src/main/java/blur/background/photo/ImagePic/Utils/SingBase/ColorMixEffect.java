/*
 * Hands BlendEffect a fragment shader that mixes the photo with a second texture, keeping the
 * photo's alpha.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import blur.background.photo.BlendEffect;

/**
 * Multiplies the photo by the effect texture's colours, where the texture is opaque.
 */
public class ColorMixEffect extends BlendEffect {
    /**
     * The overlay's alpha picks between the photo and the product. For example, base 0.8 with
     * overlay 0.5 gives 0.4 at alpha 1 and 0.6 at alpha 0.5, and alpha 0 leaves 0.8.
     */
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
            + "varying highp vec2 textureCoordinate2;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "void main()\n"
            + "{\n"
            + "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n"
            + "    gl_FragColor = vec4(mix(base.rgb, base.rgb * overlay.rgb, overlay.a), base.a);\n"
            + "}";

    public ColorMixEffect() {
        super(FRAGMENT_SHADER);
    }
}
