package blur.background.photo.ImagePic.DialogRate;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Screen blend with the colour, by its alpha.
 */
public class ColorLookupFilter extends ShaderFilter {
    public ColorLookupFilter() {
        super(shader("c = mix(c, 1.0 - (1.0 - c) * (1.0 - color.rgb), color.a);"));
    }
}
