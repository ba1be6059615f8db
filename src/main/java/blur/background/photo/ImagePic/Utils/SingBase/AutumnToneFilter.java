package blur.background.photo.ImagePic.Utils.SingBase;

/**
 * Autumn tone: reds up, blues down.
 */
public class AutumnToneFilter extends ShaderFilter {
    public AutumnToneFilter() {
        super(shader("c = c * vec3(1.1, 0.98, 0.85);"));
    }
}
