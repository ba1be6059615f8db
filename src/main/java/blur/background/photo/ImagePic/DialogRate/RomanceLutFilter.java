package blur.background.photo.ImagePic.DialogRate;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * The tone curve FilterLoader loads, then a rose tone.
 */
public class RomanceLutFilter extends ShaderFilter {
    public RomanceLutFilter() {
        super(shader("c = curve(c);\n    c = mix(c, c * vec3(1.08, 0.95, 1.0), 0.7);"));
    }
}
