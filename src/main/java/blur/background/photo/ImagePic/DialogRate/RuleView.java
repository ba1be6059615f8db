/*
 * A horizontal angle ruler drawn to overlay a bound ScrollRecyclerView. onDraw paints maxDegree+1
 * ticks spaced scale pixels apart, starting at offset, with a degree label every step ticks
 * running from -maxDegree/2 to +maxDegree/2. bindScrollView must be called before any touch or
 * scrollToDelayed, because both the touch handling and the snapping read the bound view. When a
 * finger lifts, scrollChecker polls the scroll position every 50 ms until it stops, then
 * smooth-scrolls to a rounded position. setValue turns a pixel value into an angle for the
 * listener, so setListener must be called first.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import blur.background.photo.ImagePic.DisplayUtils;
import blur.background.photo.ImagePic.Utils.SingBase.ScrollRecyclerView;
import blur.background.photo.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class RuleView extends View {
    Paint paint;
    private Context context;
    private ScrollRecyclerView scrollView;
    public OnAngleChangeListener listener;
    /**
     * scale is the pixel gap between adjacent ticks; initView replaces the default 2 with 10dp
     * converted to pixels.
     */
    private float scale = 2;
    private float offset;
    private float longTick = 10;
    private float labelSpacing = 5;
    private float tickLength;
    public interface OnAngleChangeListener {
        void onAngleChanged(float angle);
    }
    /**
     * The sentinel is far from any real scroll position, so the first poll never mistakes motion
     * for a stop.
     */
    private int lastScroll = -999999999;
    private float top;
    private Handler handler = null;
    /**
     * step is the number of ticks per label, so scale * step is the pixel gap between labels.
     */
    private float step = 5;
    DecimalFormat labelFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
    // Polls until scrolling stops, then snaps to the nearest label
    private Runnable scrollChecker = new Runnable() {
        @Override
        public void run() {
            Log.i("===RuleView===",scrollView.getScrollX()+"");
            if (lastScroll == scrollView.getScrollX()) {
                try {
                    // Example with scale 20px and step 5: scrollX 237 gives position 2.37, which
                    // the "0.0" format rounds to "2.4", so x becomes 240.
                    float position=(float)scrollView.getScrollX()/(scale * step);
                    // labelFormat writes a point whatever the default locale, as parseDouble
                    // expects.
                    int x=(int)(Double.parseDouble(labelFormat.format(position)) * scale * step);
                    DisplayUtils.getScreenWidth('i',"m_screen0",getContext());

                    scrollView.smoothScrollTo(x,0);
                }catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }

                // Once scrolling has stopped, any pending reposts are cleared so polling ends.
                handler.removeCallbacks(this);
            } else {
                lastScroll = scrollView.getScrollX();
                // The scroll is still moving, so the current position is recorded and compared
                // again 50 ms later.
                handler.postDelayed(this, 50);
            }
        }
    };
    private float textSize;
    private int maxDegree = 90;
    private float shortTick = 6;
    /**
     * This two-argument constructor is the one used when the view is inflated from XML.
     */
    public RuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }
    public void initView() {
        decimalFormat=new DecimalFormat("0.0");
        metrics=new DisplayMetrics();
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The metrics filled here supply scaledDensity for measureText.
        display.getMetrics(metrics);
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.v_gn_yjcy_m7_gn_bi));
        paint.setColor(Color.parseColor("#ffffff"));
        textSize =  DisplayUtils.dpToPx(context, 10);
        top =  DisplayUtils.dpToPx(context, 5);
        tickLength = DisplayUtils.dpToPx(context, 10);
        scale = DisplayUtils.dpToPx(context, 10);
        // offset places tick 0 at half the screen width minus the margin dimension.
        offset = DisplayUtils.getScreenWidth('i',"m_screen0",context) / 2.0F - getResources().getDimension(R.dimen.v_gn_fhynanyd_mtwnetsyfq_rfwlns_gn_bi);
        handler = new Handler(context.getMainLooper());
    }
    private DisplayMetrics metrics=null;
    private float measureText(String str) {
        // Null or empty text measures as 0.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        TextPaint tp = new TextPaint();
        // The width is measured in pixels at textSize multiplied by scaledDensity, using a fresh
        // TextPaint on each call.
        tp.setTextSize(textSize * metrics.scaledDensity);
        return tp.measureText(str);
    }

    boolean enabled = true;
    int value = 0;
    public void setValue(String tag, float min, int v, int min2, int max2, int duration) {
        value = v;
        // Example: value 200 with scale 20 and step 5 gives angle 2.0. Only v is used, and a null
        // listener throws here.
        float angle =(float) value / scale / step;
        listener.onAngleChanged(angle);
    }

    public void setListener(float min, float max, boolean b2, OnAngleChangeListener listener)
    {
        this.listener = listener;
    }

    public void bindScrollView(char charset, int seedRandom, ScrollRecyclerView smartRuleView)
    {
        this.scrollView=smartRuleView;
        // ACTION_UP starts polling for the scroll to settle, and ACTION_MOVE cancels it so
        // snapping does not fight the finger. Returning false leaves the scroll view to handle the
        // touch normally.
        this.scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                        //开始惯性计算程序
                        handler.post(scrollChecker);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //停止惯性程序
                        handler.removeCallbacks(scrollChecker);
                        break;
                }
                return false;
            }
        });


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: maxDegree 90 at scale 20 gives 1800px of ticks, plus the screen width minus
        // twice the margin.
        setMeasuredDimension((int) (maxDegree * scale +
                DisplayUtils.getScreenWidth('i',"m_screen0",context)
                        - getResources().getDimension(R.dimen.v_gn_fhynanyd_mtwnetsyfq_rfwlns_gn_bi) * 2), heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getResources().getColor(R.color.white));//设置刻度线的颜色
        for (int i = 0; i <= maxDegree; i++) {
            // With i running from 0 through 90, ticks 0, 5, …, 90 are long and the rest are short.
            if (i % 5 == 0) {
                tickLength = DisplayUtils.dpToPx(context, longTick);
            } else {
                tickLength = DisplayUtils.dpToPx(context, shortTick);
            }
            canvas.drawLine(i * scale + offset, top, i * scale + offset, top + tickLength, paint);
        }

        paint.setTextSize(textSize);
        labelSpacing = scale * step;
        paint.setColor(getResources().getColor(R.color.white));
        // Labels start at -45 and increase by step for 19 labels, ending at 45°.
        int label = -maxDegree / 2;
        for (float i = 0; i <= maxDegree / step; i++) {
            String text = Integer.toString(label)+"°";
            // Half the label width is subtracted so the text is centred under its tick.
            float w = DisplayUtils.pxToDp(true,context,measureText(text)) / 2;
            // The text baseline sits below the long-tick length plus 14dp.
            canvas.drawText(text, offset - w + labelSpacing * i, top + DisplayUtils.dpToPx(context, longTick) + DisplayUtils.dpToPx(context, 14), paint);
            label += step;
        }
    }


    // 定时滚动
    public void scrollToDelayed(double length,char mode ,float vage){

        // This is the inverse of setValue: vage 2 at scale 20 and step 5 targets x = 200. The
        // no-argument Handler binds to the calling thread's Looper, so this must be called on a
        // thread that has one.
        int targetX=(int)(vage*scale*step);
        new Handler().postDelayed(new Runnable(){
            public void run() {
                scrollView.smoothScrollTo(targetX,0);
            }
        }, 100);


    }
    private DecimalFormat decimalFormat;


}
