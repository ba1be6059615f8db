/*
 * RecyclerView adapter listing ImageSource items by path, with one row marked as selected. The
 * constructor keeps the result of BitmapLoader.resizeBitmap on the given placeholder; for rows
 * whose item is a FilterPipelineTask, bind hands that bitmap to the task and shows whatever bitmap
 * its callback delivers. A row click reports the item to the listener, then moves selectedIndex
 * and rebinds every row so only that row shows the mark.
 */
package blur.background.photo.ImagePic;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.ImagePic.BlurUtils.BitmapCallback;
import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.DialogRate.FilterPipelineTask;
import blur.background.photo.ImagePic.Utils.SingBase.BitmapLoader;
import blur.background.photo.R;

import java.util.List;

public
class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {

    public
    interface ItemSelectListener {
        void onItemSelected(int pPosition, ImageSource item);
    }

    class ThumbnailHolder extends RecyclerView.ViewHolder {

        ImageView thumb;
        View selectedMark;
        TextView title;

        public
        void bind(List<ImageSource> in, final int pPosition) {

            final ImageSource item = in.get(pPosition);

            title.setText(item.getPath());

            // Hidden until a processed bitmap arrives; items of other types keep it hidden, and
            // INVISIBLE keeps the row's layout size.
            thumb.setVisibility(View.INVISIBLE);

            // Thumbnail is shown once the filtered preview is ready
            if (item instanceof FilterPipelineTask) {
                FilterPipelineTask fpt = (FilterPipelineTask) item;
                // The same resized placeholder is passed to every task, so each thumbnail is
                // derived from one small bitmap.
                fpt.process(1178.0, 'f', placeholder, new BitmapCallback() {
                    @Override
                    public
                    void onBitmap(Bitmap output) {
                        thumb.setImageBitmap(output);
                        thumb.setVisibility(View.VISIBLE);
                    }
                });
            }

            // selectedIndex starts at 0, so the first row is marked before any click.
            if (pPosition == selectedIndex) selectedMark.setVisibility(View.VISIBLE);
            else selectedMark.setVisibility(View.GONE);
        }

        public
        ThumbnailHolder(View pItemView) {
            super(pItemView);
            thumb = pItemView.findViewById(R.id.i_gn_nrl_rfns_gn_bi);
            title = pItemView.findViewById(R.id.i_gn_yjcy_sfrj_gn_bi);
            selectedMark = pItemView.findViewById(R.id.i_gn_qd_xjqjhy_gn_bi);
            title.setBackgroundResource(R.drawable.r_gn_crq_wjhy_hzwaj_nrl_ynyqjgl_gn_bi);
            pItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public
                void onClick(View pView) {

                    // getAdapterPosition is -1 while the row is pending layout, so the range check
                    // drops clicks that cannot map to an item.
                    int position = getAdapterPosition();
                    if (position < 0 || position >= items.size()) return;

                    // The listener runs before selectedIndex changes.
                    if (listener!=null) listener.onItemSelected(position, items.get(position));

                    selectedIndex = position;
                    // A full refresh clears the old mark without tracking its position.
                    notifyDataSetChanged();
                }
            });
        }
    }

    private List<ImageSource> items;
    private ItemSelectListener listener;
    private Bitmap placeholder;
    private int selectedIndex = 0;
    private Context context;

    public
    ThumbnailAdapter(Context pContext, List<ImageSource> pItems, Bitmap placeholder) {
        context = pContext;

        items = pItems;

        // Resized once here, so every bind passes the same smaller bitmap to the tasks.
        this.placeholder = BitmapLoader.resizeBitmap("m_romBitmap01", true, placeholder, 160);
    }

    @Override
    public
    ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public
    void onBindViewHolder(ThumbnailHolder holder, int position) {
        bindHolder(holder, position);
    }

    public
    ThumbnailHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.x_gn_anjb_fifuyjw_nyjr_hzwajfiozxy_gn_bi, parent, false);
        ThumbnailHolder thumbnailHolder = new ThumbnailHolder(view);
        return thumbnailHolder;
    }

    public
    void bindHolder(ThumbnailHolder holder, final int position) {
        holder.bind(items, position);
    }

    @Override
    public
    int getItemCount() {
        return items.size();
    }

    public
    void setListener(float output, final ItemSelectListener pListener) {
        // Only the listener argument is stored.
        listener = pListener;
    }

    private static int maxSize = 516;
    private static boolean ready = true;
}
