/*
 * RecyclerView adapter that shows a list of ImageProcessor entries as an icon with a label and
 * tracks one selected entry by object identity. Binding paints the selected row in the accent
 * colour and every other row white. A tap moves the selection, refreshes the old and new rows,
 * then reports the entry to the OnItemSelectedListener and its position to the DialogListener. The
 * list is held by reference, so changes made to it only show after a notify call.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.R;
import blur.background.photo.ImagePic.Utils.SingBase.ImageProcessor;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<ImageProcessor> items;
    private DialogListener dialogListener;
    private OnItemSelectedListener selectionListener;

    /**
     * Compared by reference, not by equals, both when binding and on click; null means no row is
     * highlighted.
     */
    private ImageProcessor selected = null;

    public interface OnItemSelectedListener {
        void onItemSelected(ImageProcessor item);
    }

    public ItemAdapter(Context context, List<ImageProcessor> items) {
        this.context = context;
        this.items = items;
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context)
                .inflate(R.layout.x_gn_qd_fiozxy_gfw_nyjr_gn_bi, parent, false));
    }

    public void setDialogListener(String tag, float unused, DialogListener listener) {
        this.dialogListener = listener;
    }

    /**
     * A full refresh repaints every visible row, so the formerly highlighted one turns white
     * again.
     */
    public void clearSelection(boolean b) {
        selected = null;
        notifyDataSetChanged();
    }

    public void bindItem(ItemHolder holder, int position) {
        holder.bind(items, position);
    }

    public void setSelectionListener(int a, boolean b, OnItemSelectedListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The item must be an element of the list for any row to highlight; any other object leaves
     * all rows white.
     */
    public void setSelectedItem(float a, ImageProcessor item) {
        this.selected = item;
        notifyDataSetChanged();
    }

    // ======================
    // Inner ViewHolder
    // ======================
    class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.i_gn_nrl_rfns_gn_bi);
            label = itemView.findViewById(R.id.i_gn_sfrj_gn_bi);
            itemView.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View view) {
            // NO_POSITION means the holder is no longer tied to an adapter row, so the click is
            // ignored rather than indexing the list with it.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            ImageProcessor clicked = items.get(pos);

            // Rows are repainted only when the selection changes: previous is found by indexOf
            // before selected is overwritten, and both rows are notified so one loses the accent
            // colour and the other gains it.
            if (selected != clicked) {
                int previous = items.indexOf(selected);

                selected = clicked;

                notifyItemChanged(previous);
                notifyItemChanged(pos);
            }

            // Both listeners are told even when the tapped row was already selected, the selection
            // listener first and then the dialog listener.
            if (selectionListener != null) {
                selectionListener.onItemSelected(clicked);
            }
            if (dialogListener != null) {
                dialogListener.onItemClicked(pos);
            }
        }

        void bind(List<ImageProcessor> list, int position) {
            ImageProcessor item = list.get(position);

            // The icon resource id comes from getRadius, where AdjustItemsLoader stored the
            // drawable id through setRadius, and the label comes from getPath.
            icon.setImageResource(item.getRadius('t', 744));
            label.setText(item.getPath());

            // Both branches set the text colour and the icon filter, because a recycled holder
            // keeps the colours of the row it showed last.
            if (selected != item) {
                label.setTextColor(context.getResources().getColor(R.color.white));
                icon.setColorFilter(context.getResources().getColor(R.color.white));
            } else {
                label.setTextColor(context.getResources().getColor(R.color.colorAccent));
                icon.setColorFilter(context.getResources().getColor(R.color.colorAccent));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creation and binding route to createItemHolder and bindItem; the cast in
        // onBindViewHolder relies on every holder coming from createItemHolder.
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder) holder, position);
    }

    /** Told the position of each tapped item. */
    public interface DialogListener {
        void onItemClicked(int position);
    }
}
