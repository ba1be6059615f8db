package blur.background.photo.ImagePic;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * The tone curve FilterLoader loads, then a flash that lifts the darks.
 */
public class FlashFilter extends ShaderFilter {
    public FlashFilter() {
        super(shader("c = curve(c);\n    c = c + 0.08 * (1.0 - c);"));
    }
}
