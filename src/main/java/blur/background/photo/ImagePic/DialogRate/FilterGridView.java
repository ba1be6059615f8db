package blur.background.photo.ImagePic.DialogRate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * The filters of one category in a single row: one column per filter.
 */
public class FilterGridView extends GridView {
    public FilterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        setNumColumns(Math.max(1, adapter.getCount()));
        super.setAdapter(adapter);
    }
}
