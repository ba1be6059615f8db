/*
 * Shows a horizontal list of blur styles and reports taps to one listener. onInitialize loads the
 * style list from BlurStyleManager. getAdapter wraps that list in a SelectableAdapter whose click
 * callback forwards the tapped ModeHolder to the stored listener. setActionItem and refresh reach
 * the attached adapter through list to change or clear its selection.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.ImagePic.HorizontalListFrame;
import blur.background.photo.ImagePic.SelectableAdapter;
import blur.background.photo.ImagePic.Utils.BlurStyleManager;

import java.util.ArrayList;

public class ItemPickerView extends HorizontalListFrame {

    private ItemSelectListener listener;

    private ArrayList<ModeHolder> items;

    public ItemPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the last listener set receives taps; setting null silences them, because the adapter's
     * callback checks for null before forwarding.
     */
    public void setItemListener(int ignoredInt, float ignoredFloat, ItemSelectListener listener) {
        this.listener = listener;
    }

    public interface ItemSelectListener {
        void onItemSelected(ModeHolder item);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // items is passed as it stands, so onInitialize must have filled it before this runs, or
        // the adapter is built with null.
        SelectableAdapter adapter = new SelectableAdapter(getContext(), items);
        adapter.setItemListener('u', 1644, new SelectableAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ModeHolder item) {
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            }
        });
        return adapter;
    }

    @Override
    public void onInitialize(float ignoredFloat, String ignoredString) {
        items = BlurStyleManager.getInstance(getContext()).getStyles(810, 853.0F);
    }

    /**
     * The adapter attached to list must be a SelectableAdapter for the cast to succeed; the given
     * mode is passed on to updateSelection.
     */
    public void setActionItem(String actionName, boolean reset, ModeHolder.Mode action) {
        ((SelectableAdapter) list.getAdapter()).updateSelection("m_PointActionItem01", true, action);
    }

    public void refresh(float ignoredFloat, int ignoredInt, double ignoredDouble, boolean ignoredFlag, String ignoredString) {
        ((SelectableAdapter) list.getAdapter()).resetSelection(469.0F, 552, 536.0, true, "m_unS0");
    }
}
