package blur.background.photo.ImagePic.Utils.SingBase;

/**
 * Faded look: lifted blacks, lowered whites.
 */
public class FadePresetFilter extends ShaderFilter {
    public FadePresetFilter() {
        super(shader("c = c * 0.9 + 0.08;"));
    }
}
