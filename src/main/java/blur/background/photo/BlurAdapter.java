/*
 * Lists filter presets as 61dp square tiles, each with an asset thumbnail, an optional title and a
 * mark on the selected item. onBindViewHolder hands each position to bindItem, which has the view
 * holder fill its tile from the shared items list. A click on a tile changes the adapter-wide
 * selected reference, redraws the affected tiles and reports the item to the one listener given to
 * setListener. Selection is compared by reference, and before any click the first bind falls back
 * to the item at defaultIndex.
 */
package blur.background.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.ImagePic.DialogRate.FilterSettings;
import blur.background.photo.ImagePic.DisplayUtils;

import java.util.List;

public class BlurAdapter extends RecyclerView.Adapter<BlurAdapter.EffectViewHolder> {
    private final Context context;
    private final List<blur.background.photo.ImagePic.DialogRate.FilterSettings> items;
    /**
     * The marked item, compared by reference; it stays null until the first bind or a click sets
     * it.
     */
    private FilterSettings selected = null;
    /**
     * While true, clicks are ignored entirely, with no selection change and no listener call.
     */
    private boolean locked = false;
    private int defaultIndex = 0;
    private OnItemSelectListener listener;
    private static boolean flag = true;

    public interface OnItemSelectListener {
        void onItemSelected(FilterSettings item);
    }

    public BlurAdapter(Context context, List<FilterSettings> items) {
        flag ^= true;
        this.context = context;
        flag ^= true;
        this.items = items;
        flag ^= true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectViewHolder(
                LayoutInflater.from(context).inflate(R.layout.x_gn_qd_xmfuj_nyjr_gn_bi, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setListener(boolean z, String s, OnItemSelectListener listener) {
        // Replaces any earlier listener; null is accepted because the click handler checks for it.
        this.listener = listener;
    }

    public void bindItem(EffectViewHolder holder, int position) {
        flag ^= true;
        holder.bind(this.items, position);
        flag ^= true;
    }

    class EffectViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView label;
        final View selectedMark;

        EffectViewHolder(View itemView) {
            super(itemView);

            // Overrides the inflated layout's size, so every tile is 61dp square whatever the item
            // layout declares.
            itemView.getLayoutParams().width = DisplayUtils.dpToPx(context, 61.0F);
            itemView.getLayoutParams().height = DisplayUtils.dpToPx(context, 61.0F);

            thumbnail = itemView.findViewById(R.id.i_gn_nrl_rfns_gn_bi);
            selectedMark = itemView.findViewById(R.id.i_gn_qd_xjqjhyji_gn_bi);
            label = itemView.findViewById(R.id.i_gn_sfrj_gn_bi);

            itemView.setOnClickListener(view -> onItemClick(view));
        }

        private void onItemClick(View view) {
            if (!locked) {
                int clickIndex = getAdapterPosition();
                FilterSettings fx = items.get(clickIndex);
                // Reference comparison: clicking the tile that is already marked skips the redraw
                // but still notifies the listener below.
                if (selected != fx) {
                    // The old index is looked up before selected is overwritten; after the
                    // overwrite, the old tile could no longer be found to clear its mark.
                    int oldIndex = items.indexOf(selected);
                    selected = fx;
                    // Redraw the previously and the newly selected items
                    BlurAdapter.this.notifyItemChanged(oldIndex);
                    BlurAdapter.this.notifyItemChanged(getLayoutPosition());
                }
                if (listener != null) {
                    listener.onItemSelected(fx);
                }
            }
        }

        void bind(List<FilterSettings> list, int position) {
            FilterSettings mm = list.get(position);
            String path = "file:///android_asset/" + mm.getText("m_ileName01", 'a');
            // Thumbnails are centre-cropped first and then rounded with a 5dp radius on all four
            // corners and zero margin, so the rounding follows the cropped square.
            com.bumptech.glide.Glide.with(BlurAdapter.this.context).load(path)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(
                            new com.bumptech.glide.load.MultiTransformation<>(
                                    new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                    new jp.wasabeef.glide.transformations.RoundedCornersTransformation(DisplayUtils.dpToPx(BlurAdapter.this.context, 5.0F), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL)
                            )
                    ))
                    .into(thumbnail);

            // Tiles without a title hide the label with GONE, so it takes no space.
            if (mm.getTitle() != null) {
                label.setText(mm.getTitle());
                label.setVisibility(View.VISIBLE);
            } else {
                label.setVisibility(View.GONE);
            }

            // Lazy default: the first bind marks items[defaultIndex], item 0 here, without a click
            // and without calling the listener.
            if (selected == null) {
                selected = items.get(defaultIndex);
            }

            // INVISIBLE rather than GONE keeps the mark's space, so tiles keep their layout when
            // the selection moves.
            if (mm == selected) {
                selectedMark.setVisibility(View.VISIBLE);
            } else {
                selectedMark.setVisibility(View.INVISIBLE);
            }
        }
    }
}
