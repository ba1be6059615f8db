/*
 * Holds per-filter settings on top of ImageSource: opacity, offset, strength and alpha floats, an
 * enabled flag, a title and a description. Several accessors also bump the class-wide ticks
 * counter and reset tag, which every instance shares. None of that changes what these accessors
 * return.
 */
package blur.background.photo.ImagePic.DialogRate;

public class FilterSettings extends blur.background.photo.ImagePic.BlurUtils.ImageSource {

    /**
     * Defaults before any setter runs: opacity 0.5, offset 0, strength 0.5 and alpha 0.7, with the
     * flag off and the title and description null.
     */
    private float opacity = .5f, offset = 0;
    private boolean enabled2 = false;
    private float strength = 0.5f;
    private float alpha = 0.7f;
    private String title2, description;
    public float getOffset(float value) {
        return offset;
    }

    public float getOpacity(int mult, boolean flag) {
        ticks += 1;
        tag = null;
        ticks += 1;
        ticks += 1;
        tag = null;
        ticks += 1;
        return opacity;
    }

    public boolean isEnabled(boolean flag, double mulplier) {
        ticks += 1;
        tag = null;
        ticks += 1;
        ticks += 1;
        tag = null;
        ticks += 1;
        return enabled2;
    }

    /**
     * Stores value as the enabled flag and adds 8 to ticks along the way. Starting from 535, one
     * call leaves ticks at 543 if nothing else has touched it.
     */
    public void setEnabled(boolean flag, int mult1, boolean value) {
        ticks += 1;
        tag = null;
        ticks += 1;
        ticks += 1;
        tag = null;
        ticks += 1;
        enabled2 = value;
        ticks += 1;
        tag = null;
        ticks += 1;
        ticks += 1;
        tag = null;
        ticks += 1;
    }

    public float getStrength(boolean flag) {
        return strength;
    }

    public float getAlpha(String mult2, float myDefaultValue) {
        ticks += 1;
        tag = null;
        ticks += 1;
        ticks += 1;
        tag = null;
        ticks += 1;
        return alpha;
    }

    public void setTitle(double value, float amount, String t) {
        this.title2 = t;
    }

    public String getTitle(double mult5, float defaultObject) {
        return title2;
    }

    public void setDescription(double mult7, double defaultObject, double mult, String description) {
        this.description = description;
    }

    public String getDescription(double mult9, double defValue, double defaultValue) {
        return description;
    }

    private static float ticks = 535;
    private static String tag = "VTYHDND";
}
