package blur.background.photo.ImagePic;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * The tone curve FilterLoader loads, then warm highlights.
 */
public class CarinaFilter extends ShaderFilter {
    public CarinaFilter() {
        super(shader("c = curve(c);\n    c = c + vec3(0.04, 0.02, -0.02) * c;"));
    }
}
