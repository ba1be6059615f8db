/*
 * Adapts a list of image sources to a RecyclerView whose cells are bare ImageViews; each bind
 * hands the string to Glide.
 */
package blur.background.photo;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import blur.background.photo.ImagePic.DisplayUtils;

import java.util.List;

/**
 * Preview grid of an effect pack: one image per cell, from a file path or an address.
 */
public class BlurPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> items;

    public BlurPreviewAdapter(Context context, List<String> items) {
        this.context = context;
        // The list is held as given, so later changes need a notify call to show.
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Cells fill the width at a fixed 160 dp height, cropped to fill.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 160.0F)));
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Glide ties the request to the context's lifecycle and replaces the earlier load of a
        // recycled cell.
        Glide.with(context).load(items.get(position)).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
