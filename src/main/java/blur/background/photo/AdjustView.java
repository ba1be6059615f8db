/*
 * Lets the user tune a photo with a strip of adjustment items and one slider, and renders the
 * result on the GPU into a preview. Picking an item makes its name the current key, restores that
 * key's stored slider value and applies it. Each later slider move stores the new value, updates
 * the matching filter in one shared filter group and asks the renderer to draw. The group holds at
 * most one filter per adjustment kind, appended the first time that kind is applied. Rendered
 * bitmaps arrive in onBitmap, are shown in the preview, and go to the callback when the user
 * confirms.
 */
package blur.background.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import blur.background.photo.ImagePic.BitmapCallback;
import blur.background.photo.ImagePic.ContrastFilter;
import blur.background.photo.ImagePic.SaturationFilter;
import blur.background.photo.ImagePic.SharpnessFilter;
import blur.background.photo.ImagePic.WarmthFilter;
import blur.background.photo.ImagePic.BlurUtils.BrightnessFilter;
import blur.background.photo.ImagePic.BlurUtils.ExposureAdjustFilter;
import blur.background.photo.ImagePic.DialogRate.AdjustItemsLoader;
import blur.background.photo.ImagePic.DialogRate.ItemAdapter;
import blur.background.photo.ImagePic.DialogRate.LomoVignetteFilter;
import blur.background.photo.ImagePic.Utils.SingBase.FilterGroup;
import blur.background.photo.ImagePic.Utils.SingBase.ImageProcessor;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.AdjustRanges;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * Listens both to item taps from the adjustment list and to render events from GpuRenderer, so it
 * drives the renderer and also receives its output.
 */
