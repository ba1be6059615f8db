package blur.background.photo.ImagePic;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Darken blend with the colour, by its alpha.
 */
public class ChestnutFilter extends ShaderFilter {
    public ChestnutFilter() {
        super(shader("c = mix(c, min(c, color.rgb), color.a);"));
    }
}
