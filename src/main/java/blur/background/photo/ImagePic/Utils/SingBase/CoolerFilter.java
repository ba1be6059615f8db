package blur.background.photo.ImagePic.Utils.SingBase;

/**
 * The tone curve FilterLoader loads, then a cooler white balance.
 */
public class CoolerFilter extends ShaderFilter {
    public CoolerFilter() {
        super(shader("c = curve(c);\n    c = c * vec3(0.92, 1.0, 1.08);"));
    }
}
