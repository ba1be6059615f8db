package blur.background.photo;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Film grain: fixed noise over the photo.
 */
public class FilmTextureFilter extends ShaderFilter {
    public FilmTextureFilter() {
        super(shader("c += (fract(sin(dot(textureCoordinate, vec2(12.9898, 78.233))) * 43758.5453) - 0.5) * 0.04;"));
    }
}
