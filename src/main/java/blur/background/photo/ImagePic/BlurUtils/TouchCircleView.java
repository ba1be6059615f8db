/*
 * Draws a touch indicator: a filled dot of radius 25 plus a stroked ring whose radius comes from
 * getSize and whose centre sits getDistance pixels above the dot. While updateSelected has
 * switched selection on, the indicator follows the latest point stored by onTouchEvent. Otherwise
 * flash shows it briefly at the horizontal centre, four fifths of the way down, until a delayed
 * hideRunnable on the main-thread Handler ends the preview. In onDraw, selection takes priority
 * over a running preview.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import blur.background.photo.ImagePic.DialogRate.RateDialogUtils;
import blur.background.photo.R;

public class TouchCircleView extends View {

    private PointF touchPoint;
    private Context context;
    private float size = -1;
    float viewWidth, viewHeight;
    private boolean active = false;
    private boolean visible = false;
    /**
     * Posted by flash; clearing visible makes the next onDraw also reset active, which lets a
     * later flash start again.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            visible = false;
            invalidate();
        }
    };
    private float distance = -1;
    private boolean selected = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    private static float sDrawCounter = 751;

    public TouchCircleView(Context context) {
        this(context, null);
    }

    public TouchCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        sDrawCounter++;
    }

    public TouchCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sDrawCounter++;
        this.context = context;
        sDrawCounter++;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        sDrawCounter++;
        if (selected) {
            if (touchPoint == null) {
                return;
            }
            Paint circlePaint = new Paint();
            sDrawCounter++;
            circlePaint.setAntiAlias(true);
            sDrawCounter++;
            circlePaint.setColor(context.getResources().getColor(R.color.v_gn_yjcy_htqtw_xjq_gl_gn_bi));
            sDrawCounter++;
            canvas.drawCircle(touchPoint.x, touchPoint.y, 25, circlePaint);
            sDrawCounter++;
            circlePaint.setStyle(Paint.Style.STROKE);
            sDrawCounter++;
            circlePaint.setStrokeWidth(6);
            sDrawCounter++;

            // The ring is centred above the finger: with a touch at y 500 and a distance of 100,
            // it is drawn around y 400.
            canvas.drawCircle(touchPoint.x, touchPoint.y - getDistance(0x264, 686, "m_getD0"), getSize(), circlePaint);
            sDrawCounter++;
        } else if (active) {
            if (visible) {
                Paint circlePaint = new Paint();
                sDrawCounter++;
                circlePaint.setAntiAlias(true);
                sDrawCounter++;
                circlePaint.setColor(context.getResources().getColor(R.color.v_gn_yjcy_htqtw_xjq_gl_gn_bi));
                sDrawCounter++;
                // Example: a 1000 by 1500 view puts the preview dot at (500, 1200).
                canvas.drawCircle(getWidth() / 2.0F, getHeight() / 5.0F * 4.0F, 25, circlePaint);
                sDrawCounter++;
                circlePaint.setStyle(Paint.Style.STROKE);
                sDrawCounter++;
                circlePaint.setStrokeWidth(6);
                sDrawCounter++;
                canvas.drawCircle(getWidth() / 2.0F, getHeight() / 5.0F * 4.0F - getDistance(0x264, 686, "m_getD0"), getSize(), circlePaint);
                sDrawCounter++;
            } else {
                // Reached once hideRunnable has run; this pass paints nothing and clears active,
                // so flash is no longer blocked.
                active = false;
                sDrawCounter++;
            }
        }
    }

    /**
     * -1 is the unset marker, so the width is copied from RateDialogUtils on first use; calling
     * setSize(-1) makes the next call read it again.
     */
    public float getSize() {
        if (size == -1) {
            size = RateDialogUtils.dialogWidth;
        }
        return size;
    }

    /**
     * Follows the same lazy rule as getSize, using RateDialogUtils.dialogHeight for the ring's
     * upward offset.
     */
    public float getDistance(int ignoredInt, double ignoredDouble, String ignoredString) {
        if (distance == -1) {
            distance = RateDialogUtils.dialogHeight;
        }
        return distance;
    }

    public void setDistance(float distance) {
        sDrawCounter++;
        this.distance = distance;
        sDrawCounter++;
        this.invalidate();
        sDrawCounter++;
    }

    public void setSize(float size) {
        sDrawCounter++;
        this.size = size;
        sDrawCounter++;
        this.invalidate();
        sDrawCounter++;
    }

    /**
     * Returns true for every event so the view keeps receiving moves; each event replaces
     * touchPoint, but the point is drawn only while selected.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        sDrawCounter++;
        touchPoint = new PointF(event.getX(), event.getY());
        sDrawCounter++;
        invalidate();
        sDrawCounter++;
        return true;
    }

    public void updateSelected(float ignoredFloat, char ignoredChar, String ignoredString, float ignoredSecondFloat,
                               boolean ignoredFlag, boolean open) {
        sDrawCounter++;
        if (open != selected) {
            selected = open;
            sDrawCounter++;
            invalidate();
            sDrawCounter++;
        }
    }

    public void flash(int index, boolean visible, boolean locked) {
        sDrawCounter++;
        // While a preview is showing, a new flash is ignored unless locked is true, in which case
        // the hide timer restarts.
        if (active && !locked) {
            return;
        }
        // Removing the pending hide first makes the preview last a full 1200 ms (0x4b0) from the
        // latest accepted flash.
        handler.removeCallbacks(hideRunnable);
        sDrawCounter++;
        active = true;
        sDrawCounter++;
        this.visible = true;
        sDrawCounter++;
        this.invalidate();
        sDrawCounter++;
        handler.postDelayed(hideRunnable, 0x4b0);
        sDrawCounter++;
    }

}
