package blur.background.photo.ImagePic.Utils.SingBase;

/**
 * Film look: less saturation, soft blacks.
 */
public class FilmPresetFilter extends ShaderFilter {
    public FilmPresetFilter() {
        super(shader("c = mix(vec3(lum(c)), c, 0.85) * 0.95 + 0.04;"));
    }
}
