package blur.background.photo.ImagePic;

/**
 * Modes of the background-blur editor's photo control view.
 */
public class ControlConstants {
    public enum ControlMode {
        NORMAL,
        SHAPE
    }
}
