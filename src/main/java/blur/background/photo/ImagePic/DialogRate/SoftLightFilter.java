package blur.background.photo.ImagePic.DialogRate;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Soft-light blend of the photo with itself, mixed in by the value.
 */
public class SoftLightFilter extends ShaderFilter {
    public SoftLightFilter(float value) {
        super(shader("c = mix(c, mix(2.0 * c * c + c * c * (1.0 - 2.0 * c), sqrt(c) * (2.0 * c - 1.0) + 2.0 * c * (1.0 - c), step(0.5, c)), values.x);"));
        setValues(value, 0.0f, 0.0f, 0.0f);
    }
}
