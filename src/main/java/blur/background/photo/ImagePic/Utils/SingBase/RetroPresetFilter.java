package blur.background.photo.ImagePic.Utils.SingBase;

/**
 * Retro look: a yellowed, faded tone.
 */
public class RetroPresetFilter extends ShaderFilter {
    public RetroPresetFilter() {
        super(shader("c = mix(c, vec3(lum(c)) * vec3(1.1, 1.0, 0.8), 0.35);"));
    }
}
