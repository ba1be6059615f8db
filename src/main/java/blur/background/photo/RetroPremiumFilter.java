package blur.background.photo;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * The tone curve FilterLoader loads, then a warm faded tone.
 */
public class RetroPremiumFilter extends ShaderFilter {
    public RetroPremiumFilter() {
        super(shader("c = curve(c);\n    c = mix(c, vec3(lum(c)) * vec3(1.1, 1.0, 0.82), 0.3) + 0.02;"));
    }
}
