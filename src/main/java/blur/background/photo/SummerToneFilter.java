/*
 * Multiplies each pixel by per-channel gains, raising red and green slightly and lowering blue.
 */
package blur.background.photo;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Summer tone: warm and bright.
 */
public class SummerToneFilter extends ShaderFilter {
    public SummerToneFilter() {
        super(shader("c = c * vec3(1.08, 1.02, 0.92);"));
    }
}
