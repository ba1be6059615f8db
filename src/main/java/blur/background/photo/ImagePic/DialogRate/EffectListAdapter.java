/*
 * Adapts a flat list of image sources into effect tiles in which group items expand in place. The
 * list passed in is edited directly: expanding a group inserts its children right after it,
 * collapsing removes them, and collapseGroup closes the open group before another is toggled, so
 * normally only one is open. Taps are routed by item kind to EffectItemListener as plain item
 * clicks, group toggles or, for content groups, the matching downloaded effect found in
 * StorageObservable's cache. Newly inserted positions are queued so bindItem can animate them
 * once, and selectedPosition drives the selection mark.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import blur.background.photo.ImagePic.BlurUtils.BlurSettings;
import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.DisplayUtils;
import blur.background.photo.ImagePic.EffectGroupItem;
import blur.background.photo.ImagePic.Utils.SingBase.BitmapLoader;
import blur.background.photo.ImagePic.Utils.SingBase.CachedImage;
import blur.background.photo.ImagePic.Utils.SingBase.ImageFileHelper;
import blur.background.photo.ImagePic.Utils.SingBase.StorageObservable;
import blur.background.photo.R;

import java.util.ArrayList;
import java.util.List;

public class EffectListAdapter extends RecyclerView.Adapter {


    private Context context;
    private List<ImageSource> items;
    /**
     * Most recently created holder; overwritten on every onCreateViewHolder call.
     */
    private EffectViewHolder latestHolder;

    private static boolean notifying = true;
    /**
     * Position of the group opened by the last expanding tap, or -1 after a collapsing tap; passed
     * to onItemClick as positionExpanded.
     */
    private int expandedPosition = -1;
    private EffectItemListener listener;
    /**
     * Position that shows the selection mark, -1 for none; reset to -1 whenever a group is
     * toggled.
     */
    private int selectedPosition = -1;
    /**
     * Positions of freshly inserted children still waiting for their entry animation; bindItem
     * removes each one when it animates.
     */
    private List<Integer> insertedPositions = new ArrayList<>();
    /**
     * Tiles per screen width, recomputed in each holder's constructor as the ceiling of the screen
     * width over 70 dp in pixels; it caps how many inserted positions are queued.
     */
    private int columnCount = 0;

    public EffectListAdapter(List<ImageSource> items, Context context) {

        this.init(631.0F, "m_init0", context, items);
    }

    private void init(float y, String p, Context context, List<ImageSource> items) {

        this.context = context;
        // The caller's list is kept by reference, so expanding and collapsing groups changes it
        // for the caller too.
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

    public EffectViewHolder createHolder(ViewGroup parent, int n) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        latestHolder = new EffectViewHolder(inflater.inflate(
                R.layout.x_gn_anjb_xydqj8_fifuyjw_nyjr_gn_bi, parent, false));
        return latestHolder;
    }

    public void setListener(double bottom, float top, char stringLen, EffectItemListener listener) {

        this.listener = listener;
    }

    public void setSelectedPosition(boolean hasTouch, int textLen, int selectedPosition) {

        this.selectedPosition = selectedPosition;
        // The whole list is redrawn so the old mark is cleared as well as the new one drawn.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindHolder((EffectViewHolder) holder, position);
    }

    public void bindHolder(EffectViewHolder holder, int position) {

        // The static flag is flipped before and after each bind
        notifying = !notifying;
        holder.bindItem(position);
        notifying = !notifying;
    }

    /**
     * Collapses the expanded group unless it sits at i; the scan keeps the last expanded group
     * found. Children are removed one at a time at index + 1, the same slot each time because
     * later items shift up; for a group at 2 with 3 children, the items at 3, 4 and 5 go.
     */
    public void collapseGroup(int alpha, char r, int i) {

        int index = -1;
        for (int j = 0; j < items.size(); j++) {
            ImageSource item = items.get(j);
            if (item instanceof EffectGroupItem && ((EffectGroupItem) item).isExpanded()) {
                index = j;
            }
        }
        if (index >= 0 && i != index) {
            EffectGroupItem item = (EffectGroupItem) items.get(index);
            item.setExpanded(false);
            for (int j = 0; j < item.getChildren(true).size(); j++) {
                items.remove(index + 1);
            }
            // Queued animations are dropped because the positions they name no longer hold those
            // children.
            insertedPositions.clear();
            notifyItemRangeRemoved(index + 1, item.getChildren(true).size());
        }

    }

    class EffectViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        ImageView primaryImage;
        TextView primaryLabel;
        ImageView addImage;
        TextView addLabel;
        ImageView groupImage;
        TextView groupLabel;
        View primaryMark;
        View groupMark;
        View addMark;
        View selectedMark;
        ImageView lockImage;

        public EffectViewHolder(View itemView) {

            super(itemView);
            this.itemView = itemView;
            primaryMark = itemView.findViewById(R.id.i_gn_qd_lwtzu_htsyfnsjw_gn_bi);
            groupMark = itemView.findViewById(R.id.i_gn_qd_htsyjsy_htsyfnsjw_gn_bi);
            addMark = itemView.findViewById(R.id.i_gn_qd_fii_gn_bi);
            primaryImage = itemView.findViewById(R.id.i_gn_nrl_rfns_lwtzu_gn_bi);
            primaryLabel = itemView.findViewById(R.id.i_gn_yjcysfrj_lwtzu_gn_bi);
            addImage = itemView.findViewById(R.id.i_gn_nrl_rfns_fii_gn_bi);
            addLabel = itemView.findViewById(R.id.i_gn_yjcysfrj_fii_gn_bi);
            groupImage = itemView.findViewById(R.id.i_gn_nrl_rfns_gn_bi);
            groupLabel = itemView.findViewById(R.id.i_gn_yjcysfrj_gn_bi);
            selectedMark = itemView.findViewById(R.id.i_gn_yjcyxjqjhy_gn_bi);
            lockImage = itemView.findViewById(R.id.i_gn_nrl_itbsqtfi_gn_bi);

            columnCount = (int) Math.ceil(DisplayUtils.getScreenWidth('i', "m_screen0", context)
                    / DisplayUtils.dpToPx(context, 70.0F));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Taps on a holder with no valid adapter position, such as one being removed,
                    // are ignored.
                    int position = getAdapterPosition();
                    if (position < 0 || position >= items.size()) {

                        return;
                    }
                    ImageSource item = items.get(position);
                    if (item instanceof EffectGroupItem) {
                        // A group titled BlurSettings.GROUP_TITLE acts as a plain selectable item
                        // and is never expanded.
                        if (TextUtils.equals(item.getTitle(), BlurSettings.GROUP_TITLE)) {
                            if (listener != null) {
                                listener.onItemClick(position, expandedPosition, item);
                            }
                            selectedPosition = position;
                            notifyDataSetChanged();
                        } else {
                            // Content groups are not expanded. The tap looks up the downloaded
                            // effect with the same title and hands it to onEffectChosen, which
                            // gets null if none is cached.
                            if (item.getSourceType(636, 'n', 'b') == ImageSource.SourceType.CONTENT) {
                                ImageFileHelper file = findEffectFor((EffectGroupItem) item);
                                if (listener != null) {
                                    listener.onEffectChosen(file);
                                }
                                return;
                            }
                            // Closing another group can shift this one up, so its position is read
                            // again. For example, with a group at 2 showing 3 children, a tap on
                            // the group at 7 finds it at 4 after the collapse.
                            collapseGroup(786, 'a', position);
                            position = getAdapterPosition();
                            if (position < 0 || position >= items.size()) {

                                return;
                            }
                            item = items.get(position);

                            int insertPosition = position;
                            selectedPosition = -1;

                            EffectGroupItem groupItem = (EffectGroupItem) item;
                            boolean expanded = groupItem.isExpanded();
                            int size = groupItem.getChildren(true).size();

                            if (!expanded) {
                                expandedPosition = position;
                                groupItem.setExpanded(!expanded);
                                // Children go into consecutive slots after the group. Only the
                                // first columnCount - 1 positions are queued for animation across
                                // all expansions; with columnCount 5, at most 4 are queued.
                                for (int i = 0; i < size; i++) {
                                    items.add(insertPosition + i + 1, groupItem.getChildren(true).get(i));
                                    if (insertedPositions.size() < columnCount - 1) {
                                        insertedPositions.add(insertPosition + i + 1);
                                    }
                                }
                                EffectListAdapter.this.notifyItemRangeInserted(position + 1, size);
                                if (listener != null) {
                                    listener.onGroupToggled(position, true);
                                }
                            } else {
                                expandedPosition = -1;
                                groupItem.setExpanded(!expanded);

                                // Same removal pattern as collapseGroup; any queued animations are
                                // discarded.
                                for (int i = 0; i < size; i++) {
                                    items.remove(insertPosition + 1);
                                    insertedPositions.clear();
                                }
                                EffectListAdapter.this.notifyItemRangeRemoved(insertPosition + 1, size);
                                if (listener != null) {
                                    listener.onGroupToggled(position, false);
                                }
                            }
                        }


                    } else {
                        if (listener != null) {
                            listener.onItemClick(position, expandedPosition, item);
                        }
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Searches every cached entry's file list for the first effect whose title equals the
         * group's title. Returns null when the cache is null or nothing matches, and skips entries
         * whose file list is null.
         */
        public ImageFileHelper findEffectFor(EffectGroupItem groupItem) {

            List<CachedImage> cachedImages =
                    StorageObservable.getInstance().getCachedItems('b', "m_oupRe3", true, 758.0, 757.0F);
            if (cachedImages != null) {
                for (int i = 0; i < cachedImages.size(); i++) {
                    List<ImageFileHelper> files = cachedImages.get(i).getFiles(1273.0F, 1230);
                    if (files != null) {
                        for (int j = 0; j < files.size(); j++) {
                            ImageFileHelper effect = files.get(j);
                            if (groupItem.getTitle().equals(effect.getTitle())) {
                                return effect;
                            }
                        }
                    }
                }
            }
            return null;
        }

        public void bindItem(int j) {

            // If j is queued more than once, the last match is animated and removed, and the
            // others stay queued. remove(int) here removes by index, not by value.
            boolean notify = false;
            int listIndex = -1;
            for (int i = 0; i < insertedPositions.size(); i++) {
                if (insertedPositions.get(i) == j) {
                    notify = true;
                    listIndex = i;
                }
            }
            if (notify) {
                Animation animation = AnimationUtils
                        .loadAnimation(context, R.anim.r_gn_jcuqnxy_fiins_gn_bi);
                itemView.startAnimation(animation);
                insertedPositions.remove(listIndex);
            }

            ImageSource item = items.get(j);
            // Holders are recycled, so the lock icon and the marks are reset on every bind before
            // the item's kind decides what is shown.
            lockImage.setVisibility(View.GONE);
            ImageView imageView;
            TextView textView;
            if (item instanceof EffectGroupItem) {
                groupMark.setVisibility(View.GONE);
                // Group titles ending in "_add" use the add views; other groups use the primary
                // views, and non-group items use the remaining set.
                if (!item.getTitle().endsWith("_add")) {
                    primaryMark.setVisibility(View.VISIBLE);
                    addMark.setVisibility(View.GONE);
                    imageView = primaryImage;
                    textView = primaryLabel;
                } else {
                    primaryMark.setVisibility(View.GONE);
                    addMark.setVisibility(View.VISIBLE);
                    imageView = addImage;
                    textView = addLabel;
                }
                // Content groups load their image through Glide with a placeholder and show the
                // lock icon. For other groups, any Glide request on the view is cleared so a
                // recycled view is not filled by an earlier load.
                if (item.getSourceType(636, 'n', 'b') == ImageSource.SourceType.CONTENT) {
                    Glide.with(context)
                            .load(item.getText("m_ileName01", 'a'))
                            .apply(new com.bumptech.glide.request.RequestOptions()
                                    .placeholder(R.drawable.r_gn_qtfi_ijkfzqy_855_gn_bi))
                            .into(imageView);
                    lockImage.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(context).clear(imageView);
                }
            } else {
                primaryMark.setVisibility(View.GONE);
                addMark.setVisibility(View.GONE);
                groupMark.setVisibility(View.VISIBLE);
                imageView = groupImage;
                textView = groupLabel;
            }

            // FILE sources load through BitmapLoader.loadAssetBitmap and RESOURCE sources through
            // loadFromSdCard. Content sources reach neither branch and keep the Glide image.
            if (item.getText("m_ileName01", 'a') != null) {
                if (item.getSourceType(636, 'n', 'b') == ImageSource.SourceType.FILE) {
                    Bitmap bitmap = BitmapLoader.loadAssetBitmap(true, 1350, context.getResources(), item.getText("m_ileName01", 'a'));
                    // The bitmap is set only when it loaded with a non-zero size. Otherwise the
                    // view is cleared.
                    if (bitmap != null && bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView.setImageBitmap(null);
                    }
                } else if (item.getSourceType(636, 'n', 'b')
                        == ImageSource.SourceType.RESOURCE) {
                    Bitmap bitmap = BitmapLoader.loadFromSdCard(1122, 'v', context, item.getText("m_ileName01", 'a'));
                    if (bitmap != null && bitmap.getHeight() > 0 && bitmap.getWidth() > 0) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView.setImageBitmap(null);
                    }
                }
            } else {

                imageView.setImageBitmap(null);
            }
            // Content items show their title with underscores removed, so "Soft_Blur" becomes
            // "SoftBlur"; others show their path.
            if (item.getSourceType(636, 'n', 'b') == ImageSource.SourceType.CONTENT) {
                textView.setText(item.getTitle().replace("_", ""));
            } else {
                textView.setText(item.getPath());
            }
            // The mark shows only at the selected position, and never on an item whose title ends
            // in "_add".
            if (selectedPosition == j && !item.getTitle().endsWith("_add")) {
                selectedMark.setVisibility(View.VISIBLE);
            } else {
                selectedMark.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Tap callbacks: positionExpanded is the last expanded group position or -1, and
     * onEffectChosen may receive null.
     */
    public interface EffectItemListener {

        void onItemClick(int positionTapped, int positionExpanded, ImageSource itemData);

        void onGroupToggled(int positionResposta, boolean shouldExpand);

        void onEffectChosen(ImageFileHelper effect);
    }
}
