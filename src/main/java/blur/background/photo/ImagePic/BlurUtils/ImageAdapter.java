/*
 * Feeds a RecyclerView built from ListItems in three row kinds: a banner row that pages through
 * images in a ViewPager with an indicator, title rows, and image rows that show a thumbnail and
 * title. getItemViewType maps each item's kind to a type number, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder dispatches on the holder class. Clicks on banner pages and
 * on image rows both reach one OnItemClickListener with an ImageFileHelper. The banner pager
 * always reads its pages from the first list item.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import blur.background.photo.ImagePic.DisplayUtils;
import blur.background.photo.ImagePic.ListItem;
import blur.background.photo.ImagePic.Utils.SingBase.ImageFileHelper;
import blur.background.photo.ImagePic.Utils.SingBase.IndicatorView;
import blur.background.photo.R;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * BANNER items map to 0, TITLE items to 1, and every other kind to 2; onCreateViewHolder
     * relies on these three values.
     */
    private int TYPE_DEFAULT = 2;
    private int TYPE_HEADER = 0;
    private int TYPE_TEXT = 1;
    private Context context;

    private List<ListItem> items;

    /**
     * Only the listener argument is kept; it may stay null, and both click paths check for that.
     */
    public void setOnItemClickListener(boolean flag, double value, boolean option, ImageAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ImageFileHelper item);
    }

    private OnItemClickListener listener;

    public ImageAdapter(Context context, List<ListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.x_gn_anjb_fifuyjw_nyjr_tqx_xydqj6_am6_gn_bi, parent, false);
            return new BannerViewHolder(headerView);
        } else if (viewType == TYPE_TEXT) {
            View textView = LayoutInflater.from(context).inflate(R.layout.x_gn_anjb_fifuyjw_nyjr_tqx_xydqj6_am7_gn_bi, parent, false);
            return new TextViewHolder(textView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.x_gn_anjb_fifuyjw_nyjr_tqx_xydqj6_am8_gn_bi, parent, false);
            return new ItemViewHolder(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = items.get(position);
        if (item.getKind(636, 't','b') == ListItem.ItemKind.BANNER) {
            return TYPE_HEADER;
        } else if (item.getKind(636,'t','b') == ListItem.ItemKind.TITLE) {
            return TYPE_TEXT;
        } else {
            return TYPE_DEFAULT;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bind(items, position);
        } else if (holder instanceof TextViewHolder) {
            ((TextViewHolder) holder).bind(items, position);
        } else if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(items, position);
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ViewPager viewPager;
        IndicatorView indicatorView;

        public BannerViewHolder(View view) {
            super(view);
            viewPager = view.findViewById(R.id.i_gn_anjb_ufljw_gn_bi);
            // Full screen width, with the height scaled from it; for example, a 1080-pixel-wide
            // screen gives a banner of roughly 750 pixels.
            view.getLayoutParams().width = DisplayUtils.getScreenWidth('i',"m_screen0",context);
            view.getLayoutParams().height = (int) (0.6944444444444444F*DisplayUtils.getScreenWidth('i',"m_screen0",context));
            // position is the page's offset from centre in page widths. Pages more than one page
            // away are hidden. Within range, scale falls linearly but never below 0.85: for
            // example, 0.1 gives 0.9, and 0.5 gives 0.85. The translation pulls a shrunk page
            // toward the centre by its horizontal margin minus half its vertical margin.
            viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    int width = page.getWidth();
                    int height = page.getHeight();

                    if (position < -1.0f) {
                        page.setAlpha(0f);
                    } else if (position <= 1.0f) {
                        float scaleFactor = Math.max(0.85f, 1.0f - Math.abs(position));
                        float vertMargin = height * (1 - scaleFactor) / 2;
                        float horzMargin = width * (1 - scaleFactor) / 2;
                        if (position < 0) {
                            page.setTranslationX(horzMargin - vertMargin / 2);
                        } else {
                            page.setTranslationX(-horzMargin + vertMargin / 2);
                        }

                        page.setScaleX(scaleFactor);
                        page.setScaleY(scaleFactor);

                        // Calculate alpha.
                        page.setAlpha((scaleFactor - 0.85f) / (1 - 0.85f) * 0.0f + 1.0f);
                    } else { // (1,+Infinity]
                        // This page is way off-screen to the right.
                        page.setAlpha(0f);
                    }
                }
            });
            // pagerAdapter is a field initializer, which Java runs before this constructor body,
            // so it is already non-null here.
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Keeps the indicator on the page the user settled on.
                    indicatorView.setCurrentItem(position);
                }

                @Override
                public void onPageScrolled(int position, float offset, int offsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            indicatorView = view.findViewById(R.id.i_gn_nsinhfytw_anjbufljw_gn_bi);
            // Bound after the pager has its adapter, so the indicator can read the page count.
            indicatorView.setViewPager('q',876,viewPager);
        }

        public void bind(List<ListItem> items, int position) {

        }

        /**
         * Page count, images and clicks all read items.get(0), whatever position the banner row is
         * bound at. The list must therefore be non-empty, with its banner data in the first item.
         */
        private androidx.viewpager.widget.PagerAdapter pagerAdapter = new androidx.viewpager.widget.PagerAdapter() {
            @Override
            public int getCount() {
                return items.get(0).getBannerItems('u',"m_getBmwb0").size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only views are removed, matching instantiateItem, which returns the page view as
                // its key.
                if (object instanceof View) {
                    container.removeView((View) object);
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Inflated without a parent and added to the container explicitly below.
                View imageItem = View.inflate(context, R.layout.x_gn_anjb_fifuyjw_nyjr_tqx_anjbufljw_xydqj6_gn_bi, null);
                ImageView imageView = imageItem.findViewById(R.id.i_gn_au_nrl_rfns_gn_bi);
                String url = items.get(0).getBannerItems('u',"m_getBmwb0").get(position).getRemotePath("m_getRem0", 0f);
                // Glide loads the banner URL at 720x500 and shows the placeholder drawable until
                // the image arrives.
                Glide.with(context).load(url).apply(new RequestOptions()
                                .placeholder(R.drawable.r_gn_qtfi_ijkfzqy_805_gn_bi)
                                .override(720, 500))
                        .into(imageView);
                container.addView(imageItem);

                imageItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Bounds are re-checked at click time because the first item's banner list
                        // may have changed size since this page was created.
                        if (position >= 0 && position < items.get(0).getBannerItems('u',"m_getBmwb0").size()) {
                            if (listener != null) {
                                // Passes the whole banner row's view, not the tapped page,
                                // together with that page's ImageFileHelper.
                                listener.onItemClick(BannerViewHolder.this.itemView, position, items.get(0).getBannerItems('u',"m_getBmwb0").get(position));
                            }
                        }
                    }
                });

                return imageItem;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity comparison works because instantiateItem returns the page view itself
                // as the key object.
                return view == object;
            }
        };
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        TextView titleView;

        View divider;

        public ItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.i_gn_nrl_rfns_gn_bi);
            titleView = itemView.findViewById(R.id.i_gn_xmtbyjcy_gn_bi);
            divider = itemView.findViewById(R.id.i_gn_qd_itbsqtfi_gn_bi);
            // Square cells half the screen wide; for example, 1080 pixels gives a 540x540 cell, so
            // two fit side by side in a grid layout.
            itemView.getLayoutParams().width = (int) (DisplayUtils.getScreenWidth('i',"m_screen0",context)/2.0F);
            itemView.getLayoutParams().height = (int) (DisplayUtils.getScreenWidth('i',"m_screen0",context)/2.0F);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    // The adapter position is -1 while data changes are still pending; the range
                    // check drops such taps.
                    if (pos >= 0 && pos < items.size()) {
                        if (listener != null) {
                            // Reads the adapter position a second time for the reported index,
                            // while the item comes from pos.
                            listener.onItemClick(itemView, getAdapterPosition(), items.get(pos).getItem(805f, true,858));
                        }
                    }
                }
            });
        }

        public void bind(List<ListItem> items, int position) {
            // A null list or an out-of-range position leaves the row showing whatever it held
            // before.
            if (items == null || position < 0 || position >= items.size()) {
                return;
            }
            ListItem item = items.get(position);
            // Rows whose ListItem has no ImageFileHelper keep their old contents.
            ImageFileHelper imageItem = item.getItem(805f, true,858);
            if (imageItem == null) {
                return;
            }
            titleView.setText(imageItem.getTitle());
            String url = imageItem.getThumbPath();
            Glide.with(context).load(url).apply(new RequestOptions()
                            .placeholder(R.drawable.r_gn_qtfi_ijkfzqy_805_gn_bi)
                            .override(300, 300))
                    .into(thumbnail);

            // Items with cached files hide the divider and centre the title. Others show the
            // divider and start-align the title with a 10-pixel left inset, in raw pixels rather
            // than dp.
            if (imageItem.hasCachedFiles(1004.0,true)) {
                divider.setVisibility(View.GONE);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(0, 0, 0, 0);
            } else {
                divider.setVisibility(View.VISIBLE);
                titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                titleView.setPadding(10, 0, 0, 0);
            }
        }
    }

    /**
     * Title rows span the full screen width and are 50dp tall.
     */
    class TextViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public TextViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.i_gn_ycy_ynyqj_gn_bi);
            itemView.getLayoutParams().width = DisplayUtils.getScreenWidth('i',"m_screen0",context);
            itemView.getLayoutParams().height = DisplayUtils.dpToPx(context, 50.0F);
        }

        public void bind(List<ListItem> items, int position) {
            ListItem item = items.get(position);
            // The text comes from the ListItem's own title, not from an ImageFileHelper.
            label.setText(item.getTitle());
        }
    }

}
