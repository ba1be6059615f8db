/*
 * Scales red by 0.92 and blue by 1.1 in each pixel colour c, leaving green as it is.
 */
package blur.background.photo.ImagePic.DialogRate;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Winter look: a cool cast.
 */
public class WinterPresetFilter extends ShaderFilter {
    public WinterPresetFilter() {
        super(shader("c = c * vec3(0.92, 1.0, 1.1);"));
    }
}
