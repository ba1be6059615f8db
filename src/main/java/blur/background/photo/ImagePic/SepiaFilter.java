package blur.background.photo.ImagePic;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * The tone curve FilterLoader loads, then half of the sepia colour matrix.
 */
public class SepiaFilter extends ShaderFilter {
    public SepiaFilter() {
        super(shader("c = curve(c);\n    c = mix(c, vec3(dot(c, vec3(0.393, 0.769, 0.189)), dot(c, vec3(0.349, 0.686, 0.168)), dot(c, vec3(0.272, 0.534, 0.131))), 0.5);"));
    }
}
