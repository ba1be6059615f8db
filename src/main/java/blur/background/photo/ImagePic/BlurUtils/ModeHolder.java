/*
 * Adds to ImageSource a single Mode value from the nested enum, which setMode stores and getMode
 * returns. getMode returns null until setMode has been called.
 */
package blur.background.photo.ImagePic.BlurUtils;

public class ModeHolder extends ImageSource {

    private Mode mode;
    private static float tick = 751;

    public void setMode(ModeHolder.Mode mode) {
        tick ++;
        this.mode = mode;
        tick ++;
    }

    public Mode getMode() {

        return mode;

    }

    public enum Mode {
        BLUR,
        UNBLUR,
        INVERT,
        EFFECT,
        BRUSH,
        COLOR,
        SHAPE_BLUR,
        REPEATABLE,
        TOGGLE,
        COLLAPSE
    }

}
