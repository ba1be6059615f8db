package blur.background.photo.ImagePic.BlurUtils;

/**
 * Marks a class as a source of configuration; it declares no members.
 */
public interface ConfigSource {
}
