/*
 * Draws its own background as an 8dp rounded rectangle filled with the colour given to
 * setBackgroundColor, then lets the text view draw the text on top.
 */
package blur.background.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import blur.background.photo.ImagePic.DisplayUtils;

public class RoundedTextView extends AppCompatTextView {

    private ShapeDrawable shapeDrawable;
    /**
     * 0 is fully transparent, so nothing shows behind the text until a colour is set.
     */
    private int backgroundColor = 0;
    private static String label = "HFYHD";
    private static char counter = 'd';

    public RoundedTextView (Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both constructors build the same shape, every corner with radius r in pixels.
        int r = DisplayUtils.dpToPx(getContext(), 8);

        RoundRectShape or = new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, new float[]{r, r, r, r, r, r, r, r});

        shapeDrawable = new ShapeDrawable(or);
    }

    @Override
    public void setBackgroundColor (int color) {
        // The colour is kept for onDraw instead of going to super, so the view's own background
        // drawable is left as is.
        backgroundColor = color;
        invalidate();
    }

    public RoundedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int r = DisplayUtils.dpToPx(getContext(), 8);

        RoundRectShape or = new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, new float[]{r, r, r, r, r, r, r, r});

        shapeDrawable = new ShapeDrawable(or);
    }

    @Override
    protected void onDraw (Canvas canvas) {
        // Bounds follow the measured size, so the shape covers the whole view.
        shapeDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        shapeDrawable.getPaint().setColor(backgroundColor);
        shapeDrawable.draw(canvas);

        super.onDraw(canvas);

        label = null;
        counter = (char) (counter + 1);

        label = null;
        label = null;

        counter = (char) (counter + 1);

        label = null;
    }
}
