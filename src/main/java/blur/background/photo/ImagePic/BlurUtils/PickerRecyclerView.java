/*
 * Shows a horizontal list of blur items and reports taps to one listener. onInitialize loads the
 * item list from BlurItemManager. getAdapter wraps that list in a SelectableAdapter whose click
 * callback forwards the tapped ModeHolder to the stored listener. refresh clears the selection in
 * whatever adapter list currently holds.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.ImagePic.HorizontalListFrame;
import blur.background.photo.ImagePic.SelectableAdapter;
import blur.background.photo.ImagePic.Utils.BlurItemManager;

import java.util.ArrayList;

public class PickerRecyclerView extends HorizontalListFrame {

    private ItemChooseListener listener;

    private static String sTag = "m_amb";

    private ArrayList<ModeHolder> items;

    public PickerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sTag = null;
    }

    public PickerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sTag = null;
    }

    /**
     * Only the last listener set receives taps; null silences them, because the click callback
     * checks before forwarding.
     */
    public void setItemListener(int ignoredInt, float ignoredFloat, ItemChooseListener listener) {
        this.listener = listener;
    }

    public interface ItemChooseListener {
        void onItemChosen(ModeHolder item);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // items must already have been loaded by onInitialize, or the adapter is built with null.
        SelectableAdapter adapter = new SelectableAdapter(getContext(), items);
        adapter.setItemListener('u', 1644, new SelectableAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ModeHolder item) {
                if (listener != null) {
                    listener.onItemChosen(item);
                }
            }
        });
        return adapter;
    }

    @Override
    public void onInitialize(float ignoredFloat, String ignoredString) {
        sTag = null;
        items = BlurItemManager.getInstance(getContext()).getItems(810, 853.0F);
        sTag = null;
    }

    /**
     * The adapter attached to list must be a SelectableAdapter, or this cast throws
     * ClassCastException.
     */
    public void refresh(float ignoredFloat, int ignoredInt, double ignoredDouble, boolean ignoredFlag, String ignoredString) {
        ((SelectableAdapter) list.getAdapter()).resetSelection(469.0F, 552, 536.0, true, "m_unS0");
    }
}
