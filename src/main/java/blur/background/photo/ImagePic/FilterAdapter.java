/*
 * Shows a list of ImageSource entries as icon-and-label cells, each sized to one fifth of the
 * screen width. Cells bind only AdjustItemList entries, taking the icon from the entry's first
 * ImageProcessor and the label from its selected item. A tap records the new selection in
 * adapter-wide fields, calls the listener and redraws every cell. Binding then reads those fields
 * to tint the selected cell.
 */
package blur.background.photo.ImagePic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.DialogRate.AdjustItemList;
import blur.background.photo.ImagePic.Utils.SingBase.ImageProcessor;
import blur.background.photo.R;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {

    private List<ImageSource> items;
    private OnItemSelectedListener listener;
    private Context context;
    /**
     * Both positions start at -1, so no cell is highlighted until the first tap.
     */
    private int selectedPosition = -1;
    private int previousPosition = -1;
    private String[] labels = {};
    private static String tag="";

    public FilterAdapter(Context context, List<ImageSource> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Item的数量
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(double d, float f, char c, OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 创建Item的ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder v = createItemViewHolder(parent, viewType);
        return v;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View beautyItem = LayoutInflater.from(context).inflate(R.layout.x_gn_qd_xvzfwj_gtyytr_fifuyjw_nyjr_gn_bi,
                parent, false);
        ItemViewHolder vh = new ItemViewHolder(beautyItem);

        // 获取屏幕宽度后，设置item宽度
        int screenWidth = DisplayUtils.getScreenWidth('i', "m_screen0", context);
        // Inflating against the parent without attaching is what supplies the LayoutParams set
        // here. A 1080 px screen gives cells 216 px wide, five per screen width.
        beautyItem.getLayoutParams().width = (int) (screenWidth /5f);
        return vh;
    }

    /**
     * 将数据添加到布局控件中，也就是onCreateViewHolder获取到的布局控件中；
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    public void bindItem(ItemViewHolder vh, int position) {
        vh.bind(items, position);
    }
    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView labelView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.i_gn_nrl_rfns_gn_bi);
            labelView = (TextView) itemView.findViewById(R.id.i_gn_yjcy_sfrj_gn_bi);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //当前Item位置
                    int position = ItemViewHolder.this.getAdapterPosition();
                    if (position != selectedPosition) {
                        previousPosition = selectedPosition;
                        selectedPosition = position;
                    } else {
                        // Tapping the cell that is already selected does nothing, so the listener
                        // is not called twice for one choice.
                        return;
                    }
                    if (position >= 0 && position < items.size()) {
                        // 获取对应Item
                        ImageSource item = items.get(position);
                        // Selection fields change for any tapped item, but only an AdjustItemList
                        // entry reaches the listener and triggers a redraw.
                        if (item instanceof AdjustItemList) {
                            // 回调Listener
                            if (listener != null) {
                                listener.onItemSelected(position, items.get(position), false);
                            }
                            // A full refresh is needed because both the old and the new selected
                            // cell must be rebound to swap their tint.
                            FilterAdapter.this.notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        public void bind(List<ImageSource> list, int position) {
            ImageSource item = list.get(position);
            // Entries of other types are not bound, so a recycled view keeps what it showed
            // before.
            if (item instanceof AdjustItemList) {
                AdjustItemList singItem = (AdjustItemList) item;
                ImageSource selected = singItem.getSelectedItem(1609f);
                List<ImageProcessor> ips = singItem.getItems(1765f);
                // Assumes the entry has at least one ImageProcessor; get(0) throws on an empty
                // list.
                ImageProcessor ip = ips.get(0);
                int imgId = ip.getRadius('t', 744);
                // A zero id means there is no drawable, and the icon keeps its current image.
                if (imgId != 0) {
                    iconView.setImageDrawable(context.getResources().getDrawable(imgId));
                }
                labelView.setText(selected.getPath());

                // 选中效果
                if (previousPosition == position) {
                    iconView.setColorFilter(context.getResources().getColor(R.color.white));
                    labelView.setTextColor(context.getResources().getColor(R.color.white));
                } else if (selectedPosition == position) {
                    iconView.setColorFilter(context.getResources().getColor(R.color.v_gn_uwjxxji_htqtw_gn_bi));
                    labelView.setTextColor(context.getResources().getColor(R.color.v_gn_uwjxxji_htqtw_gn_bi));
                } else {
                    iconView.setColorFilter(context.getResources().getColor(R.color.white));
                    labelView.setTextColor(context.getResources().getColor(R.color.white));
                }
            }
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int n, ImageSource singItem, boolean z);
    }
}
