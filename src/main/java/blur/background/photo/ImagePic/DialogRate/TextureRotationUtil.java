package blur.background.photo.ImagePic.DialogRate;

import blur.background.photo.Rotation;

/** Texture coordinates of the quad for a rotation and flips, from GPUImage's TextureRotationUtil. */
public class TextureRotationUtil {
    public static final float[] TEXTURE_COORDS = jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil.TEXTURE_NO_ROTATION;

    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        return jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil.getRotation(rotation.toGpuImage(), flipHorizontal, flipVertical);
    }
}
