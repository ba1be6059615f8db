/*
 * Combines a slider, a horizontal list of blur shapes, a visibility toggle button and a colour
 * strip into one panel, forwarding each user action to the single Callback given to the
 * constructor. The constructor builds the whole view tree through initViews. Choosing a shape
 * decides, through its isEnabled result, whether the colour strip is shown, and reports that
 * choice through onToggleChanged. setPanelEnabled sets a silent flag that suppresses live slider
 * reports but not finished ones, and setProgress moves the slider from outside.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.AdjustSeekBar;
import blur.background.photo.BlurAdapter;
import blur.background.photo.R;
import blur.background.photo.ImagePic.DialogRate.FilterSettings;
import blur.background.photo.ImagePic.DisplayUtils;
import blur.background.photo.ImagePic.Utils.ShapeCatalog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ColorPickerView extends FrameLayout {

    private RecyclerView shapeList;
    private RecyclerView colorList;
    private AdjustSeekBar slider;
    private TextView label;
    private ImageView visibilityToggle;
    /**
     * Used once at start-up for two things: the colour strip's initial highlight and the shape
     * whose isEnabled sets the strip's first visibility. With 0, the highlight lands on the colour
     * adapter's transparent row, which never draws a border.
     */
    private int selectedIndex = 0;
    /**
     * When true, live progress changes are not forwarded; onProgressFinished is still sent.
     */
    private boolean silent = false;
    /**
     * Flipped on each toggle-button click and mirrored to the button's selected state; shape
     * selection re-applies it without flipping it.
     */
    private boolean visible = true;
    private Context context;
    private CopyOnWriteArrayList<String> colors;
    private Bitmap bitmapNormal;
    private Bitmap bitmapSelected;
    private Bitmap bitmapAlt;

    public interface Callback {
        void onShapeSelected(FilterSettings filter);
        void onColorSelected(String color);
        void onProgressChanged(int progress);
        void onProgressFinished(int progress);
        void onVisibilityChanged(boolean visible);
        void onToggleChanged(boolean enabled);
    }

    private Callback callback;

    public ColorPickerView(Context context, CopyOnWriteArrayList<String> colors, Callback callback) {
        super(context);
        this.context = context;
        this.colors = colors;
        // Every listener below calls callback without a null check, so a null callback would throw
        // on the first event. updateVisibility already calls it once during construction.
        this.callback = callback;
        bitmapNormal = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.r_gn_xmfuj_gtwijw_tujs_nhts_gn_bi);
        bitmapSelected = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.r_gn_xmfuj_gtwijw_hqtxj_nhts_gn_bi);
        bitmapAlt = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.r_gn_xmfuj_gtwijw_hqtxj_nhts_gn_bi);
        // Runs after callback is assigned, because the end of initViews reports the initial strip
        // visibility through onToggleChanged.
        initViews(1099);
    }


    protected void initViews(float value) {
        // Passing this as the root attaches the layout to the FrameLayout, which is why later
        // lookups through this view's own findViewById find the label and toggle button.
        View rootView = View.inflate(context, R.layout.x_gn_qd_gqzw_xmfuj_anjb_gn_bi, this);
        slider = rootView.findViewById(R.id.i_gn_xjjpgfw_xywjslym_gn_bi);
        // Set before the change listener is attached, so this initial value triggers no callback.
        slider.setProgress(50.0);
        slider.setOnProgressChangeListener("m_hangeListener1",'o', new AdjustSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(AdjustSeekBar seekBar, int progress) {
                if (!silent) {
                    callback.onProgressChanged(progress);
                }
            }

            @Override
            public void onProgressFinished(AdjustSeekBar seekBar, int progress) {
                // Reports the seek bar's current progress rather than the passed value, and is not
                // gated by silent.
                callback.onProgressFinished(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch() {

            }
        });

        shapeList = rootView.findViewById(R.id.i_gn_xmfuj_qnxy_gn_bi);
        shapeList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        List<FilterSettings> filters = ShapeCatalog.getShapes(780,true);
        BlurAdapter shapeAdapter = new BlurAdapter(context, filters);
        shapeAdapter.setListener(true, "m_setOnBlurShapeIt0", new BlurAdapter.OnItemSelectListener() {

            @Override
            public void onItemSelected(FilterSettings option) {

                visibilityToggle.setSelected(visible);
                // The chosen shape's isEnabled result alone decides whether the colour strip is
                // shown.
                if (option.isEnabled(true,884.0)) {
                    updateVisibility(1021,1098,true);
                } else {
                    updateVisibility(1021,1098,false);
                }
                callback.onShapeSelected(option);
            }

        });
        // Converted once and captured by the decoration, so every shape item, the first included,
        // gets a 10dp left gap.
        int margin = DisplayUtils.dpToPx(context, 10.0F);

        shapeList.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = margin;
            }
        });
        shapeList.setAdapter(shapeAdapter);

        label = findViewById(R.id.i_gn_yjcy_gtwijw_gn_bi);
        visibilityToggle = findViewById(R.id.i_gn_nrl_gtwijw_xbnyhm_gn_bi);
        visibilityToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                visible = !visible;
                callback.onVisibilityChanged(visible);
                visibilityToggle.setSelected(visible);

            }
        });

        colorList = rootView.findViewById(R.id.i_gn_htqtw_qnxy_gn_bi);
        colorList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        ColorAdapter colorAdapter = new ColorAdapter(context, colors);
        colorAdapter.setListener(new ColorAdapter.ColorListener() {
            @Override
            public void onColorSelected(String color) {
                callback.onColorSelected(color);
            }
        });
        colorList.setAdapter(colorAdapter);
        // Highlights through selectPosition, which does not call the colour listener, so
        // callback.onColorSelected is not sent at start-up.
        colorAdapter.selectPosition(1699,selectedIndex);

        // The shape catalog must hold more than selectedIndex entries, or this get throws while
        // the view is being built.
        FilterSettings currentFilter = filters.get(selectedIndex);
        visibilityToggle.setSelected(visible);
        if (currentFilter.isEnabled(true,884.0)) {
            updateVisibility(1021,1098,true);
        } else {
            updateVisibility(1021,1098,false);
        }
    }


    /**
     * Does nothing before colorList exists. Otherwise it tells the callback the new state before
     * changing the strip's visibility.
     */
    private void updateVisibility(float value,int code,boolean show) {
        if(colorList != null){
            callback.onToggleChanged(show);
            if (show) {
                colorList.setVisibility(View.VISIBLE);
            } else {
                colorList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The slider is null only before initViews has run; the constructor always runs it.
     */
    public void setProgress(int progress) {
        if(slider != null) {
            slider.setProgress(progress);
        }
    }

    /**
     * Despite the name, true sets silent, which stops live onProgressChanged reports.
     */
    public void setPanelEnabled(boolean isSilent) {
        this.silent = isSilent;
    }
}
