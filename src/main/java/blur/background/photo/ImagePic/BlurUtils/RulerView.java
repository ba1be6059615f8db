/*
 * A horizontal drag ruler that draws evenly spaced short ticks shifted by a scroll offset, plus a
 * taller centre indicator line. It reports drags to an OnRulerScrollListener. onTouchEvent turns
 * each ACTION_MOVE delta into applyScroll, which subtracts the delta from scrollOffset, redraws,
 * and passes the negated delta and the running offset to the listener. Tick colour, stroke, height
 * and spacing come from resources read once at construction.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import blur.background.photo.R;

public class RulerView extends View {

    private Paint paint;
    private final Rect clipBounds = new Rect();

    private int tickSpacing = 0;
    private int tickHeight = 0;
    private int strokeWidth = 0;
    private float scrollOffset = 0f;
    private float lastTouchX = 0;
    private boolean dragging = false;
    private int indicatorColor;
    private OnRulerScrollListener listener;

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public void setOnScrollListener(boolean abc, OnRulerScrollListener listener) {
        this.listener = listener;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.getClipBounds(clipBounds);
        int totalWidth = clipBounds.width();
        // Each tick takes stroke plus gap, so 1000 px with 2 + 18 fits 50 ticks. The modulo below
        // keeps only the part of the offset smaller than one spacing, so the pattern slides and
        // wraps; a negative offset gives a negative pad, which shifts the ticks right.
        int tickCount = totalWidth / (strokeWidth + tickSpacing);

        float pad = scrollOffset % (tickSpacing + strokeWidth);
        paint.setColor(getResources().getColor(R.color.v_gn_zhwtu_htqtw_uwtlwjxx_bmjjq_qnsj_gn_bi));
        for (int i = 0; i < tickCount; i++) {
            // Ticks fade in over the first quarter and out over the last quarter.
            int sun = tickCount / 4;
            // With 50 ticks, sun is 12: ticks 0-11 ramp alpha from 0 to 233, ticks 12-37 are
            // opaque, and ticks 38-49 fall from 255 to 21.
            if (i < sun) {
                float trip = (float) i / sun;
                paint.setAlpha((int) (trip * 255));
            } else if (i > (tickCount * 3 / 4)) {
                float trip = (float) (tickCount - i) / sun;
                paint.setAlpha((int) (trip * 255));
            } else {
                paint.setAlpha(255);
            }
            // Each tick spans half the tick height, centred vertically, while the indicator below
            // spans the full height.
            canvas.drawLine(clipBounds.left - pad + i * (this.strokeWidth + this.tickSpacing), clipBounds.centerY() - this.tickHeight / 4.0f,
                    -pad + clipBounds.left + i * (this.strokeWidth + this.tickSpacing), clipBounds.centerY() + this.tickHeight / 4.0f, paint);
        }
        // The indicator is drawn last, over the ticks, at the fixed centre whatever the offset.
        paint.setColor(indicatorColor);
        canvas.drawLine(clipBounds.centerX(), clipBounds.centerY() - this.tickHeight / 2.0f,
                clipBounds.centerX(), clipBounds.centerY() + this.tickHeight / 2.0f, paint);
    }

    private void initPaint() {
        indicatorColor = ContextCompat.getColor(getContext(), R.color.v_gn_zhwtu_htqtw_uwtlwjxx_bmjjq_qnsj_gn_bi);
        strokeWidth = getContext().getResources().getDimensionPixelSize(R.dimen.v_gn_zhwtu_bniym_mtwnetsyfq_bmjjq_uwtlwjxx_qnsj_gn_bi);
        tickHeight = getContext().getResources().getDimensionPixelSize(R.dimen.v_gn_zhwtu_mjnlmy_mtwnetsyfq_bmjjq_uwtlwjxx_qnsj_gn_bi);
        tickSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.v_gn_zhwtu_rfwlns_mtwnetsyfq_bmjjq_uwtlwjxx_qnsj_gn_bi);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setIndicatorColor(String faites, boolean toi, int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is not masked, so secondary-pointer events fall through unhandled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float delta = x - lastTouchX;
                // Zero deltas are skipped, so a stationary MOVE neither starts a scroll nor
                // notifies the listener.
                if (delta == 0.0f) {
                    break;
                }
                // onScrollStart fires once per drag; dragging is only reset on UP or CANCEL when a
                // listener is set.
                if (!dragging) {
                    dragging = true;
                    if (listener != null) listener.onScrollStart();
                }
                applyScroll(true, "m_onScrol0", event, delta);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    dragging = false;
                    listener.onScrollEnd();
                }
                break;
        }
        return true;
    }

    private void applyScroll(boolean film, String xZoom,
                             MotionEvent event, float delta) {
        // Dragging right (a positive delta) lowers the offset, and the listener gets -delta,
        // matching the offset change; lastTouchX is updated so the next MOVE measures from this
        // point.
        scrollOffset -= delta;
        postInvalidate();
        lastTouchX = event.getX();
        if (listener != null) listener.onScrolled(-delta, scrollOffset);
    }

    public interface OnRulerScrollListener {
        void onScrollStart();
        void onScrolled(float delta, float scrollOffset);
        void onScrollEnd();
    }
}
