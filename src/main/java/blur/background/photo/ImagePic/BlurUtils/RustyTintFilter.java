package blur.background.photo.ImagePic.BlurUtils;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * The tone curve FilterLoader loads, then a rusty orange tint.
 */
public class RustyTintFilter extends ShaderFilter {
    public RustyTintFilter() {
        super(shader("c = curve(c);\n    c = mix(c, vec3(lum(c)) * vec3(1.2, 0.9, 0.7), 0.25);"));
    }
}
