/*
 * Builds a horizontally scrolling bottom bar of icon-and-label buttons and reports taps as
 * MenuItem values to one listener. onConfigure creates the item views, and adjustMetrics builds
 * the scroll view and the horizontal row inside it. onAttachedToWindow then moves the items into
 * that row, so both hooks must have run before the view is attached. Each item carries its
 * MenuItem as a click argument and as the view tag.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import blur.background.photo.ImagePic.BlurUtils.BaseFrameLayout;
import blur.background.photo.ImagePic.DisplayUtils;
import blur.background.photo.R;

import java.util.ArrayList;
import java.util.Iterator;

public class BottomMenuView extends BaseFrameLayout {
    private LinearLayout container;
    private OnItemClickListener itemClickListener;
    private ArrayList<View> itemViews;
    private HorizontalScrollView scrollView;

    /**
     * Only EDITOR, FILTER, CURVE and ADJUST get item views in onConfigure; the other constants
     * have no button in this bar.
     */
    public enum MenuItem {
        SQUARE,
        EDITOR,
        FILTER,
        BACKGROUND,
        STICKER,
        TEXT,
        SNAP,
        EFFECT,
        SPLASH,
        ADJUST,
        BLUR,
        BLEND,
        CANVAS,
        CURVE,
        OVERLAY
    }

    public interface OnItemClickListener {
        void onItemClick(MenuItem menuItem);
    }

    public BottomMenuView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BottomMenuView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void adjustMetrics(float f) {
        // The incoming metric is ignored, and a fixed value is passed to the parent instead.
        super.adjustMetrics(1099.0f);
        this.scrollView = new HorizontalScrollView(getContext());
        this.scrollView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.scrollView.setHorizontalScrollBarEnabled(false);
        this.container = new LinearLayout(getContext());
        // A WRAP_CONTENT (-2) width lets the row grow wider than the MATCH_PARENT (-1) scroller,
        // which is what makes it scroll; orientation 0 is HORIZONTAL.
        this.container.setLayoutParams(new ViewGroup.LayoutParams(-2, -1));
        this.container.setOrientation(0);
        this.scrollView.addView(this.container);
        addView(this.scrollView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Iterator<View> it = this.itemViews.iterator();
        while (it.hasNext()) {
            View itemView = it.next();
            // Items that already have a parent are skipped, so reattaching to a window does not
            // add them twice; addView would throw for a child that already has a parent.
            if (itemView.getParent() == null) {
                this.container.addView(itemView);
            }
        }
    }

    @Override
    protected void onConfigure(float f, String str) {
        super.onConfigure(631.0f, "m_init0");
        // Each call replaces the list with four fresh views.
        this.itemViews = new ArrayList<>();
        this.itemViews.add(createItemView("Editor", R.drawable.r_gn_gys_gtyytr_hwtu_gn_bi, MenuItem.EDITOR));
        this.itemViews.add(createItemView("Filter", R.drawable.r_gn_gys_gtyytr_knqyjw_gn_bi, MenuItem.FILTER));
        this.itemViews.add(createItemView("Curve", R.drawable.r_gn_gys_gtyytr_hzwaj_gn_bi, MenuItem.CURVE));
        this.itemViews.add(createItemView("Adjust", R.drawable.r_gn_gys_gtyytr_fiozxy_gn_bi, MenuItem.ADJUST));
    }

    /**
     * Only the listener is kept; the int and char arguments are unused.
     */
    public void setItemClickListener(int i, char c, char c2, OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    private View createItemView(String str, int i, final MenuItem menuItem) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.x_gn_qd_fhynts_nyjr_gn_bi, this, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.i_gn_nhts_gn_bi);
        TextView textView = (TextView) itemView.findViewById(R.id.i_gn_ynyqj_gn_bi);
        imageView.setImageResource(i);
        textView.setText(str);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
        // A width of 0 with weight 1 makes the items share the row equally, and gravity 17 is
        // CENTER.
        params.width = 0;
        params.weight = 1.0f;
        params.gravity = 17;
        itemView.setLayoutParams(params);
        // at least a quarter of the screen width per item
        itemView.setMinimumWidth((int) (DisplayUtils.getScreenWidth('i', "m_screen0", getContext()) / 4.0f));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are silently ignored.
                if (BottomMenuView.this.itemClickListener != null) {
                    BottomMenuView.this.itemClickListener.onItemClick(menuItem);
                }
            }
        });
        // The tag lets code find an item view by its MenuItem.
        itemView.setTag(menuItem);
        return itemView;
    }
}
