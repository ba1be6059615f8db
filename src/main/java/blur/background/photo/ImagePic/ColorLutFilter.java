package blur.background.photo.ImagePic;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Overlay blend with the colour, by its alpha.
 */
public class ColorLutFilter extends ShaderFilter {
    public ColorLutFilter() {
        super(shader("c = mix(c, mix(2.0 * c * color.rgb, 1.0 - 2.0 * (1.0 - c) * (1.0 - color.rgb), step(0.5, c)), color.a);"));
    }
}
