package blur.background.photo.ImagePic.Utils.SingBase;

/**
 * The tone curve FilterLoader loads, then a faded yellow tone.
 */
public class RetroFilter extends ShaderFilter {
    public RetroFilter() {
        super(shader("c = curve(c);\n    c = mix(c, vec3(lum(c)) * vec3(1.05, 1.0, 0.85), 0.25);"));
    }
}
