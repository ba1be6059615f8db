/*
 * Builds each grid cell in code and keeps an array of thumbnails with one slot per provider. For
 * each position, getView chooses between two paths. When collapsed, it shows the provider's sample
 * bitmap directly. When expanded, it fills an empty slot through request, which stores a
 * placeholder and swaps in the filtered bitmap once the provider's callback delivers it.
 * setSelection highlights one cell, and release empties both arrays together.
 */
package blur.background.photo.ImagePic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import blur.background.photo.BlurFilterTask;
import blur.background.photo.ImagePic.BlurUtils.BitmapCallback;
import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.Utils.SingBase.FilterCategory;
import blur.background.photo.ImagePic.Utils.SingBase.FilteredBitmapProvider;

/**
 * The presets of one category, each a thumbnail over its title (liked ones marked with a heart).
 * Until the grid is expanded the thumbnails show the unfiltered sample; then each provider filters
 * it, and the load listener hears of every thumbnail that arrives.
 */
public class FilterListAdapter extends BaseAdapter {
    private final Context context;
    private FilteredBitmapProvider[] items;
    private final FilterCategory category;
    private OnAdapterLoadListener loadListener;
    /**
     * -1 matches no position, so no cell is highlighted.
     */
    private int selection = -1;
    private boolean expanded;
    /**
     * Same length as items; a null slot means no thumbnail has been requested yet for that
     * position.
     */
    private Bitmap[] thumbs;

    public interface OnAdapterLoadListener {
        void onLoaded(ImageSource source);
    }

    public FilterListAdapter(Context context, FilteredBitmapProvider[] items, FilterCategory category) {
        this.context = context;
        this.items = items;
        this.category = category;
        this.thumbs = new Bitmap[items.length];
    }

    public void setOnAdapterLoadListener(double d, boolean flag, OnAdapterLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSelection(boolean flag, int position) {
        selection = position;
        // Redraws so that both the old and the new selected cells update their background.
        notifyDataSetChanged();
    }

    public void setExpanded(boolean expanded) {
        // Does not redraw; cells switch to the other thumbnail source on their next getView.
        this.expanded = expanded;
    }

    /** Drops the providers; the adapter shows nothing afterwards. */
    public void release() {
        items = new FilteredBitmapProvider[0];
        // thumbs is replaced together with items so that indexes stay in range. A callback still
        // pending writes into the old array it captured, not this one.
        thumbs = new Bitmap[0];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when one is given. Otherwise it builds a 76 dp square image
        // above a white, centred title of the same width, so the image is child 0 and the title is
        // child 1.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            int size = DisplayUtils.dpToPx(context, 76.0F);
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.WHITE);
            cell.addView(title, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        FilteredBitmapProvider item = items[position];
        ImageView thumb = (ImageView) cell.getChildAt(0);
        TextView title = (TextView) cell.getChildAt(1);
        // Boolean.TRUE.equals treats a null result like FALSE, so only an explicit TRUE adds the
        // heart.
        title.setText(Boolean.TRUE.equals(item.isEnabled("m_eIcon02", true, 'p')) ? "\u2665 " + item.getTitle() : item.getTitle());
        // Only BlurFilterTask items have a title colour; every other item is set to transparent,
        // which also clears a colour left on a reused cell.
        title.setBackgroundColor(item instanceof BlurFilterTask ? ((BlurFilterTask) item).getColor() : Color.TRANSPARENT);
        cell.setSelected(position == selection);
        cell.setBackgroundColor(position == selection ? Color.WHITE : Color.TRANSPARENT);
        if (!expanded) {
            thumb.setImageBitmap(item.loadBitmap(0, true));
        } else {
            // Only a null slot starts a request; afterwards the slot holds the placeholder, so
            // later getView calls for this position do not ask again.
            if (thumbs[position] == null) {
                request(position);
            }
            thumb.setImageBitmap(thumbs[position]);
        }
        return cell;
    }

    /** Asks the provider for its filtered thumbnail once; a placeholder holds the slot meanwhile. */
    private void request(final int position) {
        final FilteredBitmapProvider item = items[position];
        // Captured so that the callback writes into the array that was current when the request
        // was made.
        final Bitmap[] slots = thumbs;
        // Filling the slot before the callback arrives keeps getView from sending a second request
        // in the meantime.
        slots[position] = item.loadBitmap(0, true);
        item.setBitmapCallback(1.0, 'a', new BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                slots[position] = bitmap;
                notifyDataSetChanged();
                if (loadListener != null) {
                    loadListener.onLoaded(item);
                }
            }
        });
    }
}
