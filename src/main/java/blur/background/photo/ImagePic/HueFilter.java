package blur.background.photo.ImagePic;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Hue blend: the colour's hue at the photo's brightness, by its alpha.
 */
public class HueFilter extends ShaderFilter {
    public HueFilter() {
        super(shader("c = mix(c, color.rgb - lum(color.rgb) + lum(c), color.a);"));
    }
}
