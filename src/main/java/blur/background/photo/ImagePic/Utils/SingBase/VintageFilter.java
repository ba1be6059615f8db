package blur.background.photo.ImagePic.Utils.SingBase;

/**
 * Vintage: the colour averaged into the photo, by its alpha.
 */
public class VintageFilter extends ShaderFilter {
    public VintageFilter() {
        super(shader("c = mix(c, (c + color.rgb) * 0.5, color.a);"));
    }
}
