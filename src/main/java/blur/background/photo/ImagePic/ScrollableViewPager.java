/*
 * Wraps a ViewPager whose swipe paging can be switched off. With scrollable false it neither
 * intercepts nor consumes touch events, so those events stay with child views.
 */
package blur.background.photo.ImagePic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ScrollableViewPager extends ViewPager {
    /**
     * Defaults to true, which keeps the usual ViewPager swiping.
     */
    private boolean scrollable = true;

    public ScrollableViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setScrollable(boolean z) {
        this.scrollable = z;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.scrollable) {
            return super.onTouchEvent(motionEvent);
        }
        // Returning false reports the event as unhandled here.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.scrollable) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        return false;
    }
}
