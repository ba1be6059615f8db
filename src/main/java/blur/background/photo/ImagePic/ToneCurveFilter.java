package blur.background.photo.ImagePic;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Maps each channel through the map image, applied by the vignette from start to end around the centre.
 */
public class ToneCurveFilter extends ShaderFilter {
    public ToneCurveFilter() {
        super(shader("c = mix(c, curve(c), smoothstep(values.x, values.y, radius()));"));
    }
}
