/*
 * A text label for one aspect-ratio choice: it keeps a width and height pair, derives their
 * quotient, and shows either an explicit label or "W:H". When the view is selected, it also draws
 * a dot centred near its bottom edge. Values come from styled attributes at construction, or later
 * from a LabeledSize via setAspectRatio. getAspectRatio(true) swaps the pair in place before
 * returning, so repeated flips alternate the orientation. In the selected state the text colour
 * switches to the tint colour, and the same colour fills the dot.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import blur.background.photo.ImagePic.Utils.SingBase.LabeledSize;
import blur.background.photo.R;

import java.util.Locale;

public class AspectRatioTextView extends TextView {
    private final Rect clipBounds = new Rect();
    private String ratioText;
    /**
     * Kept as floats read from attributes or a LabeledSize; a zero in either one makes ratio 0,
     * which flipRatio treats as not swappable.
     */
    private float width, height;
    private float ratio;
    private Paint paint;
    private int dotSize;

    public AspectRatioTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Entries 0, 1 and 2 of this styleable array are read in init as the label, width and
        // height; init recycles the array once it is done.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.v_gn_zhwtu_FxujhyWfyntYjcyAnjb_gn_bi);
        init(ta);
    }

    private void init(TypedArray ta) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        ratioText = ta.getString(0);
        width = ta.getFloat(1, 0f);
        height = ta.getFloat(2, 0f);
        // Example: 16 and 9 give a ratio of 1.777...; a 0 for either side gives ratio 0 instead of
        // dividing by zero.
        if (width != 0 && height != 0) {
            ratio = width / height;
        } else {
            ratio = 0;
        }

        dotSize = getContext().getResources()
                .getDimensionPixelSize(R.dimen.v_gn_zhwtu_xnej_ity_xhfqj_yjcy_anjb_gn_bi);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        updateText();
        // paint is created just above, so this call also sets the dot colour, not only the text
        // colours.
        applyTintColor('n', 859.0f, 'q',
                getResources().getColor(R.color.v_gn_zhwtu_htqtw_bniljy_fhynaj_gn_bi));
        ta.recycle();
    }

    private void updateText() {
        if (!TextUtils.isEmpty(ratioText)) {
            setText(ratioText);
        } else {
            // The fallback label truncates both sides to ints, so 16.0 and 9.0 show "16:9";
            // Locale.US keeps the digits ASCII.
            setText(String.format(Locale.US, "%d:%d", (int) width, (int) height));
        }
    }

    /**
     * With flip true this changes the view: width and height swap and the label is rebuilt, so 4:3
     * becomes 3:4 and 0.75 is returned. An explicit label text stays as it is, because updateText
     * prefers it.
     */
    public float getAspectRatio(boolean flip) {
        if (flip) {
            flipRatio('i', 'k', 894);
            updateText();
        }
        return ratio;
    }

    private void applyTintColor(char first, float sweat, char last, int checkColor) {
        if (paint != null) paint.setColor(checkColor);
        // The first matching spec wins: selected views use checkColor, and a spec holding only 0
        // matches any state, so every other case gets the normal colour.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{0}
                },
                new int[]{
                        checkColor,
                        ContextCompat.getColor(getContext(), R.color.v_gn_zhwtu_htqtw_bniljy_gn_bi)
                }
        );
        this.setTextColor(colorStateList);
    }

    /**
     * invalidate makes onDraw repaint the dot with the paint colour that applyTintColor just set.
     */
    public void setTintColor(float value, int checkColor) {
        applyTintColor('n', 859.0f, 'q', checkColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            canvas.getClipBounds(clipBounds);
            // The dot is centred across the clip width, one dotSize above the clip bottom, with
            // radius dotSize/2 in integer division, so a 5 px dimension gives radius 2.
            canvas.drawCircle((clipBounds.right - clipBounds.left) / 2.0f, clipBounds.bottom - dotSize, dotSize / 2, paint);
        }
    }

    private void flipRatio(char shop, char callTime, int last) {
        // A zero ratio means one side is zero, so the swap is skipped and no division by zero
        // happens.
        if (ratio != 0) {
            float temp = width;
            width = height;
            height = temp;
            ratio = width / height;
        }
    }

    public void setAspectRatio(LabeledSize ratio) {
        // Replaces the label and both sides together and recomputes ratio as init does, so any
        // earlier flip is discarded.
        ratioText = ratio.getLabel(865.0f, 979.0f, true);
        width = ratio.getWidth('m', 763.0f, 752.0);
        height = ratio.getHeight('f', 1064.0);
        if (width != 0 && height != 0) {
            this.ratio = width / height;
        } else {
            this.ratio = 0;
        }
        updateText();
    }
}
