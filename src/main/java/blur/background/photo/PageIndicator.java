/*
 * Builds one centred TextView tab per adapter page inside a horizontal LinearLayout, then keeps
 * the tab colours, the scroll position and an underline in step with the ViewPager. bindViewPager
 * needs a pager that already has its adapter. It wires each tab's click to setCurrentItem and each
 * page change to select, which recolours the tabs and scrolls the strip. onDraw paints the
 * underline under the pager's current tab, using the paint colour given to setIndicatorColor.
 */
package blur.background.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Scrollable tab strip over a ViewPager: one tab per page titled by the adapter, the current tab
 * in the style colour and underlined in the indicator colour.
 */
public class PageIndicator extends HorizontalScrollView {
    private final LinearLayout tabs;
    private final Paint paint = new Paint();
    private int selectedTextColor = 0xFF000000;
    private ViewPager viewPager;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setIndicatorColor(float f, String str, int color) {
        paint.setColor(color);
    }

    /**
     * Only the colour resource is read, and it shows at the next select call; since bindViewPager
     * ends with one, setting the style before binding colours the first tab.
     */
    public void setIndicatorStyle(float f, int i, int colorRes) {
        selectedTextColor = getResources().getColor(colorRes);
    }

    public void bindViewPager(char c, int i, ViewPager pager) {
        viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        // Clearing first lets a later bind replace the tabs rather than append a second set.
        tabs.removeAllViews();
        // 12 dp turned into pixels for the screen density, e.g. 36 px at a density of 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int page = 0; page < adapter.getCount(); page++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(page));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // The lambda needs a final copy so each tab keeps its own page index, not the loop
            // variable.
            final int target = page;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(target));
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Initial selection, so the current tab is coloured and underlined before any page change
        // arrives.
        select(pager.getCurrentItem());
    }

    /**
     * Colours the selected tab and greys every other tab (0xFF888888); a position past the last
     * tab greys them all and skips the scroll.
     */
    private void select(int position) {
        for (int tab = 0; tab < tabs.getChildCount(); tab++) {
            ((TextView) tabs.getChildAt(tab)).setTextColor(tab == position ? selectedTextColor : 0xFF888888);
        }
        if (position < tabs.getChildCount()) {
            // Scrolls so the selected tab's left edge lines up with the strip's left edge.
            smoothScrollTo(tabs.getChildAt(position).getLeft(), 0);
        }
        // Redraw so onDraw moves the underline to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Covers a draw before bindViewPager has run and a current page with no tab built for it.
        if (viewPager != null && viewPager.getCurrentItem() < tabs.getChildCount()) {
            View tab = tabs.getChildAt(viewPager.getCurrentItem());
            // A 6-pixel bar along the bottom edge spanning the tab from left to right, in content
            // coordinates so it scrolls with the tabs.
            canvas.drawRect(tab.getLeft(), getHeight() - 6, tab.getRight(), getHeight(), paint);
        }
    }
}
