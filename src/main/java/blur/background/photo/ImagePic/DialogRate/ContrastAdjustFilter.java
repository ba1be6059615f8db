package blur.background.photo.ImagePic.DialogRate;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * An S-shaped contrast curve, mixed in by the value.
 */
public class ContrastAdjustFilter extends ShaderFilter {
    public ContrastAdjustFilter(float value) {
        super(shader("c = mix(c, smoothstep(0.0, 1.0, c), values.x);"));
        setValues(value, 0.0f, 0.0f, 0.0f);
    }
}
