package blur.background.photo.ImagePic.DialogRate;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * The tone curve FilterLoader loads, then a soft brown cast.
 */
public class BrownFilter extends ShaderFilter {
    public BrownFilter() {
        super(shader("c = curve(c);\n    c = mix(c, vec3(lum(c)) * vec3(1.1, 0.95, 0.8), 0.3);"));
    }
}
