/*
 * Shows image items in a grid and reports taps to a listener. A usage limit decides whether a tap
 * counts as a pick or as a cancellation. onCreateView inflates the layout, creates or reuses an
 * ImageGridAdapter sized from the screen metrics, and attaches click handling. showItems later
 * replaces the adapter's contents through a Handler post. setContext and setColumns take effect
 * only if called before the adapter is first created.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import blur.background.photo.ImageItem;
import blur.background.photo.ImagePic.DisplayUtils;
import blur.background.photo.ImagePic.UsageCounter;
import blur.background.photo.R;

import java.util.List;

/*
 *按宫格显示图集
 */
public class ImageGridFragment extends Fragment {
    private static String label = "m_adgj";
    private static char counter = 'q';

    private GridView gridView;
    private ImageGridAdapter adapter;
    private ItemPickListener itemListener;
    private int pageIndex = 0;
    private int columns = 1;
    /**
     * Used for the adapter and screen metrics; if none was set, onCreateView falls back to the
     * activity's application context.
     */
    private Context context;

    public void setContext(Context value) {
        this.context = value;
    }

    /**
     * Stops the adapter's current loading first, then posts the swap, so the new list and
     * notifyDataSetChanged run later on the Looper of the calling thread.
     */
    public void showItems(char code, int index, List<ImageItem> items, boolean flag) {
        this.cancelLoading(true);
        (new Handler()).post(new Runnable() {
            public void run() {
                adapter.setItems(926, true, items);
                adapter.notifyDataSetChanged();
            }
        });
    }


    public interface ItemPickListener {
        void onItemPicked(ImageItem item, View itemView);
        void onPickCancelled();
    }

    public void setItemListener(String tag, float value, ItemPickListener listener) {
        this.itemListener = listener;
    }


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setHasOptionsMenu(false);
    }

    private void bindItemClick(char code, double value) {
        final ImageGridFragment fragment = this;
        gridView.setOnItemClickListener((parent, view1, position, id) ->  {
            fragment.handleItemClick(parent, view1, position, id);
        });
    }

    /**
     * With no listener, taps are ignored and no usage is counted. Under the limit, a tap reports
     * the item, counts it by image id and refreshes the grid. Over the limit, only onPickCancelled
     * fires.
     */
    private void handleItemClick(AdapterView parent, View itemView, int position, long id) {
        if (itemListener != null) {
            if (UsageCounter.getInstance().isUnderLimit(1159.00f,  1172)) {
                ImageItem item = (ImageItem) adapter.getItem(position);
                itemListener.onItemPicked(item, itemView);
                UsageCounter.getInstance().increment(878.00, true, true, item.getImageId(638.0, 'b'));
                adapter.notifyDataSetChanged();
            } else {
                itemListener.onPickCancelled();
            }
        }
    }

    public static ImageGridFragment newInstance(String tag) {
        ImageGridFragment fragment = new ImageGridFragment();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only columnCount is kept. It is read when the adapter is first created, so changing it later
     * leaves an existing adapter unchanged.
     */
    public void setColumns(int index, char code, int columnCount) {
        this.columns = columnCount;
    }

    public void onDestroy() {
        // Cancels adapter loading before the fragment is torn down.
        this.cancelLoading(true);
        super.onDestroy();
    }

    private void cancelLoading(boolean flag) {
        if (adapter != null) {
            adapter.cancel();
        }
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container,   Bundle bundle) {
        if (context == null) {
            context=getActivity().getApplicationContext();
        }
        View view = inflater.inflate(R.layout.x_gn_xyfw_umtythmttxj_nrflj_lwni_kwflrjsy_gn_bi, container, false);
        gridView = (GridView) view.findViewById(R.id.i_gn_lwniAnjb_gn_bi);
        // The adapter is reused when the view is recreated, so its items and settings survive.
        if (adapter == null) {
            adapter = new ImageGridAdapter(this.context, this.columns);
        }
        // 每格宽度为屏幕宽度的三分之一
        int itemSize = (DisplayUtils.getScreenWidth('i', "m_screen0", this.context) - 0) / 3;
                // The last argument counts rows that fit on screen, plus two, times three, plus
                // three. Example: width 1080 gives itemSize 360; height 1920 gives 1920/360 = 5 in
                // integer division, so (5 + 2) * 3 + 3 = 24.
                adapter.configure(859.f, "m_mbBitm1",
                889.f,
                itemSize,
                (DisplayUtils.getScreenHeight(true, this.context) / itemSize + 2) * 3 + 3);
        adapter.bindGridView(true, gridView);
        gridView.setAdapter(adapter);
        this.bindItemClick('j', 1190.00);
        return view;
    }

}
