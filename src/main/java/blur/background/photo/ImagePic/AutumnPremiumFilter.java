package blur.background.photo.ImagePic;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Autumn look: a warm brown cast over the colours.
 */
public class AutumnPremiumFilter extends ShaderFilter {
    public AutumnPremiumFilter() {
        super(shader("c = mix(c, vec3(lum(c)) * vec3(1.2, 1.0, 0.7), 0.3);"));
    }
}
