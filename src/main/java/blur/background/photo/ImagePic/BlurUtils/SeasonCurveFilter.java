/*
 * Blends each channel 30% toward its smoothstep, which steepens the midtones; 0.25 becomes about
 * 0.22.
 */
package blur.background.photo.ImagePic.BlurUtils;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Season curve: a gentle S-shaped contrast.
 */
public class SeasonCurveFilter extends ShaderFilter {
    public SeasonCurveFilter() {
        super(shader("c = mix(c, smoothstep(0.0, 1.0, c), 0.3);"));
    }
}
