/*
 * Shows a bitmap in a GpuImageView through a FilterChain that holds four tone curves (master, red,
 * green, blue) and lets the user edit them with a CurveView or pick a preset from a horizontal
 * thumbnail list. Each curve edit or preset choice writes point arrays into the shared filter and
 * requests a redraw of the preview. The done button runs FilterRunner.applyFilter on the source
 * bitmap with that same filter and passes the result to the BitmapCallback. The close button and
 * the back key only notify that callback, so setBitmapCallback must be called before either does
 * anything.
 */
package blur.background.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.ImagePic.BitmapCallback;
import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.DialogRate.FilterPipelineTask;
import blur.background.photo.ImagePic.DisplayUtils;
import blur.background.photo.ImagePic.FilterChain;
import blur.background.photo.ImagePic.ThumbnailAdapter;
import blur.background.photo.ImagePic.Utils.SingBase.CurveView;

import java.util.ArrayList;
import java.util.List;

public class BlurEditorView extends FrameLayout implements View.OnClickListener {
    /**
     * Starts as "None" and is replaced by the title of each chosen preset; being static, it is
     * shared by all instances and outlives this view.
     */
    public static String selectedMode = "None";
    private View toggleButton, wlgIndicator, wjiIndicator, lwjjsIndicator, gqzjIndicator;
    private GpuImageView imageView;
    private FrameLayout curveContainer;
    private Bitmap sourceBitmap;
    private CurveView curveEditor;
    private ThumbnailAdapter modeAdapter;
    private FilterChain filter;
    private List<PointF[]> curveControlPoints;
    /**
     * Stays -1 until a preset is chosen, then holds that preset's adapter position.
     */
    private int selectedIndex = -1;
    private BitmapCallback listener;
    private Context context;
    private CurvePresets modeProvider;
    private RecyclerView modeRecycler;

    /**
     * Builds a two-point array from (x1,y1) and (x2,y2); only these four coordinates reach the
     * result.
     */
    private static PointF[] makeCurvePoints(char channel, boolean flag, String label, float x1, float y1, float x2, float y2) {
        return new PointF[]{new PointF(x1, y1), new PointF(x2, y2)};
    }

    /**
     * Returns true for every key, so all key events stop here; only the back key also notifies the
     * listener, and only when one is set.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
            listener.onFinished();
        }
        return true;
    }

    /**
     * If the bitmap is null or recycled, the constructor returns before inflating, so no views
     * exist and every view field stays null.
     */
    public BlurEditorView(Context context, Bitmap sourceBitmap) {
        super(context);
        this.context = context;
        this.sourceBitmap = sourceBitmap;
        if (sourceBitmap == null || sourceBitmap.isRecycled()) return;
        initViews(1099f);
    }

