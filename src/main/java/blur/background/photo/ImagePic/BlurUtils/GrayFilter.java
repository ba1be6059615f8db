package blur.background.photo.ImagePic.BlurUtils;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Greys the photo by the colour's alpha.
 */
public class GrayFilter extends ShaderFilter {
    public GrayFilter() {
        super(shader("c = mix(c, vec3(lum(c)), color.a);"));
    }
}
