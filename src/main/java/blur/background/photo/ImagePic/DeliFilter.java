package blur.background.photo.ImagePic;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;

/**
 * Soft-light blend of the map image over the photo, with GPUImage's soft-light shader.
 */
public class DeliFilter extends ShaderFilter {
    public DeliFilter() {
        super(GPUImageSoftLightBlendFilter.SOFT_LIGHT_BLEND_FRAGMENT_SHADER);
    }
}
