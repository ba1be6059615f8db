package blur.background.photo.ImagePic.DialogRate;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * The tone curve FilterLoader loads, then a soft pink lift.
 */
public class BeautifulFilter extends ShaderFilter {
    public BeautifulFilter() {
        super(shader("c = curve(c);\n    c = mix(c, c * vec3(1.04, 0.98, 1.02) + 0.03, 0.8);"));
    }
}
