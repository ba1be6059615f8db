package blur.background.photo.ImagePic.Utils.SingBase;

/**
 * Sweet look: a soft pink lift.
 */
public class SweetFilter extends ShaderFilter {
    public SweetFilter() {
        super(shader("c = mix(c, c * vec3(1.06, 0.97, 1.03) + 0.03, 0.8);"));
    }
}
