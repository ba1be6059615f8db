/*
 * A horizontal slider whose progress runs from -100 at the left end to 100 at the right, with 0 at
 * the centre. Touches in the thumb's vertical band move the thumb to the finger, turn its x
 * position into progress rounded to two places, and report start, change and stop to a
 * SliderListener. onDraw paints the track, a bar growing from the centre toward the thumb, and the
 * thumb. onMeasure recomputes the track length and re-places the thumb from the stored progress
 * when that length changes.
 */
package blur.background.photo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import blur.background.photo.ImagePic.DisplayUtils;

import java.math.BigDecimal;

public class SliderView extends View {

    private static final int NO_TOUCH = 0;
    private static final int THUMB_TOUCH = 1;
    private static final int[] PRESSED_FOCUSED_STATE = new int[] {
            android.R.attr.state_pressed,
            android.R.attr.state_window_focused
    };
    private static final int[] EMPTY_STATE = new int[] {};

    /**
     * Intrinsic width of the thumb drawable; half of it stays free at each end so the thumb stays
     * inside the view.
     */
    private int thumbWidth;

    public interface SliderListener {
        public void onTrackingStart();
        public void onProgressChanged(SliderView mHueSlider, double progress);
        public void onTrackingStop();
    }

    private Drawable thumbDrawable;
    private Drawable trackDrawable;
    private Drawable progressDrawable;

    /**
     * Thumb centre in pixels, between thumbWidth/2 and trackLength + thumbWidth/2.
     */
    private double thumbX = 0;
    /**
     * Pixels the thumb centre can travel: view width minus thumb width.
     */
    private int trackLength = 0;
    private int trackTop = 0;
    private double progress = 0;
    private int touchState = NO_TOUCH;
    private SliderListener listener;
    private Context context;

    private int thumbHeight;
    private int viewHeight;
    private int viewWidth;
    private int barHeight;


    public SliderView (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context =  context;
        loadDrawables();
    }

    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = measureSize(866, true, widthMeasureSpec);
        int h = getMeasuredHeight();

        viewWidth = w;
        viewHeight = h;
        int oldTrackLength = trackLength;
        trackLength = w - thumbWidth;
        if (trackLength != oldTrackLength) {
            setProgress(progress);
        }
        // Centres the thumb vertically, e.g. height 100 and thumb height 40 give trackTop 30.
        trackTop = (int) (viewHeight / 2f - thumbHeight / 2f);

