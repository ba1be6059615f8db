package blur.background.photo.ImagePic;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Noise grain; the value is its strength in hundredths.
 */
public class GrainFilter extends ShaderFilter {
    public GrainFilter(float value) {
        super(shader("c += (fract(sin(dot(textureCoordinate, vec2(12.9898, 78.233))) * 43758.5453) - 0.5) * values.x * 0.01;"));
        setValues(value, 0.0f, 0.0f, 0.0f);
    }
}
