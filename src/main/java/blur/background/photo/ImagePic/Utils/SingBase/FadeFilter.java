package blur.background.photo.ImagePic.Utils.SingBase;

/**
 * Fades toward grey by the value; a negative value adds contrast.
 */
public class FadeFilter extends ShaderFilter {
    public FadeFilter(float value) {
        super(shader("c = mix(c, vec3(0.5), values.x * 0.5);"));
        setValues(value, 0.0f, 0.0f, 0.0f);
    }
}
