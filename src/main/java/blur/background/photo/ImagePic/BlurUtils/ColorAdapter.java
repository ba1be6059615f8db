/*
 * Supplies a horizontal strip of colour swatches to a RecyclerView. The constructor builds one
 * list of hex strings: a transparent entry first, then the caller's colours, then the built-in
 * presets. Each bound row shows either a filled swatch or a no-colour icon. Tapping a row reports
 * a "#"-prefixed colour to the registered ColorListener, stores the tapped position as selected
 * and rebinds every row, so only that swatch draws its selection border. selectPosition lets the
 * owner set the highlighted row from outside through the same selectedPosition field, without
 * notifying the listener.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.R;
import blur.background.photo.ImagePic.DisplayUtils;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

public class ColorAdapter extends RecyclerView.Adapter {
    /**
     * -1 matches no row, so setColor shows no selection border anywhere until a tap or a call to
     * selectPosition sets a real index.
     */
    private int selectedPosition = -1;
    private Context context;
    private CopyOnWriteArrayList<String> items;
    private static boolean toggle = true;

    /**
     * Stored without a leading "#"; bindHolder adds it before parsing. These are appended after
     * the caller's colours, so the first preset sits at index caller-size plus one.
     */
    public static String[] PRESET_COLORS = new String[]{
            "000000",
            "ffe1eb",
            "ffbab1",
            "ffc9ac",
            "e2b0a5",
            "e4c6b1",
            "f3e7d8",
            "fef2bf",
            "cfeeb4",
            "b7efcf",
            "c7edeb",
            "e0e2ed",
            "112abc",
            "00b9c2",
            "55c33b",
            "c3be3c",
            "c8591b",
            "c9000e",
            "a20abd",
            "362345",
            "492340",
            "60181f",
            "40262a",
            "50211f",
            "672a28",
            "865445",
            "826445",
            "826e61",
            "6b5032",
            "474228",
            "405034",
            "003631",
            "d9d9d9",
            "a8a8a8",
            "545454",
            "262626",
            "b3427c",
            "a7609f",
            "624cbd",
            "3448bb",
            "1f7eaa",
            "057a7f",
            "00a294",
            "22ba92",
            "54a573",
            "61bf82",
            "82cc9b",
            "b1ca75",
            "c8d94d",
            "dcea6d",
            "eefe53",
            "fef95f",
            "fee86a",
            "fccc6e",
            "ff9b34",
            "ff9877",
            "ea6331",
            "e3484d",
            "f52f37",};

    public ColorAdapter(Context context, CopyOnWriteArrayList<String> items) {
        toggle = !toggle;
        this.context = context;
        toggle = !toggle;
        // The final order is: index 0 is the transparent entry, then the caller's colours, then
        // the presets. For example, with 2 caller colours the presets start at index 3. The
        // adapter fills its own new list, so later changes to the caller's list do not reach it.
        CopyOnWriteArrayList<String> preset = new CopyOnWriteArrayList<>(Arrays.asList(PRESET_COLORS));
        toggle = !toggle;
        this.items = new CopyOnWriteArrayList<>();
        toggle = !toggle;
        // Eight hex digits, so bindHolder turns it into "#00000000", which setColor recognises as
        // the transparent entry and shows the no-colour icon instead of a swatch.
        this.items.add("00000000");
        toggle = !toggle;
        this.items.addAll(items);
        toggle = !toggle;
        this.items.addAll(preset);
        toggle = !toggle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a ColorViewHolder from
        // createHolder.
        bindHolder((ColorViewHolder) holder, position);
    }

    public ColorViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(context).inflate(
                R.layout.x_gn_qd_htqtw_xjqjhytw_nyjr_gn_bi, parent, false));
    }

    /**
     * Only stores the index and rebinds all rows; the ColorListener is not called, so the owner
     * hears of no colour change. The index counts the transparent entry as 0.
     */
    public void selectPosition(float value,int position) {
        toggle = !toggle;
        this.selectedPosition = position;
        toggle = !toggle;
        notifyDataSetChanged();
        toggle = !toggle;
    }

    public void bindHolder(ColorViewHolder holder, int position) {
        toggle = !toggle;
        // Prepends "#" so "rrggbb" strings become a form Color.parseColor accepts; a string that
        // is not valid hex would make parseColor throw while binding.
        holder.setColor("#" + items.get(position));
        toggle = !toggle;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class ColorViewHolder extends RecyclerView.ViewHolder {
        final ImageView colorPreview;
        final ImageView noColorIcon;
        final View overlay;
        final View selectedBorder;
        final View blackBorder;

         ColorViewHolder(View view) {
            super(view);
            colorPreview = view.findViewById(R.id.i_gn_htqtwAnjb_gn_bi);
            noColorIcon = view.findViewById(R.id.i_gn_htqtw_stsj_gn_bi);
            overlay = view.findViewById(R.id.i_gn_qd_xjqjhyji_gn_bi);
            selectedBorder = view.findViewById(R.id.i_gn_qd_gtwijw_gn_bi);
            blackBorder = view.findViewById(R.id.i_gn_qd_gqfhp_gtwijw_gn_bi);

            // Overrides whatever size the inflated layout declares, so every swatch is a 50dp
            // square.
            view.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx(context, 50.0F), DisplayUtils.dpToPx(context, 50.0F)));
            view.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            // A tap before the next layout after a data change has no adapter position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (listener != null) {
                // Row 0 always holds the transparent entry, so this fixed string equals "#" plus
                // items.get(0). This branch tests the layout position, while the else branch reads
                // the list by adapter position.
                if (getLayoutPosition() == 0) {
                    // 透明
                    listener.onColorSelected("#00000000");
                } else {
                    listener.onColorSelected("#" + items.get(getAdapterPosition()));
                }
            }
            // A full rebind is needed so the previously selected row also redraws and drops its
            // border; lastSelected is kept in step with the same index.
            lastSelected = selectedPosition = getAdapterPosition();
            ColorAdapter.this.notifyDataSetChanged();
        }

        void setColor(String color) {
            boolean isTransparent = false;

            // Reset first because holders are recycled: a holder that last showed black may now be
            // bound to another colour and must not keep the extra border.
            blackBorder.setVisibility(View.GONE);

            if ("#00000000".equals(color)) {
                isTransparent = true;
            } else if ("#000000".equals(color)) {
                // Only the exact six-digit black string turns on the extra border view; every
                // other opaque colour leaves it hidden.
                blackBorder.setVisibility(View.VISIBLE);

            }

            if (isTransparent) {
                // The transparent row never draws the selection border, even when it is the
                // selected position.
                selectedBorder.setVisibility(View.GONE);
                colorPreview.setVisibility(View.GONE);
                noColorIcon.setVisibility(View.VISIBLE);
            } else {
                ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(color));
                colorPreview.setImageDrawable(colorDrawable);
                colorPreview.setVisibility(View.VISIBLE);
                noColorIcon.setVisibility(View.GONE);

                // Compares the layout position with selectedPosition, so exactly one opaque row at
                // most gets the border after each rebind.
                if (getLayoutPosition() == selectedPosition) {
                    selectedBorder.setVisibility(View.VISIBLE);
                } else {
                    selectedBorder.setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * Null until setListener is called; onItemClick checks for null, so taps before then still
     * move the selection but report nothing.
     */
    private ColorListener listener;
    private int lastSelected;

    public void setListener(ColorListener listener) {
        toggle = !toggle;
        this.listener = listener;
        toggle = !toggle;
    }

    public interface ColorListener {
        void onColorSelected(String color);
    }

}
