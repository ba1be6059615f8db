package blur.background.photo.ImagePic.Utils.SingBase;

/**
 * The tone curve FilterLoader loads, then an icy blue cast.
 */
public class IcedFilter extends ShaderFilter {
    public IcedFilter() {
        super(shader("c = curve(c);\n    c = c * vec3(0.9, 1.0, 1.1);"));
    }
}
