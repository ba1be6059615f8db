package blur.background.photo.ImagePic.BlurUtils;

/**
 * 基础 callback
 */
public interface BaseCallback {
}
