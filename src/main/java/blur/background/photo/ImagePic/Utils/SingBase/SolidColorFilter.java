package blur.background.photo.ImagePic.Utils.SingBase;

/**
 * The colour laid over the photo, by its alpha.
 */
public class SolidColorFilter extends ShaderFilter {
    public SolidColorFilter() {
        super(shader("c = mix(c, color.rgb, color.a);"));
    }
}
