/*
 * Shader-only filter: one GLSL line soft-lights the pixel with the colour.
 */
package blur.background.photo;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Soft-light blend with the colour, by its alpha.
 */
public class ColorBlendFilter extends ShaderFilter {
    public ColorBlendFilter() {
        // Channels below 0.5 darken, others lighten; 0.5 leaves c unchanged.
        super(shader("c = mix(c, mix(2.0 * c * color.rgb + c * c * (1.0 - 2.0 * color.rgb), sqrt(c) * (2.0 * color.rgb - 1.0) + 2.0 * c * (1.0 - color.rgb), step(0.5, color.rgb)), color.a);"));
    }
}
