package blur.background.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A category tile (the first child) followed by its filter grid (the last child). A tap on the
 * tile selects and expands the category, a second tap collapses and deselects it; collapse from
 * outside hides the grid without telling the listener.
 */
public class FilterItemView extends LinearLayout {
    private OnItemActionListener listener;
    private boolean expanded;

    public interface OnItemActionListener {
        void onSelected();

        void onDeselected();

        void onExpanding();

        void onExpanded();
    }

    public FilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(getChildCount() - 1).setVisibility(View.GONE);
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    return;
                }
                if (expanded) {
                    collapse('l', 662.0);
                    listener.onDeselected();
                } else {
                    listener.onSelected();
                    expanded = true;
                    listener.onExpanding();
                    getChildAt(getChildCount() - 1).setVisibility(View.VISIBLE);
                    listener.onExpanded();
                }
            }
        });
    }

    public void setOnItemActionListener(boolean flag, OnItemActionListener listener) {
        this.listener = listener;
    }

    public void collapse(char mode, double duration) {
        expanded = false;
        getChildAt(getChildCount() - 1).setVisibility(View.GONE);
    }

    public void refresh() {
        requestLayout();
    }
}
