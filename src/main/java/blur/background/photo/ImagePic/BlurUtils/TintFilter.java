package blur.background.photo.ImagePic.BlurUtils;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Tints by the colour at the photo's brightness, by its alpha.
 */
public class TintFilter extends ShaderFilter {
    public TintFilter() {
        super(shader("c = mix(c, c * (1.0 - color.a) + color.rgb * lum(c) * color.a * 2.0, 0.5);"));
    }
}
