/*
 * Scales red up, green down and blue slightly up, then adds 0.02: grey 0.5 becomes 0.545, 0.51,
 * 0.53.
 */
package blur.background.photo.ImagePic.BlurUtils;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Sweet preset: pink and bright.
 */
public class SweetPresetFilter extends ShaderFilter {
    public SweetPresetFilter() {
        super(shader("c = c * vec3(1.05, 0.98, 1.02) + 0.02;"));
    }
}
