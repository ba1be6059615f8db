/*
 * Moves each channel 5% toward white: 0.2 becomes 0.24.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

/**
 * Season light: lifted darks.
 */
public class SeasonLightFilter extends ShaderFilter {
    public SeasonLightFilter() {
        super(shader("c = c + 0.05 * (1.0 - c);"));
    }
}
