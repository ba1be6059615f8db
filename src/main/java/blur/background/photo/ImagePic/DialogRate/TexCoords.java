/*
 * Gives the filters three names for the same helpers. Both arrays point at TextureRotationUtil's
 * single coordinate array, and all three methods pass their arguments straight to getRotation.
 */
package blur.background.photo.ImagePic.DialogRate;

import blur.background.photo.Rotation;

/** The names the filters use for TextureRotationUtil's coordinates. */
public class TexCoords {
    /**
     * Both fields refer to the same array object, so a write through either changes the other and
     * TEXTURE_COORDS too.
     */
    public static final float[] coords = TextureRotationUtil.TEXTURE_COORDS;
    public static final float[] BASE_COORDS = TextureRotationUtil.TEXTURE_COORDS;

    public static float[] compute(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        return TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
    }

    public static float[] getRotatedCoords(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        return TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
    }

    public static float[] forRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        return TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
    }
}
