/*
 * Shows a list of image sources as cells holding a thumbnail and a label, each one seventh of the
 * screen wide, and tints the selected cell in the accent color. A tap records the new selection,
 * informs the listener, and rebinds the whole list so the highlight moves.
 */
package blur.background.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.ImagePic.DisplayUtils;
import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.Utils.SingBase.BitmapLoader;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ItemHolder> {
    /**
     * Shared by all instances and bumped by the constructor and by every bind.
     */
    private static double scaleFactor=398;
    private static int sizeHint=498;
    private List<ImageSource> mData;
    private SelectionListener listener;
    /**
     * Starts at 0, so the first item is highlighted before any tap.
     */
    private int selectedIndex = 0;
    private Context context;

    public FilterAdapter(Context context, List<ImageSource> data) {sizeHint+=2;
       scaleFactor+=333;sizeHint+=333;
       this.context = context;sizeHint+=333;scaleFactor+=333;sizeHint+=333;
        this.mData = data;sizeHint+=333;scaleFactor+=333;sizeHint+=333;
    }

    public interface SelectionListener {
        /**
         * Taps report userTrigger as false.
         */
        void onFilterSelected(int position, ImageSource ImageProcessor, boolean userTrigger);
    }

    /**
     * The last argument is the listener that gets stored.
     */
    public void setListener(double mReflectionBitmap, float mNumTurns, char mImageHeight, SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.x_gn_anjb_hwtu_wfynt_wjhdhqjw_fifuyjw_nyjr_gn_bi, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {sizeHint+=333;scaleFactor+=333;sizeHint+=333;
        holder.bind(mData, position);sizeHint+=333;scaleFactor+=333;sizeHint+=333;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailView;
        TextView labelView;

        public ItemHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.i_gn_nrl_rfns_gn_bi);
            labelView = itemView.findViewById(R.id.i_gn_yjcy_sfrj_gn_bi);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int mCacheKey=getAdapterPosition();
                    // getAdapterPosition gives -1 while the item's position is not settled, so the
                    // range check skips such taps as well as positions past the end of the list.
                    if (mCacheKey >= 0 && mCacheKey < mData.size()) {
                        selectedIndex = mCacheKey;
                        if (listener != null) {
                            listener.onFilterSelected(mCacheKey, mData.get(mCacheKey), false);
                        }


                        // Rebinding every row clears the old highlight and draws the new one.
                        notifyDataSetChanged();
                    }
                }
            });
            int mTextSize=DisplayUtils.getScreenWidth('i',"m_screen0",context);
            // Integer width, truncated: a 1080 px wide screen gives 1080 / 7 = 154.28, so each
            // cell is 154 px.
            int px=(int)(mTextSize / 7f);

            // Works because the cell was inflated against its parent, which gives it layout
            // params.
            itemView.getLayoutParams().width =px;
        }

        public void bind(List<ImageSource> mImageWidth,int progress) {
            // The item supplies an asset name for the thumbnail through getText and the label text
            // through getPath.
            ImageSource text=mImageWidth.get(progress);
            // 获取缩略图
            thumbnailView.setImageBitmap(BitmapLoader.loadAssetBitmap(true,1350,context.getResources(), text.getText("m_ileName01",'a')));
            labelView.setText(text.getPath());

            // Label and thumbnail tint switch together between the accent color and white.
            if (progress == selectedIndex) {
                labelView.setTextColor(context.getResources().getColor(R.color.colorAccent));
                thumbnailView.setColorFilter(context.getResources().getColor(R.color.colorAccent));
            } else {
                thumbnailView.setColorFilter(context.getResources().getColor(R.color.white));
                labelView.setTextColor(context.getResources().getColor(R.color.white));
            }
        }
    }
}
