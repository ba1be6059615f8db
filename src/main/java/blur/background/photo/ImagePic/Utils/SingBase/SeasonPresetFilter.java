/*
 * Warms the image: grey 0.5 becomes 0.525, 0.5, 0.475.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

/**
 * Season look: slightly warm.
 */
public class SeasonPresetFilter extends ShaderFilter {
    public SeasonPresetFilter() {
        super(shader("c = c * vec3(1.05, 1.0, 0.95);"));
    }
}
