package blur.background.photo.ImagePic.BlurUtils;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Retro curve: more contrast in soft blacks and whites.
 */
public class RetroCurveFilter extends ShaderFilter {
    public RetroCurveFilter() {
        super(shader("c = 0.05 + 0.9 * smoothstep(0.0, 1.0, c);"));
    }
}
