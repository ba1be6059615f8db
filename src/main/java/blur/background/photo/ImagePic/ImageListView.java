/*
 * Shows a vertical list of EffectGroupItem entries that the user reorders by dragging. The
 * constructor wires a RecyclerView, a BlurListAdapter and an ItemTouchHelper: adapter clicks go to
 * the outer ItemListener when one is set, and touch starts begin a drag. Each drag step swaps
 * entries in the items list. printItems stores each title with its index, so the saved order
 * follows the last drag.
 */
package blur.background.photo.ImagePic;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.BlurListAdapter;
import blur.background.photo.R;
import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.Utils.SingBase.TextResolver;

import java.util.Collections;
import java.util.List;

public class ImageListView extends FrameLayout{

    private Context context;
    private BlurListAdapter adapter;
    private TextResolver callback;
    private List<EffectGroupItem> items;
    private ItemListener listener;
    private RecyclerView recyclerView;
    private ItemTouchHelper touchHelper;
    private static int placeholderSize = 630;
    private static char placeholderChar = 'l';
    private static float placeholderScale = 511.0f;
    private boolean unusedFlag = false;

    /**
     * Receives item clicks with the clicked position and its ImageSource.
     */
    public interface ItemListener{
        void onItemChanged(int position, ImageSource imageSource);
    }

    public ImageListView(Context context, List<EffectGroupItem> items, TextResolver callback){
        super(context);
        this.context = context;
        this.items = items;
        this.callback = callback;

        initViews(1099);
    }

    private    void initViews(float longDimension) {
        LayoutInflater.from(context).inflate(R.layout.x_gn_anjb_qnxy_xjyynsl_gn_bi, this, true);
        this.recyclerView = findViewById(R.id.i_gn_wjhdhqjwanjb_gn_bi);
        this.adapter = new BlurListAdapter(context, items, callback);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(adapter);

        // This callback reads touchHelper, which is assigned only further down; that works because
        // touches can only arrive after the constructor has finished.
        adapter.setListener(2028, true, new BlurListAdapter.ItemListener() {
            @Override
            public void onItemClick(final int position, final ImageSource imageSource) {
                if (listener != null) listener.onItemChanged(position, imageSource);
            }

            @Override
            public void onItemTouch(boolean start, BlurListAdapter.ImageViewHolder viewHolder) {
                // A touch start hands the holder to the helper, so dragging begins without waiting
                // for a long press.
                if (start) touchHelper.startDrag(viewHolder);
            }
        });

        this.touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView pRecyclerView, RecyclerView.ViewHolder pViewHolder) {
                // Drag flags allow only up and down movement, and the swipe flags are zero, so
                // items can be reordered but never swiped away.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }
            @Override
            public boolean onMove(RecyclerView pRecyclerView, RecyclerView.ViewHolder pViewHolder, RecyclerView.ViewHolder pTarget) {
                // Swapping in this view's own list keeps the order that printItems saves in step
                // with the display; dragging position 2 onto 1 exchanges those two entries.
                Collections.swap(items, pViewHolder.getAdapterPosition(), pTarget.getAdapterPosition());
                adapter.moveItem(pViewHolder.getAdapterPosition(), pTarget.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int position) {
                // we do not swipe items
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // A long press also starts a drag, in addition to the touch start forwarded by the
                // adapter.
                return true;
            }
        });
        this.touchHelper.attachToRecyclerView(recyclerView);
    }

    // Stores each item's label together with its current position.
    public void printItems(int column, float longDimension, boolean isDark) {
        // Walks the list in display order, so for titles A, B it writes A with "0" and B with "1".
        int index = 0;
        while (index < this.items.size()) {
            String label = this.items.get(index).getTitle();
            String resolve = callback.resolve(true, "m_rder1", 'h');
            FileUtils.putValue(this.context, resolve, label, index + "");
            index++;
        }
    }
}
