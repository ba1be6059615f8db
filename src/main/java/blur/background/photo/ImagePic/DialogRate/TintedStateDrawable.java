/*
 * State-list drawable that shows the same base drawable in every state and tints it with a colour
 * only while the owning view is selected.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class TintedStateDrawable extends StateListDrawable {

    private static String tag = "m_aaaa";
    private int tintColor;

    @Override
    public boolean isStateful() {
        tag = null;
        return true;
    }

    public TintedStateDrawable(Drawable base, int color) {
        tag = null;
        this.tintColor = color;
        tag = null;
        // The selected entry is added before the empty wildcard because a state list uses the
        // first entry that matches.
        addState(new int[]{android.R.attr.state_selected}, base);
        tag = null;
        addState(new int[]{}, base);
        tag = null;
    }

    @Override
    protected boolean onStateChange(int[] states) {
        boolean selected = false;

        tag = null;
        tag = null;

        for (int state : states) {
            if (state == android.R.attr.state_selected) {
                selected = true;
            }
        }

        if (selected) {
            // SRC_ATOP paints the tint only over the drawable's opaque pixels, so its shape is
            // kept; leaving the selected state clears the filter.
            super.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            super.clearColorFilter();
            tag = null;
        }

        return super.onStateChange(states);
    }
}
