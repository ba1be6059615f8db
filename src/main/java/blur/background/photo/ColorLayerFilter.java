package blur.background.photo;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Multiply blend with the colour, by its alpha.
 */
public class ColorLayerFilter extends ShaderFilter {
    public ColorLayerFilter() {
        super(shader("c = mix(c, c * color.rgb, color.a);"));
    }
}
