package blur.background.photo.ImagePic.Utils.SingBase;

/**
 * Food look: more saturation, a little brighter.
 */
public class FoodPresetFilter extends ShaderFilter {
    public FoodPresetFilter() {
        super(shader("c = mix(vec3(lum(c)), c, 1.15) + 0.03;"));
    }
}
