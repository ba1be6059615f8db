/*
 * Keeps a dot count and the selected index. Both are taken from the pager by setViewPager, and the
 * index is changed later through setCurrentItem. onDraw spaces the dots evenly around the
 * horizontal centre.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a ViewPager, the current one filled white and the others grey.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(char c, int i, ViewPager pager) {
        // A pager without an adapter yields zero dots.
        count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        // This is a one-time reading: later page changes show only when setCurrentItem is called.
        current = pager.getCurrentItem();
        invalidate();
    }

    public void setCurrentItem(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For height 40, radius is 10 and step is 40. With three dots on width 200, x starts at
        // (200 - 80) / 2 = 60, giving centres at 60, 100 and 140.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int dot = 0; dot < count; dot++) {
            paint.setColor(dot == current ? 0xFFFFFFFF : 0xFF888888);
            canvas.drawCircle(x + dot * step, getHeight() / 2f, radius, paint);
        }
    }
}
