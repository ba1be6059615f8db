/*
 * Writes GLSL for a separable Gaussian blur at the requested radius and wraps it in a two-pass
 * filter, with the same vertex and fragment source for both passes. The fragment shader steps
 * along vec2(texelWidthOffset, texelHeightOffset), so the direction of each pass comes from those
 * two uniforms.
 */
package blur.background.photo.ImagePic.DialogRate;

import java.util.Locale;

import blur.background.photo.ImagePic.BlurUtils.TwoPassBlurFilter;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * Builds the GPU blur of a given radius in texels: a separable Gaussian (horizontal pass, then
 * vertical) whose shaders are written for that radius. A radius below 1 gives a plain filter.
 */
public class CompositeFilterFactory {
    /**
     * Applies transformMatrix to the vertex position and passes the texture coordinate on to the
     * fragment stage unchanged.
     */
    private static final String VERTEX = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nuniform mat4 transformMatrix;\n\nvarying vec2 textureCoordinate;\n\nvoid main()\n{\n    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n    textureCoordinate = inputTextureCoordinate.xy;\n}";

    public static GPUImageFilter create(int radius) {
        // A radius of 0 would make sigma 0, and the centre weight would become exp(0 / 0.0), which
        // is NaN, so small radii skip the blur entirely.
        if (radius < 1) {
            return new GPUImageFilter();
        }
        String fragment = fragmentShader(radius);
        return new TwoPassBlurFilter(VERTEX, fragment, VERTEX, fragment);
    }

    /** Weights of a Gaussian with sigma = radius / 2, normalised over -radius..radius. */
    static String fragmentShader(int radius) {
        // Example for radius 2: sigma 1 gives raw weights 1, 0.6065 and 0.1353, a sum of 2.4837,
        // and normalised taps of 0.4026 at the centre, 0.2442 at ±1 and 0.0545 at ±2.
        double sigma = radius / 2.0;
        double[] weights = new double[radius + 1];
        double sum = 0;
        for (int i = 0; i <= radius; i++) {
            weights[i] = Math.exp(-(i * i) / (2 * sigma * sigma));
            // Each side weight is used at +i and at -i, so it is counted twice; the taps then add
            // up to 1 and brightness is kept.
            sum += i == 0 ? weights[i] : 2 * weights[i];
        }
        StringBuilder sb = new StringBuilder("uniform sampler2D inputImageTexture;\nuniform highp float texelWidthOffset;\nuniform highp float texelHeightOffset;\nvarying highp vec2 textureCoordinate;\n\nvoid main()\n{\n    highp vec2 step = vec2(texelWidthOffset, texelHeightOffset);\n    lowp vec4 sum = texture2D(inputImageTexture, textureCoordinate) * ");
        // Locale.US keeps the decimal point a dot, because a comma from another locale would make
        // the GLSL invalid. "%d.0" makes the offset a float literal, since GLSL ES does not turn
        // int into float by itself. The shader grows to 2·radius+1 texture reads.
        sb.append(String.format(Locale.US, "%.6f;\n", weights[0] / sum));
        for (int i = 1; i <= radius; i++) {
            String w = String.format(Locale.US, "%.6f", weights[i] / sum);
            sb.append(String.format(Locale.US, "    sum += texture2D(inputImageTexture, textureCoordinate + step * %d.0) * %s;\n", i, w));
            sb.append(String.format(Locale.US, "    sum += texture2D(inputImageTexture, textureCoordinate - step * %d.0) * %s;\n", i, w));
        }
        return sb.append("    gl_FragColor = sum;\n}").toString();
    }
}
