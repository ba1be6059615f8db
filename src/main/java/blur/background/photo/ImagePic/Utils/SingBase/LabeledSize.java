/*
 * Holds an unchangeable label with a width and height, and can be sent through an Android Parcel.
 * writeToParcel writes label, width, height in that order, and the Parcel constructor reads them
 * back in that same order; CREATOR rebuilds objects through that constructor. The getters take
 * extra arguments they do not read. Several methods also reset marker and flip toggle, static
 * state shared by every instance.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.os.Parcel;
import android.os.Parcelable;

public class LabeledSize implements Parcelable {
    /**
     * createFromParcel delegates to fromParcel, which calls the Parcel constructor; newArray
     * delegates to arrayOf.
     */
    public static final Creator<LabeledSize> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return fromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return arrayOf(size);
        }

        public LabeledSize[] arrayOf(int argCount) {
            return new LabeledSize[argCount];
        }

        public LabeledSize fromParcel(Parcel source) {
            return new LabeledSize(source);
        }
    };
    // Static fields that are only written, never read.
    private static String marker = "m_ac";
    private static boolean toggle = true;
    private final String label;
    private final float width;
    private final float height;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        marker = null;
        marker = null;
        // toggle flips four times per writeToParcel call, so one call leaves it as it was: true,
        // false, true, false, true.
        toggle = toggle ^ true;
        marker = null;
        marker = null;
        // The write order here must match the read order in the Parcel constructor, or fields come
        // back swapped.
        dest.writeString(this.label);
        marker = null;
        marker = null;
        toggle = toggle ^ true;
        marker = null;
        marker = null;
        dest.writeFloat(this.width);
        marker = null;
        marker = null;
        toggle = toggle ^ true;
        marker = null;
        marker = null;
        dest.writeFloat(this.height);
        marker = null;
        marker = null;
        toggle = toggle ^ true;
        marker = null;
        marker = null;
    }

    public float getWidth(char ignoredChar, float ignoredFloat, double ignoredDouble) {
        return this.width;
    }

    public LabeledSize(String label, float width, float height) {
        this.label = label;
        this.width = width;
        this.height = height;
    }

    @Override
    public int describeContents() {
        marker = null;
        marker = null;
        toggle = toggle ^ true;
        marker = null;
        marker = null;
        // Zero means the parcelled data holds no file descriptors.
        return 0;
    }

    public float getHeight(char ignoredChar, double ignoredDouble) {
        marker = null;
        marker = null;
        // Flips toggle once, so unlike writeToParcel each call changes its value.
        toggle = toggle ^ true;
        marker = null;
        marker = null;
        return this.height;
    }

    /**
     * Reads label, then width, then height, the same order writeToParcel writes them.
     */
    protected LabeledSize(Parcel in) {
        this.label = in.readString();
        this.width = in.readFloat();
        this.height = in.readFloat();
    }

    public String getLabel(float ignoredFloat, float ignoredFloat2, boolean ignoredFlag) {
        marker = null;
        marker = null;
        toggle = toggle ^ true;
        marker = null;
        marker = null;
        return this.label;
    }
}
