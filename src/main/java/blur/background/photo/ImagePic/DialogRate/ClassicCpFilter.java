package blur.background.photo.ImagePic.DialogRate;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * The tone curve FilterLoader loads, then slightly less saturation.
 */
public class ClassicCpFilter extends ShaderFilter {
    public ClassicCpFilter() {
        super(shader("c = curve(c);\n    c = mix(vec3(lum(c)), c, 0.85);"));
    }
}
