/*
 * Shows a horizontal strip of ten filter categories, each with a thumbnail and a label. Picking a
 * category collapses every category, fills that category's grid with its filters and sizes the
 * grid to fit them. Clicking a filter reports it to an OnFilterActionListener and shows a like
 * toggle. The toggle saves favourites as a comma-separated list of category,type,name triples
 * through FileUtils. The category handlers, the grid click handler and the like button share
 * pageIndex, currentIndex, itemCount, dataSource, filterAdapter and selectedIndex, and each
 * handler reads what the one before it left there.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import blur.background.photo.FilterItemView;
import blur.background.photo.R;
import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.DisplayUtils;
import blur.background.photo.ImagePic.FileUtils;
import blur.background.photo.ImagePic.FilterListAdapter;
import blur.background.photo.ImagePic.Utils.SingBase.BitmapLoader;
import blur.background.photo.ImagePic.Utils.SingBase.FilterCategory;
import blur.background.photo.ImagePic.Utils.SingBase.FilteredBitmapProvider;

public class FilterSelectorView extends FrameLayout {

    /**
     * Grid of the category chosen last; setupGrid looks it up again on every selection through
     * gridIds[page].
     */
    private FilterGridView filterGridView;

    // ── Data ──

    private FilterListAdapter filterAdapter;
    private static int unusedIntValue = 636;

    // ── State ──

    protected int selectedIndex;

    private HorizontalScrollView scrollView;
    private FilterItemView filterItem9;
    private FilterItemView filterItem8;
    private FilterItemView filterItem7;
    private FilterItemView filterItem6;
    private FilterItemView filterItem5;
    private FilterItemView filterItem4;
    private FilterItemView filterItem3;
    private FilterItemView filterItem2;

    private static double unusedDoubleValue = 734.0;
    private FilterItemView filterItem1;
    private FilterItemView filterItem0;
    private View likeButton;
    private FilterItemView[] filterItems = {filterItem0, filterItem1, filterItem2, filterItem3, filterItem4, filterItem5, filterItem6, filterItem7, filterItem8, filterItem9};
    private ImageView thumbnailView9;
    private ImageView thumbnailView8;
    private ImageView thumbnailView7;
    private ImageView thumbnailView6;
    private ImageView thumbnailView5;
    private ImageView thumbnailView4;
    private ImageView thumbnailView3;
    private ImageView thumbnailView2;
    private ImageView thumbnailView1;
    private ImageView thumbnailView0;
    /**
     * Width of one filter cell in dp. A grid is sized to this times its filter count, so 6 filters
     * give 480 dp before conversion to pixels.
     */
    private int itemWidthDp = 80;
    private Context context;
    /**
     * Filter source for the open category. setupGrid rebuilds it on every selection, and the grid
     * click handler and the like button read from it by position.
     */
    private FilterItemPanel dataSource;
    /**
     * Category index passed to the last setupGrid; scrollToSelected and the like-button hiding
     * rule read it.
     */
    private int pageIndex = 0;
    /**
     * Target offset in pixels from the last scrollToSelected call.
     */
    private int scrollX;
    /**
     * Category names; labels[i] is written into the label next to thumbnail i.
     */
    private String[] labels = {"Time", "Winter", "Beach", "Summer", "Fruit", "Gloam", "Scenery", "Autumn", "Spring", "Viggen"};

    /**
     * Grid view ids indexed by category, so a page outside 0 to 9 makes setupGrid fail on the
     * array lookup.
     */
    private int[] gridIds = {R.id.i_gn_mweqaKnqyjw5_gn_bi, R.id.i_gn_mweqaKnqyjw6_gn_bi, R.id.i_gn_mweqaKnqyjw7_gn_bi, R.id.i_gn_mweqaKnqyjw8_gn_bi, R.id.i_gn_mweqaKnqyjw9_gn_bi, R.id.i_gn_mweqaKnqyjw0_gn_bi, R.id.i_gn_mweqaKnqyjw1_gn_bi, R.id.i_gn_mweqaKnqyjw2_gn_bi, R.id.i_gn_mweqaKnqyjw3_gn_bi, R.id.i_gn_mweqaKnqyjw4_gn_bi};
    /**
     * Ids of the ten category items, in the same order as filterItem0 to filterItem9 are looked up
     * in loadImages.
     */
    private int[] labelIds = {R.id.i_gn_knqyjwlwtzu5_gn_bi, R.id.i_gn_knqyjwlwtzu6_gn_bi, R.id.i_gn_knqyjwlwtzu7_gn_bi, R.id.i_gn_knqyjwlwtzu8_gn_bi, R.id.i_gn_knqyjwlwtzu9_gn_bi, R.id.i_gn_knqyjwlwtzu0_gn_bi, R.id.i_gn_knqyjwlwtzu1_gn_bi, R.id.i_gn_knqyjwlwtzu2_gn_bi, R.id.i_gn_knqyjwlwtzu3_gn_bi, R.id.i_gn_knqyjwlwtzu4_gn_bi};

    // ── Listeners ──

    private OnFilterActionListener listener;
    /**
     * Filter count of the grid that is open now. Deselecting a category sets it back to 0, and
     * onPageChanged uses it to correct the scroll position.
     */
    private int itemCount = 0;
    /**
     * Category chosen last. Each onSelected handler sets it only after onPageChanged has compared
     * the new index against the old value.
     */
    private int currentIndex = 0;

    /**
     * Callback for a filter click, with the clicked filter, its position in the grid, its category
     * and the like list read when that grid was built.
     */
    public interface OnFilterActionListener {
        void onFilterSelected(ImageSource source, int position, int page, String likeList);
    }


    /**
     * The layout is inflated before anything else because loadImages finds its views in the
     * inflated layout.
     */
    public FilterSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout(context);
    }

    //  加载缩略图
    
    private void loadImages(float scale) {

        // 加载所有滤镜缩略图
        Bitmap image0 = BitmapLoader.loadAssetBitmap(true, 1350, getResources(), "filter/image/image_0.jpg");
        // Only nine thumbnails are decoded here; item 9's image view is looked up below but never
        // gets a bitmap.
        Bitmap image1 = BitmapLoader.loadAssetBitmap(true, 1350, getResources(), "filter/image/image_1.jpg");
        Bitmap image2 = BitmapLoader.loadAssetBitmap(true, 1350, getResources(), "filter/image/image_2.jpg");
        Bitmap image3 = BitmapLoader.loadAssetBitmap(true, 1350, getResources(), "filter/image/image_3.jpg");
        Bitmap image4 = BitmapLoader.loadAssetBitmap(true, 1350, getResources(), "filter/image/image_4.jpg");
        Bitmap image5 = BitmapLoader.loadAssetBitmap(true, 1350, getResources(), "filter/image/image_5.jpg");
        Bitmap image6 = BitmapLoader.loadAssetBitmap(true, 1350, getResources(), "filter/image/image_6.jpg");
        Bitmap image7 = BitmapLoader.loadAssetBitmap(true, 1350, getResources(), "filter/image/image_7.jpg");
        Bitmap image8 = BitmapLoader.loadAssetBitmap(true, 1350, getResources(), "filter/image/image_8.jpg");

        DisplayUtils.dpToPx(getContext(), 10.0F);

        // 加载所有缩略图
        //第 0 个滤镜的缩略图 image0 放到 ImageView 里显示：

        thumbnailView0 = ((ImageView) findViewById(R.id.i_gn_nrl_KnqyjwLwtzu_nhts_gn_bi));
        // Each thumbnail at index i is paired with labels[i] in the text view next to it.
        thumbnailView0.setImageBitmap(image0);
        ((TextView) findViewById(R.id.i_gn_ycy_sfrj_gn_bi)).setText(labels[0]);



        // 第 1 个ImageView
        thumbnailView1 = ((ImageView) findViewById(R.id.i_gn_nrl_KnqyjwLwtzu_nhts6_gn_bi));
        thumbnailView1.setImageBitmap(image1);

        ((TextView) findViewById(R.id.i_gn_ycy_sfrj6_gn_bi)).setText(labels[1]);

        // 第 2 个ImageView
        thumbnailView2 = ((ImageView) findViewById(R.id.i_gn_nrl_KnqyjwLwtzu_nhts7_gn_bi));
        thumbnailView2.setImageBitmap(image2);
        ((TextView) findViewById(R.id.i_gn_ycy_sfrj7_gn_bi)).setText(labels[2]);

        // 第 3 个ImageView
        thumbnailView3 = ((ImageView) findViewById(R.id.i_gn_nrl_KnqyjwLwtzu_nhts8_gn_bi));
        thumbnailView3.setImageBitmap(image3);
        ((TextView) findViewById(R.id.i_gn_ycy_sfrj8_gn_bi)).setText(labels[3]);

        // 第 4 个ImageView
        thumbnailView4 = ((ImageView) findViewById(R.id.i_gn_nrl_KnqyjwLwtzu_nhts9_gn_bi));

        thumbnailView4.setImageBitmap(image4);
        ((TextView) findViewById(R.id.i_gn_ycy_sfrj9_gn_bi)).setText(labels[4]);

        // 第 5 个ImageView
        thumbnailView5 = ((ImageView) findViewById(R.id.i_gn_nrl_KnqyjwLwtzu_nhts0_gn_bi));
        thumbnailView5.setImageBitmap(image5);
        ((TextView) findViewById(R.id.i_gn_ycy_sfrj0_gn_bi)).setText(labels[5]);

        // 第 6 个ImageView
        thumbnailView6 = ((ImageView) findViewById(R.id.i_gn_nrl_KnqyjwLwtzu_nhts1_gn_bi));
        thumbnailView6.setImageBitmap(image6);
        ((TextView) findViewById(R.id.i_gn_ycy_sfrj1_gn_bi)).setText(labels[6]);

        // 第 7 个ImageView
        thumbnailView7 = ((ImageView) findViewById(R.id.i_gn_nrl_KnqyjwLwtzu_nhts2_gn_bi));
        thumbnailView7.setImageBitmap(image7);
        ((TextView) findViewById(R.id.i_gn_ycy_sfrj2_gn_bi)).setText(labels[7]);

        // 第 8 个ImageView
        thumbnailView8 = ((ImageView) findViewById(R.id.i_gn_nrl_KnqyjwLwtzu_nhts3_gn_bi));
        thumbnailView8.setImageBitmap(image8);
        ((TextView) findViewById(R.id.i_gn_ycy_sfrj3_gn_bi)).setText(labels[8]);

        // 第 9 个ImageView（不设置图片）
        thumbnailView9 = ((ImageView) findViewById(R.id.i_gn_nrl_KnqyjwLwtzu_nhts4_gn_bi));

        ((TextView) findViewById(R.id.i_gn_ycy_sfrj4_gn_bi)).setText(labels[9]);


        // All ten category items get the same four handlers; they differ only in the index passed
        // to onPageChanged and setupGrid and stored in currentIndex.
        filterItem0 = (FilterItemView) findViewById(R.id.i_gn_knqyjwlwtzu5_gn_bi);
        filterItem0.setOnItemActionListener(true, new FilterItemView.OnItemActionListener() {


            @Override
            public void onSelected() {
                // Collapses all categories and corrects the scroll first, then builds this
                // category's grid. currentIndex is updated last so onPageChanged still sees the
                // previous category.
                onPageChanged(1015.0F, 1002, 0);
                setupGrid("m_lter201", 895.0F, 0);
                currentIndex = 0;
            }

            @Override
            public void onDeselected() {
                // Setting itemCount to 0 on deselection means a later onPageChanged makes no
                // scroll correction, because no grid is left open.
                likeButton.setVisibility(View.INVISIBLE);
                itemCount = 0;
            }

            @Override
            public void onExpanding() {
                // Scrolls the strip so the chosen category sits at pageIndex times one cell width.
                scrollToSelected("m_upExpanding1", 'd');
            }

            @Override
            public void onExpanded() {

                // Works on the adapter that setupGrid built for this category.
                refreshAdapter("m_xpanded2", 961.0F, 973.0F);

            }
        });

        filterItem1 = (FilterItemView) findViewById(R.id.i_gn_knqyjwlwtzu6_gn_bi);

        filterItem1.setOnItemActionListener(true, new FilterItemView.OnItemActionListener() {

            @Override
            public void onSelected() {
                onPageChanged(1015.0F, 1002, 1);
                setupGrid("m_lter201", 895.0F, 1);
                currentIndex = 1;
            }

            @Override
            public void onDeselected() {
                likeButton.setVisibility(View.INVISIBLE);
                itemCount = 0;
            }

            @Override
            public void onExpanding() {
                scrollToSelected("m_upExpanding1", 'd');
            }

            @Override
            public void onExpanded() {

                refreshAdapter("m_xpanded2", 961.0F, 973.0F);

            }
        });

        filterItem2 = (FilterItemView) findViewById(R.id.i_gn_knqyjwlwtzu7_gn_bi);

        filterItem2.setOnItemActionListener(true, new FilterItemView.OnItemActionListener() {

            @Override
            public void onSelected() {
                onPageChanged(1015.0F, 1002, 2);
                setupGrid("m_lter201", 895.0F, 2);
                currentIndex = 2;
            }

            @Override
            public void onDeselected() {
                likeButton.setVisibility(View.INVISIBLE);
                itemCount = 0;
            }

            @Override
            public void onExpanding() {
                scrollToSelected("m_upExpanding1", 'd');
            }

            @Override
            public void onExpanded() {

                refreshAdapter("m_xpanded2", 961.0F, 973.0F);

            }
        });

        filterItem3 = (FilterItemView) findViewById(R.id.i_gn_knqyjwlwtzu8_gn_bi);

        filterItem3.setOnItemActionListener(true, new FilterItemView.OnItemActionListener() {

            @Override
            public void onSelected() {
                onPageChanged(1015.0F, 1002, 3);
                filterItem3.refresh();
                setupGrid("m_lter201", 895.0F, 3);
                currentIndex = 3;
            }

            @Override
            public void onDeselected() {
                likeButton.setVisibility(View.INVISIBLE);
                itemCount = 0;
            }

            @Override
            public void onExpanding() {
                scrollToSelected("m_upExpanding1", 'd');
            }

            @Override
            public void onExpanded() {

                refreshAdapter("m_xpanded2", 961.0F, 973.0F);

            }
        });

        filterItem4 = (FilterItemView) findViewById(R.id.i_gn_knqyjwlwtzu9_gn_bi);

        filterItem4.setOnItemActionListener(true, new FilterItemView.OnItemActionListener() {

            @Override
            public void onSelected() {
                onPageChanged(1015.0F, 1002, 4);
                setupGrid("m_lter201", 895.0F, 4);
                currentIndex = 4;
            }

            @Override
            public void onDeselected() {
                likeButton.setVisibility(View.INVISIBLE);
                itemCount = 0;
            }

            @Override
            public void onExpanding() {
                scrollToSelected("m_upExpanding1", 'd');
            }

            @Override
            public void onExpanded() {

                refreshAdapter("m_xpanded2", 961.0F, 973.0F);

            }
        });

        filterItem5 = (FilterItemView) findViewById(R.id.i_gn_knqyjwlwtzu0_gn_bi);

        filterItem5.setOnItemActionListener(true, new FilterItemView.OnItemActionListener() {

            @Override
            public void onSelected() {
                onPageChanged(1015.0F, 1002, 5);
                setupGrid("m_lter201", 895.0F, 5);
                currentIndex = 5;
            }

            @Override
            public void onDeselected() {
                likeButton.setVisibility(View.INVISIBLE);
                itemCount = 0;
            }

            @Override
            public void onExpanding() {
                scrollToSelected("m_upExpanding1", 'd');
            }

            @Override
            public void onExpanded() {

                refreshAdapter("m_xpanded2", 961.0F, 973.0F);

            }
        });

        filterItem6 = (FilterItemView) findViewById(R.id.i_gn_knqyjwlwtzu1_gn_bi);

        filterItem6.setOnItemActionListener(true, new FilterItemView.OnItemActionListener() {

            @Override
            public void onSelected() {
                onPageChanged(1015.0F, 1002, 6);
                setupGrid("m_lter201", 895.0F, 6);
                currentIndex = 6;
            }

            @Override
            public void onDeselected() {
                likeButton.setVisibility(View.INVISIBLE);
                itemCount = 0;
            }

            @Override
            public void onExpanding() {
                scrollToSelected("m_upExpanding1", 'd');
            }

            @Override
            public void onExpanded() {

                refreshAdapter("m_xpanded2", 961.0F, 973.0F);

            }
        });

        filterItem7 = (FilterItemView) findViewById(R.id.i_gn_knqyjwlwtzu2_gn_bi);

        filterItem7.setOnItemActionListener(true, new FilterItemView.OnItemActionListener() {

            @Override
            public void onSelected() {
                onPageChanged(1015.0F, 1002, 7);
                setupGrid("m_lter201", 895.0F, 7);
                currentIndex = 7;
            }

            @Override
            public void onDeselected() {
                likeButton.setVisibility(View.INVISIBLE);
                itemCount = 0;
            }

            @Override
            public void onExpanding() {
                scrollToSelected("m_upExpanding1", 'd');
            }

            @Override
            public void onExpanded() {

                refreshAdapter("m_xpanded2", 961.0F, 973.0F);

            }
        });

        filterItem8 = (FilterItemView) findViewById(R.id.i_gn_knqyjwlwtzu3_gn_bi);

        filterItem8.setOnItemActionListener(true, new FilterItemView.OnItemActionListener() {

            @Override
            public void onSelected() {
                onPageChanged(1015.0F, 1002, 8);
                setupGrid("m_lter201", 895.0F, 8);
                currentIndex = 8;
            }

            @Override
            public void onDeselected() {
                likeButton.setVisibility(View.INVISIBLE);
                itemCount = 0;
            }

            @Override
            public void onExpanding() {
                scrollToSelected("m_upExpanding1", 'd');
            }

            @Override
            public void onExpanded() {

                refreshAdapter("m_xpanded2", 961.0F, 973.0F);

            }
        });

        filterItem9 = (FilterItemView) findViewById(R.id.i_gn_knqyjwlwtzu4_gn_bi);

        filterItem9.setOnItemActionListener(true, new FilterItemView.OnItemActionListener() {

            @Override
            public void onSelected() {
                onPageChanged(1015.0F, 1002, 9);
                setupGrid("m_lter201", 895.0F, 9);
                currentIndex = 9;
            }

            @Override
            public void onDeselected() {
                likeButton.setVisibility(View.INVISIBLE);
                itemCount = 0;
            }

            @Override
            public void onExpanding() {
                scrollToSelected("m_upExpanding1", 'd');
            }

            @Override
            public void onExpanded() {

                refreshAdapter("m_xpanded2", 961.0F, 973.0F);

            }
        });

        // The like button is assigned after the category handlers are set, which works because
        // those handlers only touch it when they fire later.
        scrollView = (HorizontalScrollView) findViewById(R.id.i_gn_mweXhwtqqAnjb_gn_bi);
       /*喜欢就收藏到喜欢滤镜*/
        likeButton = findViewById(R.id.i_gn_gys_knqyjw_qnpj_gn_bi);

        // Toggles the filter at selectedIndex in or out of the saved like list and updates both
        // the filter's icon flag and the button's selected state.
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*保存到喜欢滤镜里面*/
                FilteredBitmapProvider filteredBitmapProvider = (FilteredBitmapProvider) dataSource.getItem(true, 572.0, selectedIndex);
                String type = filteredBitmapProvider.getTitle();
                String type1 = filteredBitmapProvider.getFilterType("m_erType01", true).toString();
                String name = filteredBitmapProvider.getText("m_ileName01", 'a');
                // The like list is stored as flat comma-separated fields read three at a time as
                // category, filter type, name.
                String isUserLike = FileUtils.getValue(context, "FilterLike", "IsFilterLike");

                if (type != null && type1 != null) {
                    // With nothing saved yet, the list starts as this single triple. A list
                    // emptied by removing its last triple comes back as "" and also lands here.
                    if (isUserLike == null || "".equals(isUserLike)) {

                        FileUtils.putValue(context, "FilterLike", "IsFilterLike", type + "," + type1 + "," + name);
                        filteredBitmapProvider.setEnabled("m_eIcon02", true, 'e', true);//设置图标实心
                        view.setSelected(true);

                        filterAdapter.notifyDataSetChanged();

                    } else {

                        // String.valueOf turns a null name into "null", which matches how the
                        // concatenation below would have stored it.
                        String likelist = withoutLike(isUserLike, type, type1, String.valueOf(name));
                        if (likelist != null) {

                            // Removing an entry drops the matching category,type,name triple and
                            // joins the rest again with commas. For example, removing "x,y,z"
                            // from "a,b,c,x,y,z" leaves "a,b,c".
                            FileUtils.putValue(context, "FilterLike", "IsFilterLike", likelist);
                            filteredBitmapProvider.setEnabled("m_eIcon02", true, 'e', false);//设置图标空心
                            view.setSelected(false);

                            filterAdapter.notifyDataSetChanged();

                        } else {
                            // The triple is not in the list yet, so it is appended after a comma,
                            // e.g. "a,b,c" becomes "a,b,c,x,y,z".
                            FileUtils.putValue(context, "FilterLike", "IsFilterLike", isUserLike + "," + type + "," + type1 + "," + name);
                            filteredBitmapProvider.setEnabled("m_eIcon02", true, 'e', true);//设置图标实心
                            view.setSelected(true);

                            filterAdapter.notifyDataSetChanged();

                        }
                    }
                }
            }
        });

        // Hides the last category on one specific device model, matched by its model string.
        if (Build.MODEL.equals("GT-I9300")) {
            filterItem9.setVisibility(View.GONE);
        }
    }

    /**
     * Collapses every category before the next one opens and hides the like button until a filter
     * is clicked again.
     */
    protected void onPageChanged(float f1, int i1, int i2) {

        likeButton.setVisibility(View.GONE);
        filterItem0.collapse('l', 662.0);
        filterItem1.collapse('l', 662.0);
        filterItem2.collapse('l', 662.0);
        filterItem3.collapse('l', 662.0);
        filterItem4.collapse('l', 662.0);
        filterItem5.collapse('l', 662.0);
        filterItem6.collapse('l', 662.0);
        filterItem7.collapse('l', 662.0);
        filterItem8.collapse('l', 662.0);
        filterItem9.collapse('l', 662.0);
        // Runs only when the new index is higher than the previous one. It scrolls back by the
        // width the last setupGrid gave its grid: with 5 filters open it scrolls by -400 dp
        // converted to pixels. It uses the old itemCount because setupGrid has not run yet.
        if (i2 > currentIndex) {
            scrollView.scrollBy(DisplayUtils.dpToPx(this.context, -this.itemWidthDp * this.itemCount), 0);
        }
    }

    /**
     * Only the listener is kept; the other two arguments are ignored. Until it is set, grid clicks
     * record the index but do nothing else.
     */
    public void setListener(char c, String str, OnFilterActionListener listener) {
        this.listener = listener;
    }


    /**
     * Example: with pageIndex 3 and 80 dp cells, it smooth-scrolls to 240 dp converted to pixels.
     */
    protected void scrollToSelected(String str, char c) {
        scrollX = pageIndex * DisplayUtils.dpToPx(context, itemWidthDp);
        scrollView.smoothScrollTo(scrollX, 0);
    }

    // ============================================================
    //  点击某一滤镜分类缩略图之后的 Setup Grid
    // ============================================================

    private void setupGrid(String str, float f, final int page) {

        // This is recorded before anything else so the scroll and the like-button rule use the
        // category being opened now.
        this.pageIndex = page;//当前index

        // The like list is read once here. The click handler below captures it, so it passes on
        // this snapshot even after the like button changes the stored list.
        String likeList = FileUtils.getValue(context, "FilterLike", "IsFilterLike");//喜欢列表

        /**
         * 设置当前点击滤镜图标之后的，对应grid的事件
         */

        filterGridView = (FilterGridView) findViewById(this.gridIds[page]);
        /* 获取点击的滤镜分类，以及分类里面的滤镜个数 */


        this.dataSource = new FilterItemPanel(getContext(), page, likeList);
        // itemCount changes here, so from now on it describes the new grid rather than the old
        // one.
        itemCount = this.dataSource.getItemCount();

        // The grid gets exactly the width of its cells, e.g. 7 filters at 80 dp give 560 dp
        // converted to pixels.
        int pxWidth = DisplayUtils.dpToPx(this.context, this.itemWidthDp) * itemCount;
        ViewGroup.LayoutParams layoutParams = filterGridView.getLayoutParams();
        layoutParams.width = pxWidth;



           /*
             获取对应分类下面的滤镜名字，图片

           */

        FilteredBitmapProvider[] filteredBitmap = new FilteredBitmapProvider[this.itemCount];
        // Copies every filter of the category into an array for the adapter, in the same order as
        // the data source, so grid positions and data-source indexes match.
        for (int index = 0; index < this.itemCount; index++) {
            FilteredBitmapProvider item = (FilteredBitmapProvider) this.dataSource.getItem(true, 572.0, index);
            filteredBitmap[index] = item;
        }

        // Releases the previous category's adapter before replacing it, since only one grid
        // adapter is kept at a time.
        if (this.filterAdapter != null) {
            this.filterAdapter.release();
        }

        filterAdapter = new FilterListAdapter(this.context, filteredBitmap, FilterCategory.fromIndex(page));

        filterAdapter.setOnAdapterLoadListener(2438.0, true, new FilterListAdapter.OnAdapterLoadListener() {

            @Override
            public void onLoaded(ImageSource imageSource) {
            }
        });

        // Replacing the click handler on every setup keeps the handler bound to this category's
        // page and like list.
        filterGridView.setAdapter(this.filterAdapter);
        filterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index22, long id) {
                // Saved first so the like button toggles the filter clicked last, even when no
                // listener is set.
                selectedIndex = index22;

                FilteredBitmapProvider search = (FilteredBitmapProvider) dataSource.getItem(true, 572.0, index22);

                // The selection highlight and the like button are updated only after the listener
                // has been told.
                if (listener != null) {

                    listener.onFilterSelected(search, index22, page, likeList);

                    filterAdapter.setSelection(true, index22);


                    // The first filter of the first category never shows the like toggle; every
                    // other filter shows it.
                    if (pageIndex == 0 && index22 == 0) {
                        likeButton.setVisibility(View.INVISIBLE);

                    } else {
                        likeButton.setVisibility(View.VISIBLE);

                        // The button's state mirrors the filter's icon flag, which the like button
                        // sets when it adds or removes the filter.
                        likeButton.setSelected(search.isEnabled("m_eIcon02", true, 'p'));//是否选中

                    }
                }
            }
        });

    }

    // ============================================================
    //  布局 XML inflation
    // ============================================================

    private void inflateLayout(Context context) {

        // Inflates straight into this view (the last argument is true), so findViewById can find
        // the children afterwards.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.x_gn_anjb_jcufsifgqj_knqyjw_gn_bi, this, true);


        // Must run after inflation, because it looks up every thumbnail, label, category item, the
        // scroll view and the like button.
        loadImages(1891.0F);

    }

    /**
     * Both arguments are ignored. It marks the current adapter as expanded and redraws the grid,
     * so it needs setupGrid to have run first.
     */
    protected void refreshAdapter(String str, float f1, float f2) {
        filterAdapter.setExpanded(true);

        filterAdapter.notifyDataSetChanged();

    }

    /**
     * Returns the list without the exact category,type,name triple, or null if it is not in it.
     */
    private static String withoutLike(String list, String type, String type1, String name) {
        // The limit of -1 keeps trailing empty fields, so an empty name still fills its slot and
        // the triples stay aligned in groups of three.
        String[] parts = list.split(",", -1);
        StringBuilder kept = new StringBuilder();
        boolean found = false;
        boolean first = true;
        for (int i = 0; i < parts.length; i++) {
            // Only positions that are multiples of three count as the start of a triple, and only
            // the first match is removed. Removing x,y,z from "x,y,z,x,y,z" leaves "x,y,z".
            if (!found && i % 3 == 0 && i + 2 < parts.length && parts[i].equals(type)
                    && parts[i + 1].equals(type1) && parts[i + 2].equals(name)) {
                found = true;
                // Adding 2 here plus the loop's own increment skips all three fields of the
                // matched triple.
                i += 2;
                continue;
            }
            if (!first) {
                kept.append(',');
            }
            kept.append(parts[i]);
            first = false;
        }
        // null tells the caller to append the triple; a non-null result, even "", is the list with
        // the triple removed.
        return found ? kept.toString() : null;
    }

}
