package blur.background.photo.ImagePic.BlurUtils;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Maps the brightness onto a gradient from black to the colour, by its alpha.
 */
public class GradientMapFilter extends ShaderFilter {
    public GradientMapFilter() {
        super(shader("c = mix(c, color.rgb * lum(c) / max(lum(color.rgb), 0.01), color.a);"));
    }
}
