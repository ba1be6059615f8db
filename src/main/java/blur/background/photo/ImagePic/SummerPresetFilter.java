/*
 * Pushes each colour 20% further from the grey given by lum(c), then raises red by 4% and lowers
 * blue by 4%.
 */
package blur.background.photo.ImagePic;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Summer look: more saturation, warm.
 */
public class SummerPresetFilter extends ShaderFilter {
    public SummerPresetFilter() {
        super(shader("c = mix(vec3(lum(c)), c, 1.2) * vec3(1.04, 1.0, 0.96);"));
    }
}