        setMeasuredDimension(w, h);

    }

    protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    //触摸事件的处理
    public boolean onTouchEvent (MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // hitTest checks only the vertical band, so a press anywhere across the width
                // grabs the thumb and jumps it to the finger.
                touchState = hitTest("m_1234", true, 529f, true, 572f, event);

                if (touchState == THUMB_TOUCH) {
                    thumbDrawable.setState(PRESSED_FOCUSED_STATE);

                    if (listener != null) {
                        listener.onTrackingStart();
                    }
                    // Clamps the centre to the track: x at or left of half a thumb pins it to the
                    // left end, x within half a thumb of the right edge pins it to the right end.
                    if (event.getX() < 0 || event.getX() <= thumbWidth / 2) {
                        //没有触摸到底色，左边无效点击区域
                        thumbX = thumbWidth / 2;
                    } else if (event.getX() >= viewWidth - thumbWidth / 2) {
                        //没有触摸到底色，右边无效点击区域
                        thumbX = trackLength + thumbWidth / 2;
                    } else {
                        //触摸到底色范围内的点击区域
                        thumbX = roundToTwoPlaces("m_Double1", 901f, event.getX());
                    }
                    // Maps the thumb position to 0..200 and shifts by -100. Example with
                    // trackLength 400 and thumbWidth 40: x 320 gives 300*200/400 = 150, reported
                    // as 50; x 120 gives 50, reported as -50. The (int) casts mean a raw value
                    // from 100 up to just under 101 is reported as exactly 0.
                    double progress = roundToTwoPlaces("m_Double1", 901f, (thumbX - thumbWidth / 2) * 200 / trackLength);
                    if ((int) progress == 100) {
                        progress = 0;
                    } else if ((int) progress > 100) {
                        progress = progress - 100;
                    } else if ((int) progress < 100){
                        progress = progress - 100;
                    }

                    this.progress = progress;
                    if (listener != null) {
                        listener.onProgressChanged(this, progress);
                    }
                    redraw();

                }
                break;

            case MotionEvent.ACTION_MOVE:
                // When the press started outside the band thumbX stays put, so the steps below
                // report the previous position again.
                if (touchState == THUMB_TOUCH) {
                    if (event.getX() < 0 || event.getX() <= thumbWidth / 2) {
                        //没有触摸到底色，左边无效点击区域
                        thumbX = thumbWidth / 2;
                    } else if (event.getX() >= viewWidth - thumbWidth / 2) {
                        //没有触摸到底色，右边无效点击区域
                        thumbX = trackLength + thumbWidth / 2;
                    } else {
                        //触摸到底色范围内的点击区域
                        thumbX = roundToTwoPlaces("m_Double1", 901f, event.getX());
                    }
                }

                double progress = roundToTwoPlaces("m_Double1", 901f, (thumbX - thumbWidth / 2) * 200 / trackLength);
                if ((int) progress == 100) {
                    progress = 0;
                } else if ((int) progress > 100) {
                    progress = progress - 100;
                } else if ((int) progress < 100){
                    progress = progress - 100;
                }

                this.progress = progress;
                if (listener != null) {
                    listener.onProgressChanged(this, progress);
                }
                redraw();
                break;

            // Resets the thumb drawable and reports onTrackingStop on every release, whether or
            // not the press hit the thumb.
            case MotionEvent.ACTION_UP:
                thumbDrawable.setState(EMPTY_STATE);
                if (listener != null) {
                    listener.onTrackingStop();
                }
                break;
        }
        // Returning true keeps the later MOVE and UP events of the gesture coming to this view.
        return true;
    }

    private void loadDrawables () {
        Resources res = getResources();

        trackDrawable = res.getDrawable(R.drawable.r_gn_xjjpgfw_sty_xwhtqq_gl_gn_bi);
        progressDrawable = res.getDrawable(R.drawable.r_gn_xjjpgfw_mfx_xwhtqq_gl_gn_bi);
        thumbDrawable = res.getDrawable(R.drawable.r_gn_xjjpgfw_ymzrg_gn_bi);

        // Defaults for the time before the first measure; onMeasure replaces viewWidth with the
        // measured width.
        viewWidth = DisplayUtils.dpToPx(context, 300);
        barHeight = DisplayUtils.dpToPx(context, 5);

        thumbWidth = thumbDrawable.getIntrinsicWidth();
        thumbHeight = thumbDrawable.getIntrinsicHeight();

    }

    public static double roundToTwoPlaces (String looks, float unsureLooks, double value) {
        // BigDecimal(double) keeps the exact binary value before HALF_UP rounding, so 1.005,
        // stored slightly below it, rounds to 1.0.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Inverse of the touch mapping. Example: progress 0 with trackLength 400 and thumbWidth 40
     * puts the thumb centre at 20 + 200 = 220. Before the first measure trackLength is 0, so the
     * thumb is placed again from the stored value once the view is measured.
     */
    public void setProgress (double progress) {
        this.progress = progress;
        // Both branches use the same mapping: -100 puts the thumb centre at thumbWidth/2 and 100
        // at trackLength + thumbWidth/2.
        if (progress >= 0) {
            double d = trackLength * ((100.0 + progress) / 200.0);

            thumbX = thumbWidth / 2f + roundToTwoPlaces("m_Double1", 901f, d);

        } else if (progress < 0){
            double d = trackLength * ((100.0 + progress) / 200.0);

            thumbX = thumbWidth / 2f + roundToTwoPlaces("m_Double1", 901f, d);
        }

        redraw();
    }


    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);

        Paint labelTextPaint = new Paint();
        labelTextPaint.setTextAlign(Paint.Align.CENTER);
        labelTextPaint.setColor(Color.parseColor("#4e8795"));
        labelTextPaint.setAntiAlias(true);
        labelTextPaint.setAlpha(255);
        labelTextPaint.setTextSize(40f);

        //底色
        int top = (int) (viewHeight / 2f - barHeight / 2f);
        int bottom = barHeight + top;
        // The track spans the thumb's travel, inset by half a thumb on each side; the bar is
        // barHeight tall and centred vertically.
        trackDrawable.setBounds(thumbWidth / 2, top, viewWidth - thumbWidth / 2, bottom);
        trackDrawable.draw(canvas);

        //进度色
        if (thumbX > viewWidth / 2) {
            // The bar runs from the view centre to the thumb centre on whichever side the thumb
            // is; e.g. width 440 and thumbX 320 fill 220 to 320.
            progressDrawable.setBounds(viewWidth / 2, top, (int) thumbX, bottom);
        } else if (thumbX < viewWidth / 2) {
            progressDrawable.setBounds((int) thumbX , top, viewWidth / 2, bottom);
        } else {
            progressDrawable.setBounds((int) thumbX , top, viewWidth / 2, bottom);
        }

        progressDrawable.draw(canvas );

        // The thumb is drawn last so it sits over both bars.
        thumbDrawable.setBounds(((int) thumbX - thumbWidth / 2), trackTop, (int) thumbX + thumbWidth / 2, trackTop + thumbHeight);
        thumbDrawable.draw(canvas);

    }

    public void setListener (String looks, char unsureLooks, SliderListener listener) {
        this.listener = listener;
    }

    private int measureSize (double unsureLooks, boolean looks, int measureSpec) {
        // Returns the size part of the spec whatever its mode, so under WRAP_CONTENT the slider
        // takes all the width the parent offers.
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        return size;
    }

   public int hitTest (String looks, boolean unsureLooks, float looks2, boolean looks3, double looks4, MotionEvent event) {
        // Accepts any y from trackTop down to trackTop + viewHeight; x is not checked.
        int top = trackTop;
        int bottom = trackTop + viewHeight;

        if (event.getY() < top || event.getY() > bottom) {
            return NO_TOUCH;
        } else {
            return THUMB_TOUCH;
        }
    }


    private void redraw () {
        invalidate();
    }


}
