/*
 * Raises saturation by pushing colours 20% further away from their grey luminance, then warms the
 * image with more red and less blue.
 */
package blur.background.photo.ImagePic.DialogRate;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Food tone: more saturation, warm.
 */
public class FoodToneFilter extends ShaderFilter {
    public FoodToneFilter() {
        super(shader("c = mix(vec3(lum(c)), c, 1.2) * vec3(1.04, 1.01, 0.97);"));
    }
}