public class AdjustView extends FrameLayout implements ItemAdapter.OnItemSelectedListener,
        GpuRenderer.RenderListener {

    // GPU相关
    private GpuRenderer renderer;
    /**
     * Starts empty, and each apply method appends its filter on first use, so the filter order
     * follows the order in which the user first touches each adjustment.
     */
    private FilterGroup filterChain;

    // 调整参数存储
    private int brightness = 50;        // 亮度
    /**
     * Values are slider positions kept per adjustment, so switching items restores the earlier
     * position; the defaults here match what resetAdjustments restores.
     */
    private int exposure = 50;          // 曝光
    private int highlights = 50;        // 高光
    private int shadows = 0;            // 阴影
    private int tintLevel = 50;         // 色调
    private int contrast = 50;          // 对比度
    private int warmth = 50;            // 暖色
    private int fade = 0;               // 褪色
    private int grain = 50;             // 颗粒
    private int vignette = 0;           // 渐晕
    private final String title="Adjust";

    // 获取参数值
    public int getValue(String filterName) {
        // Keys are the item paths delivered through onItemSelected, so these labels must match
        // what the item loader produces; any other name falls back to the brightness value.
        switch (filterName) {
            case "Brightness": return brightness;
            case "Contrast": return contrast;
            case "Saturation": return saturation;
            case "Exposure": return exposure;
            case "Warmth": return warmth;
            case "Sharpness": return sharpness;
            case "Vignette": return vignette;
            default: return brightness;
        }
    }

    // UI组件
    private ImageView previewView;
    private RecyclerView filterList;
    private View adjustPanel;
    private TextView valueText;
    private AdjustSeekBar progressSlider;
    private View loadingView;

    // 滤镜适配器
    private ItemAdapter thumbnailAdapter;

    // 数据
    private Context context;
    private Bitmap sourceBitmap;
    private Bitmap resultBitmap;

    private int saturation = 50;      // 饱和度
    private int sharpness = 50;       // 锐化
    private int hue = 0;              // 色相
    private BitmapCallback listener;
    private ImageProcessor thumbnailSource;
    private int clarity = 50;

    /**
     * Views are inflated only for a bitmap that is present and not recycled, while setupRenderer
     * is called in every case and copies the bitmap.
     */
    public AdjustView(Context context, Bitmap bitmap) {
        super(context);
        this.context = context;
        sourceBitmap = bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            initViews(1099.0f);
        }
        // Runs after initViews so previewView already exists when this view is registered with the
        // renderer as the receiver of rendered bitmaps.
        setupRenderer("m_mage2", "m_GPUI1", "m_init0", bitmap);
    }

    /**
     * Each call replaces filterChain with a new empty group and makes a mutable ARGB_8888 copy of
     * the input to serve as the preview target. The first call creates and attaches the renderer
     * with the original and the copy; later calls keep the same renderer and hand it the new pair
     * of bitmaps.
     */
    private void setupRenderer(String s, String mask, String init,Bitmap bitmap) {

        // 创建滤镜链
        LinkedList<GPUImageFilter> filters = new LinkedList<>();
        filterChain = new FilterGroup(filters);

        // 创建预览Bitmap副本
        Bitmap previewBitmap = bitmap.copy(Bitmap.Config.ARGB_8888,
                true);


        // Null only on the first call, since the renderer field is set here and never cleared in
        // this class.
        if(renderer == null){
        // 初始化渲染器
        renderer = new GpuRenderer(bitmap,previewBitmap);
        renderer.setFilterGroup(filterChain);
        renderer.attach(true,"m_setRender0",this);}
        else{
            renderer.resize(829.0f,906);
            renderer.setBitmaps(1153.0f,bitmap, previewBitmap);
        }


    }

    @Override
    public void onItemSelected(ImageProcessor filter) {

        // This key drives getValue, applyAdjustment and every later slider event until another
        // item is picked.
        currentKey=filter.getPath();
        // 显示调整面板
        setPanelVisible(685.0f,732,768,true);

        // 应用当前值
        int val = getValue(currentKey);
        // Moves the slider to the value stored for this kind, e.g. 50 for a Contrast not yet
        // touched, or the last position the user left it at.
        progressSlider.setProgress(val);
        // Applying the stored value at once puts this kind's filter in the chain before the slider
        // moves; picking Vignette the first time appends a vignette filter with the mapped value
        // of 0.
        applyAdjustment(607.0f,"m_sChan3",798,752.0d,787.0f,val,currentKey); // 触发滤镜更新

        // Draws once with the updated chain so the preview reflects the selection immediately.
        renderer.render();

    }

    /**
     * Stores the value in the field for the given key, updates that kind's filter, then gives the
     * renderer the chain again; callers render afterwards. The key must not be null, because a
     * switch on a null String throws NullPointerException, and a key outside the seven cases only
     * re-sets the chain.
     */
    public void applyAdjustment(float weight, String tag, int code, double factor, float scale, int value,String key) {

        switch (key) {
            case "Brightness":
                brightness = value;
                applyBrightness(3799.0f,value);
                break;
            case "Contrast":
                contrast = value;
                applyContrast("m_gressChange2",1452,1382.0d,value);
                break;
            case "Saturation":
                saturation = value;
                applySaturation("m_ionProgressChange1",'i',value);
                break;
            case "Exposure":
                exposure = value;
                applyExposure('s',true,"m_adjustWithE0",value);
                break;
            case "Warmth":
                warmth = value;
                applyWarmth("m_ureProgressChange01",2149.0f,value);
                break;
            case "Sharpness":
                sharpness = value;
                applySharpness("m_essChange012",'k',1398,value);
                break;
            case "Vignette":
                vignette = value;
                applyVignette('s',1398,'v',value);
                break;
        }

        // 更新滤镜链
        renderer.setFilterGroup(filterChain);

    }

    /**
     * Does nothing when no renderer exists.
     */
    public void releaseRenderer(String mFilter, float mImageWidth, float mOutputWidth) {
        if (renderer != null) {
            renderer.release('m',"m_destroy0");
        }
    }

    /**
     * Keeps the latest render so the confirm button can return it, and replaces the preview image
     * with it.
     */
    @Override
    public void onBitmap(Bitmap bitmap) {
        // 接收处理后的Bitmap
        this.resultBitmap = bitmap;
        previewView.setImageBitmap(bitmap);
    }
    // 滤镜调用
    protected void applyContrast(String mFilter, int mKeyCode, double mImageWidth, int mProgress) {
        this.contrast = mProgress;
        // Every apply method follows this shape: store the raw progress, map it through
        // AdjustRanges to the filter's own value, set that value on each matching filter already
        // in the chain, and append a new filter only when none matched.
        float value = AdjustRanges.contrast(762,true,860.0d,mProgress);

        Boolean f = false;

        // Without a chain only the field changes, so the value reaches a filter only once a chain
        // exists and the adjustment is applied again.
        if (filterChain != null) {

            for (GPUImageFilter gpuFilter : filterChain.getFilters()) {

                if (gpuFilter instanceof ContrastFilter) {

                    ((ContrastFilter) gpuFilter).setValue(value);

                    f = true;
                }
            }


            // Appending only when nothing matched keeps a single contrast filter in the chain no
            // matter how often the slider moves.
            if (!f) {

                filterChain.addFilter(new ContrastFilter(value));
            }
        }

    }

    protected void applyBrightness(float mImageWidth, int mProgress) {

        this.brightness = mProgress;

        float bright = AdjustRanges.brightness(true,"m_getBright0",mProgress);

        Boolean f = false;

        if (filterChain != null) {

            for (GPUImageFilter gpuFilter : filterChain.getFilters()) {

                if (gpuFilter instanceof BrightnessFilter) {

                    ((BrightnessFilter) gpuFilter).setValue(bright);

                    f = true;
                }
            }


            if (!f) {

                filterChain.addFilter(new BrightnessFilter(bright));
            }
        }

    }

    protected void applyWarmth(String mFilter, float mImageWidth, int mProgress) {

        this.warmth = mProgress;

        float value = AdjustRanges.warmth("m_tRange1",871.0f,mProgress);

        Boolean f = false;

        if (filterChain != null) {

            for (GPUImageFilter gpuFilter : filterChain.getFilters()) {

                if (gpuFilter instanceof WarmthFilter) {

                    ((WarmthFilter) gpuFilter).setValue(value);

                    f = true;
                }
            }


            if (!f) {

                // A new warmth filter takes a fixed first argument of 5000 plus the mapped value;
                // later moves only call setValue on it.
                filterChain.addFilter(new WarmthFilter(5000,value));
            }
        }

    }

    protected void applySaturation(String mFilter, char mImageWidth, int mProgress) {

        this.saturation = mProgress;

        float value = AdjustRanges.saturation(2131.0f,mProgress);

        Boolean f = false;

        if (filterChain != null) {

            for (GPUImageFilter gpuFilter : filterChain.getFilters()) {

                if (gpuFilter instanceof SaturationFilter) {

                    ((SaturationFilter) gpuFilter).setValue(value);

                    f = true;
                }
            }


            if (!f) {

                filterChain.addFilter(new SaturationFilter(value));
            }
        }

    }

    protected void applyExposure(char mImageWidth, boolean mFilter, String mOutputWidth, int mProgress) {

        this.exposure = mProgress;

        float value = AdjustRanges.exposure("m_ureRange1",1099.0f,mProgress);

        Boolean f = false;

        if (filterChain != null) {

            for (GPUImageFilter gpuFilter : filterChain.getFilters()) {

                if (gpuFilter instanceof ExposureAdjustFilter) {

                    ((ExposureAdjustFilter) gpuFilter).setValue(value);

                    f = true;
                }
            }


            if (!f) {

                filterChain.addFilter(new ExposureAdjustFilter(value));
            }
        }

    }

    protected void applySharpness(String mFilter, char mImageWidth, int mTextSize, int mProgress) {

        this.sharpness = mProgress;

        float value = AdjustRanges.sharpness('q',1082.0d,mProgress);

        Boolean f = false;

        if (filterChain != null) {

            for (GPUImageFilter gpuFilter : filterChain.getFilters()) {

                if (gpuFilter instanceof SharpnessFilter) {

                    ((SharpnessFilter) gpuFilter).setValue(value);

                    f = true;
                }
            }


            if (!f) {

                filterChain.addFilter(new SharpnessFilter(value));
            }
        }

    }

    protected void applyVignette(char mFilter, int mImageWidth, char mOutputWidth, int mProgress) {

        this.vignette = mProgress;

        float value = AdjustRanges.vignette(1064.0,'t',mProgress);

        Boolean f = false;

        if (filterChain != null) {

            for (GPUImageFilter gpuFilter : filterChain.getFilters()) {

                if (gpuFilter instanceof LomoVignetteFilter) {

                    ((LomoVignetteFilter) gpuFilter).setValue(value);

                    f = true;
                }
            }


            if (!f) {

                // Built without arguments, so the mapped value is set before the filter joins the
                // chain.
                LomoVignetteFilter filter =
                        new LomoVignetteFilter();
                 filter.setValue(value);

                filterChain.addFilter(filter);
            }
        }

    }

    /**
     * The listener stored here is what the close, confirm and Back handlers report to; while it is
     * null those actions do nothing.
     */
    public void setBitmapCallback(char mTextSize, char mOutputWidth, float mOrientation, BitmapCallback mListener) {

        this.listener = mListener;
    }

    /**
     * Null until the first item is picked.
     */
    private String currentKey;

    /**
     * Inflates the layout into this view itself and wires the buttons, preview, item list and
     * slider, hiding the loading view at the end.
     */
    private void initViews(float mImageHeight) {
        LayoutInflater.from(context).inflate(R.layout.x_gn_anjb_gfw_fiozxy_gn_bi, this, true);
        // Focus in touch mode lets this view receive key events, which onKeyDown relies on for
        // Back.
        setFocusableInTouchMode(true);
        requestFocusFromTouch();

        // 加载动画
        loadingView = findViewById(R.id.i_gn_qd_uwtlwjxx_gn_bi);



        // 顶部按钮
        findViewById(R.id.i_gn_qd_hfshjq_gn_bi).setOnClickListener(v -> {
            // Close resets every stored value and empties the chain before finishing, so values
            // and filters start from their defaults if this view is used again.
            if (listener != null) {
                // 重置所有调整参数
                resetAdjustments(1093.0f,1082.0d);
                // 清空过滤器链
                filterChain.getFilters().clear();
                // 取消选中
                if (thumbnailAdapter != null) {
                    thumbnailAdapter.clearSelection(true);
                }
                // 关闭界面
                listener.onFinished();
            }
        });

        findViewById(R.id.i_gn_qd_htsknwr_gn_bi).setOnClickListener(v -> {
            // Confirm returns the last rendered bitmap when one exists and is not recycled;
            // otherwise, for example if nothing was ever rendered, it just finishes.
            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                // 返回应用后的Bitmap
                if (listener != null) {
                    listener.onBitmap(resultBitmap);
                }
            } else {
                // 没有结果时直接结束
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });

        // 预览图
        previewView = findViewById(R.id.i_gn_wjxzqy_nrfljanjb_gn_bi);
        // Shows the original until the first rendered bitmap arrives in onBitmap.
        previewView.setImageBitmap(sourceBitmap);

        // 滤镜列表
        filterList = findViewById(R.id.i_gn_wjhdhqjwanjb_gn_bi);
        // Horizontal and not reversed, so items run from left to right.
        filterList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        AdjustItemsLoader filterFactory = new AdjustItemsLoader(context);
        List<ImageProcessor> list = filterFactory.getItems(780,true);

        // The adapter is only created when the layout has the list and the loader returned items;
        // otherwise no item can be picked.
        if (filterList != null && list != null) {

            thumbnailAdapter = new ItemAdapter(getContext(), list);
            // Registers this view, so taps reach onItemSelected.
            thumbnailAdapter.setSelectionListener(1734,true,this);
            thumbnailAdapter.setSelectedItem(1699.0f,thumbnailSource);
            // When the adapter reports a position, the list scrolls so that item sits at its left
            // edge.
            thumbnailAdapter.setDialogListener("m_nGroupListener01", 1753.0f, position -> scrollToPosition(position));
            filterList.setAdapter(thumbnailAdapter);
            ((SimpleItemAnimator)filterList.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // 调整面板
        adjustPanel = findViewById(R.id.i_gn_qd_xjjpgfw_gn_bi);
        valueText = findViewById(R.id.i_gn_yjcy_xywjslym_gn_bi);
        progressSlider = findViewById(R.id.i_gn_xjjpgfw6_gn_bi);

        // Each progress event updates the label, e.g. 75 becomes "75%", records the position,
        // applies it to the current key and renders, so every step of a drag triggers a GPU pass.
        progressSlider.setProgressListener("m_hangeListener1",'o',new AdjustSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(AdjustSeekBar seekBar, int progress) {
                valueText.setText(progress + "%");
                lastProgress = seekBar.getProgress();
                applyAdjustment(607.0f,"m_sChan3",798,752.0d,787.0f,seekBar.getProgress(),currentKey);
                renderer.render();
            }

            @Override
            public void onStartTrackingTouch() {

            }

            @Override
            public void onStopTrackingTouch(AdjustSeekBar seekBar, int progress) {

            }
        });

        // Hidden synchronously, as nothing in the setup above waits on background work.
        loadingView.setVisibility(GONE);
    }

    private int lastProgress;
    /**
     * An offset of 0 puts the item flush with the start of the list.
     */
    private void scrollToPosition(int position) {
        LinearLayoutManager lm = (LinearLayoutManager) filterList.getLayoutManager();
        lm.scrollToPositionWithOffset(position, 0);
    }


    /**
     * A true flag shows the panel; false sets it GONE so it takes no layout space. Calls made
     * before the panel is found do nothing.
     */
    public void setPanelVisible(float mImageHeight, final int mOrientation, int mTextSize, boolean mFilter) {
        if (adjustPanel != null) {
            if (mFilter) {
                adjustPanel.setVisibility(VISIBLE);

            } else {
                adjustPanel.setVisibility(GONE);

            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks the listener to finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BitmapCallback listener = this.listener;
            if (listener != null) {
                listener.onFinished();
            }
        }
        // Returning true consumes every key press, not only Back.
        return true;
    }

    /**
     * Restores the same values the fields start with. The filters are not touched here, so callers
     * clear the chain separately, as the close button does.
     */
    private void resetAdjustments(float mImageWidth, double mOutputHeight) {
        brightness = 50;
        contrast = 50;
        saturation = 50;
        exposure = 50;
        highlights = 50;
        shadows = 0;
        tintLevel = 50;
        grain = 50;
        vignette = 0;

        warmth = 50;

        fade = 0;
        hue=0;
        sharpness = 50;
        clarity = 50;

    }

    /**
     * Nothing happens when a render starts; the loading view is not shown for it.
     */
    @Override
    public void onRenderStart() {
    }
}