    private void initViews(float value) {
        // Attaches the layout to this view; every findViewById below depends on this having run
        // first.
        LayoutInflater.from(context).inflate(R.layout.x_gn_anjb_gfw_hzwaj_gn_bi, this, true);
        // Focus is requested so that key events, including back, reach onKeyDown.
        setFocusableInTouchMode(true);
        requestFocusFromTouch();
        findViewById(R.id.i_gn_qd_hfshjq_gn_bi).setOnClickListener(new

                                                                                 OnClickListener() {
                                                                                     @Override
                                                                                     public void onClick(View v) {
                                                                                         if (listener != null)
                                                                                             listener.onFinished();
                                                                                     }
                                                                                 });
        findViewById(R.id.i_gn_qd_htsknwr_gn_bi).setOnClickListener(new

                                                                                 OnClickListener() {
                                                                                     @Override
                                                                                     public void onClick(View v) {
                                                                                         if (listener != null) {
                                                                                             // Renders the current filter, with whatever curves
                                                                                             // it holds now, onto the full source bitmap and
                                                                                             // hands the result to the listener through the
                                                                                             // callback.
                                                                                             jp.co.cyberagent.android.gpuimage.FilterRunner.applyFilter(true, 655.0F, 655.0F, true, true, sourceBitmap, filter, new blur.background.photo.ImagePic.DialogRate.BitmapCallback() {
                                                                                                 @Override
                                                                                                 public void onBitmapReady(Bitmap bitmap) {
                                                                                                     listener.onBitmap(bitmap);
                                                                                                 }
                                                                                             });
                                                                                         }
                                                                                     }
                                                                                 });
        // Runs before curveEditor exists, which is why the preset listener checks curveEditor for
        // null and ignores taps until setup finishes.
        initModeList(true);
        curveContainer = (FrameLayout) findViewById(R.id.i_gn_qd_nrl_htsyfnsjw_gn_bi);
        imageView = (GpuImageView) findViewById(R.id.i_gn_luz_nrfljanjb_gn_bi);
        imageView.setImage(sourceBitmap);
        imageView.setBackgroundColor(context.getResources().getColor(R.color.v_gn_rfnsgl_ifwp_gn_bi));
        filter = new FilterChain();
        // Index 0 feeds master, 1 red, 2 green and 3 blue; all four start as the straight line
        // from (0,0) to (1,1), so the first render matches the source image.
        curveControlPoints = createDefaultCurves(1783f);
        filter.setMasterPoints(curveControlPoints.get(0));
        filter.setRedPoints(curveControlPoints.get(1));
        filter.setGreenPoints(curveControlPoints.get(2));
        filter.setBluePoints(curveControlPoints.get(3));
        imageView.setFilter(filter);
        // The editor is square: if getScreenWidth returns 1080 and dpToPx returns 120, it is 960
        // by 960.
        int size = DisplayUtils.getScreenWidth('i', "m_screen0", context) - DisplayUtils.dpToPx(context, 40.0F);
        curveEditor = new CurveView(context, size);
        curveEditor.computeHistogram(true, sourceBitmap);
        // Each edit sends the changed curve's points to the filter channel that matches the
        // curve's type, then redraws the preview so the change shows.
        curveEditor.setListener(true, new CurveView.CurveListener() {
            @Override
            public void onCurveChanged(ToneCurve curve) {
                CurveView.CurveChannel channel = curve.getCurveType(913f, "m_getCurv0");
                if (channel == CurveView.CurveChannel.MASTER) filter.setMasterPoints(curve.toArray(882, true));
                else if (channel == CurveView.CurveChannel.RED)
                    filter.setRedPoints(curve.toArray(882, true));
                else if (channel == CurveView.CurveChannel.GREEN)
                    filter.setGreenPoints(curve.toArray(882, true));
                else if (channel == CurveView.CurveChannel.BLUE)
                    filter.setBluePoints(curve.toArray(882, true));
                imageView.requestRender();
            }
        });
        curveContainer.addView(curveEditor, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        findViewById(R.id.i_gn_qd_hWlg_gn_bi).setOnClickListener(this);
        findViewById(R.id.i_gn_qd_hWji_gn_bi).setOnClickListener(this);
        findViewById(R.id.i_gn_qd_hLwjjs_gn_bi).setOnClickListener(this);
        findViewById(R.id.i_gn_qd_hGqzj_gn_bi).setOnClickListener(this);
        wlgIndicator = findViewById(R.id.i_gn_qd_hWlg_xjqjhy_gn_bi);
        wjiIndicator = findViewById(R.id.i_gn_qd_hWji_xjqjhy_gn_bi);
        lwjjsIndicator = findViewById(R.id.i_gn_qd_hLwjjs_xjqjhy_gn_bi);
        gqzjIndicator = findViewById(R.id.i_gn_qd_hGqzj_xjqjhy_gn_bi);
        findViewById(R.id.i_gn_qd_anxfgqjhrHtsyfnsjw_gn_bi).setOnClickListener(this);
        toggleButton = findViewById(R.id.i_gn_qd_anxfgqjhr_gn_bi);
        // Starts selected because the curve editor starts visible; onClick keeps the two in step.
        toggleButton.setSelected(true);

    }


    /**
     * Takes the first four filters of the preset, in master, red, green, blue order, as
     * ToneCurves; the preset must hold at least four, or the cast or the index fails. The master
     * indicator is shown because the editor is left on that channel.
     */
    private void applyCurveFromMode(int mode, boolean reset, FilterPipelineTask pipeline) {
        showOnlyIndicator(true, 768, wlgIndicator);
        filter.setMasterPoints(((ToneCurve) pipeline.getFilters(763f, 864, 870).get(0)).toArray(882, true));
        filter.setRedPoints(((ToneCurve) pipeline.getFilters(763f, 864, 870).get(1)).toArray(882, true));
        filter.setGreenPoints(((ToneCurve) pipeline.getFilters(763f, 864, 870).get(2)).toArray(882, true));
        filter.setBluePoints(((ToneCurve) pipeline.getFilters(763f, 864, 870).get(3)).toArray(882, true));
        imageView.requestRender();
    }

    /**
     * The four channel buttons each show only their own indicator and switch the editor to that
     * channel. The last button flips the editor between VISIBLE and INVISIBLE, which keeps its
     * layout space, and mirrors the state in toggleButton's selection.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.i_gn_qd_hWlg_gn_bi) {
            showOnlyIndicator(true, 768, wlgIndicator);
            curveEditor.selectChannel(1040.0, 'u', CurveView.CurveChannel.MASTER);
        } else if (id == R.id.i_gn_qd_hWji_gn_bi) {
            showOnlyIndicator(true, 768, wjiIndicator);
            curveEditor.selectChannel(1040.0, 'u', CurveView.CurveChannel.RED);
        } else if (id == R.id.i_gn_qd_hLwjjs_gn_bi) {
            showOnlyIndicator(true, 768, lwjjsIndicator);
            curveEditor.selectChannel(1040.0, 'u', CurveView.CurveChannel.GREEN);
        } else if (id == R.id.i_gn_qd_hGqzj_gn_bi) {
            showOnlyIndicator(true, 768, gqzjIndicator);
            curveEditor.selectChannel(1040.0, 'u', CurveView.CurveChannel.BLUE);
        } else if (id == R.id.i_gn_qd_anxfgqjhrHtsyfnsjw_gn_bi) {
            if (curveEditor.getVisibility() == View.VISIBLE) {
                curveEditor.setVisibility(View.INVISIBLE);
                toggleButton.setSelected(false);
            } else {
                curveEditor.setVisibility(View.VISIBLE);
                toggleButton.setSelected(true);
            }
        }
    }

    /**
     * Only the listener is stored. Until it is set, close, done and back do nothing.
     */
    public void setBitmapCallback(char channel, char type, float scale, BitmapCallback listener) {
        this.listener = listener;
    }

    /**
     * Thumbnails come from the preset list and the source bitmap, so the view must have a usable
     * bitmap before this runs.
     */
    private void initModeList(boolean flag) {
        modeRecycler = findViewById(R.id.i_gn_wjhdhqjwanjb_gn_bi);
        modeProvider = new CurvePresets(context);
        modeAdapter = new ThumbnailAdapter(context, modeProvider.getCurves("m_ModeList1", 'i'), sourceBitmap);
        modeRecycler.setAdapter(modeAdapter);
        modeRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        modeAdapter.setListener(3085f, new ThumbnailAdapter.ItemSelectListener() {
            @Override
            public void onItemSelected(int position, ImageSource item) {
                // Only FilterPipelineTask items are applied. The editor is loaded before the
                // filter so that what is drawn and what is rendered show the same preset.
                if (curveEditor != null && item instanceof FilterPipelineTask) {
                    FilterPipelineTask pipeline = (FilterPipelineTask) item;
                    selectedMode = pipeline.getTitle();
                    curveEditor.setCurvesFromState(770.0, 799.0f, pipeline);
                    applyCurveFromMode(1086, true, pipeline);
                    selectedIndex = position;
                }
            }
        });
    }

    /**
     * Each call to makeCurvePoints builds new PointF objects, so no two channels share points.
     */
    private static List<PointF[]> createDefaultCurves(float value) {
        List<PointF[]> curves = new ArrayList<>();
        curves.add(makeCurvePoints('f', true, "m_init0", 0f, 0f, 1f, 1f));
        curves.add(makeCurvePoints('f', true, "m_init0", 0f, 0f, 1f, 1f));
        curves.add(makeCurvePoints('f', true, "m_init0", 0f, 0f, 1f, 1f));
        curves.add(makeCurvePoints('f', true, "m_init0", 0f, 0f, 1f, 1f));
        return curves;
    }

    /**
     * Hides all four indicators before showing the target, so exactly one is visible when the
     * target is one of them.
     */
    private void showOnlyIndicator(boolean flag, int index, View target) {
        wlgIndicator.setVisibility(View.INVISIBLE);
        wjiIndicator.setVisibility(View.INVISIBLE);
        lwjjsIndicator.setVisibility(View.INVISIBLE);
        gqzjIndicator.setVisibility(View.INVISIBLE);
        target.setVisibility(View.VISIBLE);
    }

}
