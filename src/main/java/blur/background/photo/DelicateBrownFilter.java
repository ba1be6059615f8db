package blur.background.photo;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * The tone curve FilterLoader loads, then a light brown tone.
 */
public class DelicateBrownFilter extends ShaderFilter {
    public DelicateBrownFilter() {
        super(shader("c = curve(c);\n    c = mix(c, vec3(lum(c)) * vec3(1.08, 0.98, 0.86), 0.2);"));
    }
}
