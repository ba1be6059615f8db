package blur.background.photo.ImagePic.Utils.SingBase;

/**
 * The tone curve FilterLoader loads, then a cool cyan cast.
 */
public class CoolBreezeFilter extends ShaderFilter {
    public CoolBreezeFilter() {
        super(shader("c = curve(c);\n    c = c * vec3(0.95, 1.02, 1.05);"));
    }
}
