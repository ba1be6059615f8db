package blur.background.photo.ImagePic.Utils.SingBase;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller that hosts the rotation ruler and reports every change of its scroll
 * position to the listener as (x, y, old x, old y) in pixels.
 */
public class ScrollRecyclerView extends HorizontalScrollView {
    private OnScrollListener scrollListener;

    public interface OnScrollListener {
        void onScroll(int x, int y, int oldX, int oldY);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScroll(x, y, oldX, oldY);
        }
    }
}
