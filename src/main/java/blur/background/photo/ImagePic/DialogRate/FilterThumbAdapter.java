/*
 * Shows filter thumbnails as 61 dp square tiles with a name, loaded from the app's assets through
 * Glide with center crop and 5 dp rounded corners, and keeps one tile selected. The selection is
 * an object reference, defaulted on the first bind to the item at initialIndex. A tap moves the
 * selection, redraws the old and new tiles and reports the tapped item to ThumbSelectListener.
 * setLocked can turn taps off completely.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import blur.background.photo.ImagePic.BlurUtils.ListenerHolder;
import blur.background.photo.ImagePic.DisplayUtils;
import blur.background.photo.R;

import java.util.List;

public class FilterThumbAdapter extends RecyclerView.Adapter {

    private static float tickX = 619.0F;
    private static float tickY = 517.0F;
    private final Context context;
    private final List<ListenerHolder> items;
    /**
     * Compared by reference, so the mark follows the object, not its position; null until the
     * first bind.
     */
    private ListenerHolder selected = null;
    private ThumbSelectListener listener;
    /**
     * While true, taps neither change the selection nor reach the listener.
     */
    private boolean locked = false;
    /**
     * Index of the default selection; nothing shown reassigns it, so the first item is selected
     * when no tap has chosen another.
     */
    private int initialIndex = 0;

    public interface ThumbSelectListener {

        void onSelect(ListenerHolder data);
    }

    public FilterThumbAdapter(Context context, List<ListenerHolder> items) {

        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return this.createHolder(parent, viewType);
    }

    public ThumbViewHolder createHolder(ViewGroup parent, int n) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.x_gn_qd_gqzw_jkkjhy_anjb_nyjr_gn_bi, parent, false);
        return new ThumbViewHolder(view);
    }

    public void setLocked(String a, float b, boolean locked) {

        tickX++;
        tickY++;
        tickX++;
        this.locked = locked;
        tickX++;
        tickY++;
        tickX++;
    }

    public void setListener(float r, String x, ThumbSelectListener listener) {

        this.listener = listener;
    }

    class ThumbViewHolder extends RecyclerView.ViewHolder {

        final TextView nameLabel;
        final View selectedMark;
        final ImageView thumb;

        ThumbViewHolder(View itemView) {

            super(itemView);
            // The fixed 61 dp size overrides the inflated layout's size. Layout params exist here
            // because the item was inflated against its parent.
            itemView.getLayoutParams().width = DisplayUtils.dpToPx(context, 61.0F);
            itemView.getLayoutParams().height = DisplayUtils.dpToPx(context, 61.0F);

            thumb = itemView.findViewById(R.id.i_gn_nrl_rfns_gn_bi);
            selectedMark = itemView.findViewById(R.id.i_gn_qd_xjqjhyji_gn_bi);
            nameLabel = itemView.findViewById(R.id.i_gn_sfrj_gn_bi);
            itemView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                if (!locked) {
                                                    ListenerHolder itemData = items.get(getAdapterPosition());
                                                    // A repeat tap on the selected tile skips the redraw
                                                    // but still notifies the listener. Otherwise the old
                                                    // tile's index comes from indexOf, and both the old
                                                    // and the new tile are redrawn.
                                                    if (selected != itemData) {
                                                        int lastChangedIndex = items.indexOf(selected);
                                                        selected = itemData;
                                                        FilterThumbAdapter.this.notifyItemChanged(lastChangedIndex);
                                                        FilterThumbAdapter.this.notifyItemChanged(getLayoutPosition());
                                                    }
                                                    if (listener != null) {
                                                        listener.onSelect(itemData);
                                                    }
                                                }
                                            }
                                        }

            );
        }

        void bind(List<ListenerHolder> items, int position) {

            ListenerHolder itemData = items.get(position);

            Glide.with(context).load(
                    "file:///android_asset/" + itemData.getText("m_ileName01", 'a')).apply(
                    com.bumptech.glide.request.RequestOptions.bitmapTransform(
                            new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                    new jp.wasabeef.glide.transformations.RoundedCornersTransformation(DisplayUtils.dpToPx(context, 5.0F),
                                            0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL)))).into(
                    thumb);
            nameLabel.setText(itemData.getTitle());

            // On the first bind nothing is selected yet, so the item at initialIndex in the
            // adapter's own list becomes selected, even while another item is being bound.
            if (selected == null) {
                selected = FilterThumbAdapter.this.items.get(initialIndex);
            }

            if (itemData == selected) {
                selectedMark.setVisibility(View.VISIBLE);
            } else {
                selectedMark.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        this.bindHolder((ThumbViewHolder) holder, position);
    }

    public void bindHolder(ThumbViewHolder holder, int position) {

        tickX++;
        tickY++;
        tickX++;
        holder.bind(items, position);
        tickX++;
        tickY++;
        tickX++;
    }
}
