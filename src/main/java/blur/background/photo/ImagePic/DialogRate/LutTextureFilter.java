package blur.background.photo.ImagePic.DialogRate;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Maps each channel through the map image, a strip 256 pixels wide.
 */
public class LutTextureFilter extends ShaderFilter {
    public LutTextureFilter() {
        super(shader("c = curve(c);"));
    }
}
