package blur.background.photo.ImagePic.DialogRate;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Overlay blend with the map image, applied by the vignette from start to end around the centre.
 */
public class OverlayMapFilter extends ShaderFilter {
    public OverlayMapFilter() {
        super(shader("vec3 m = texture2D(inputImageTexture2, textureCoordinate).rgb;\n    c = mix(c, mix(2.0 * c * m, 1.0 - 2.0 * (1.0 - c) * (1.0 - m), step(0.5, c)), smoothstep(values.x, values.y, radius()));"));
    }
}
