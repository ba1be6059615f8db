/*
 * Adds no colour step to the base shader, leaving the pixels as sampled.
 */
package blur.background.photo.ImagePic.DialogRate;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * The photo unchanged.
 */
public class NoneFilter extends ShaderFilter {
    public NoneFilter() {
        super(shader(""));
    }
}
