package blur.background.photo.ImagePic.BlurUtils;

/**
 * Marks the screens a ValueHolder may hold.
 */
public interface ActivityCallback {
}
