package blur.background.photo.ImagePic.BlurUtils;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * The tone curve FilterLoader loads, then a blue cast.
 */
public class ClassicBlueFilter extends ShaderFilter {
    public ClassicBlueFilter() {
        super(shader("c = curve(c);\n    c = c * vec3(0.94, 0.98, 1.08);"));
    }
}
