/*
 * Applies one of eighteen GPU filter effects to a bitmap and reports each result through the
 * callback held in value. setSourceBitmap stores the input and creates the FilterHolder. setEffect
 * then calls the setupModeN method that rebuilds filterGroup for the requested effect type, and
 * setBlurRadius maps an integer strength onto that mode's filter parameter. A second group,
 * secondFilterGroup, holds only the shared brightness and color-overlay filters; it renders once
 * setLevel, setEffectSize or setItem move state to ACTIVE, while filterGroup renders in IDLE.
 * renderState is where a base bitmap and a group reach the holder, chosen by state, mode and the
 * dirty flag. Mode 2 runs its blur on the CPU through BlurProcessor and shows the finished bitmap
 * with a pass-through filter.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import blur.background.photo.BlurEffectList;
import blur.background.photo.BlurProcessor;
import blur.background.photo.FilterHolder;
import blur.background.photo.R;
import blur.background.photo.ValueHolder;
import blur.background.photo.ImagePic.GlowRangeFilter;
import blur.background.photo.ImagePic.RatioFilter2;
import blur.background.photo.ImagePic.RealSizeFilter;
import blur.background.photo.ImagePic.RatioSizeFilter;
import blur.background.photo.ImagePic.RatioFilter3;
import blur.background.photo.ImagePic.ToggleRatioFilter;
import blur.background.photo.ImagePic.DialogRate.AspectRatioCountedFilter;
import blur.background.photo.ImagePic.DialogRate.AspectRatioOverlayFilter;
import blur.background.photo.ImagePic.DialogRate.AspectRatioFilter;
import blur.background.photo.ImagePic.DialogRate.Callbacks;
import blur.background.photo.ImagePic.DialogRate.CompositeFilterFactory;
import blur.background.photo.ImagePic.DialogRate.GlowFilterGroup;
import blur.background.photo.ImagePic.DialogRate.ProcessState;
import blur.background.photo.ImagePic.DialogRate.RatioFilter;
import blur.background.photo.ImagePic.Utils.SingBase.AspectRatioToggleFilter;
import blur.background.photo.ImagePic.Utils.SingBase.AspectRatioTrackingFilter;
import blur.background.photo.ImagePic.Utils.SingBase.BlurFilter;
import blur.background.photo.ImagePic.Utils.SingBase.ColorOverlayFilter;
import blur.background.photo.ImagePic.Utils.SingBase.EffectUtils;
import blur.background.photo.ImagePic.Utils.SingBase.FilterGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class BlurRenderController extends ValueHolder<Callbacks.Callback> implements FilterHolder.FilterCallback{
    /**
     * The image every effect works on: each setupModeN sizes its filters from this bitmap's width
     * and height, setBlurRadius returns it untouched for low strengths, and mode 2 blurs it on a
     * worker thread.
     */
    private Bitmap inputBitmap;
    /**
     * Supplies the requested effect type through getListener(1579). It is replaced on every
     * setEffect call that gets past the busy check, even when the type is unchanged.
     */
    private ListenerHolder listenerHolder;
    /**
     * Group rendered while state is IDLE. Each setupModeN calls onDestroy on the current group
     * before building its replacement.
     */
    private FilterGroup filterGroup;
    /**
     * Last effect type applied by setEffect. A request for the same type returns early, so
     * reselecting the current effect neither rebuilds nor re-renders anything.
     */
    private BlurEffectList.BlurEffectType effectType;
    /**
     * Decides which update method setBlurRadius calls and whether renderState shows
     * processedBitmap. It is null until the first setup, and a switch on a null enum throws, so
     * setEffect or applyBlur must run before setBlurRadius.
     */
    private BlurMode mode;
    private Bitmap previewBitmap;
    /**
     * Created by the first renderBitmap call and reused after that. finish, setRenderEnabled and
     * setFilter use it without a null check.
     */
    private FilterHolder filterHolder;
    /**
     * Set from the first bitmap of onBitmapsReady. renderState shows it when state enters ACTIVE
     * with dirty set.
     */
    private Bitmap sourceBitmap;
    private Context context;
    /**
     * A single instance, created lazily by addBrightness and added to both groups, so a value set
     * by setEffectSize applies whichever group is rendering.
     */
    private BrightnessFilter brightness;
    private AspectRatioFilter aspectRatio;
    private RatioPointFilter ratioPoint;
    private GlowFilterGroup glowGroup;
    /**
     * Last strength passed to setBlurRadius. setEffect reapplies it to each newly built mode.
     */
    private int strength = 50;
    /**
     * Tells renderState to push a base bitmap before setting the filter: inputBitmap for IDLE and
     * sourceBitmap for ACTIVE. The state-changing methods set it when state changes and clear it
     * when state stays the same.
     */
    private boolean dirty = false;
    private ArrayList<GPUImageFilter> filterList = new ArrayList<>();
    private RealSizeFilter realSizeFilter;
    /**
     * Filled by updateResult from the current bitmap and returned live by getBlurParams. A
     * copy-on-write list lets a caller keep iterating its snapshot while updateResult clears and
     * refills it.
     */
    private CopyOnWriteArrayList<String> textList = new CopyOnWriteArrayList<>();
    /**
     * Created once by addColorOverlay and shared by both groups. setLevel changes its ratio and
     * setItem changes its color.
     */
    private ColorOverlayFilter colorOverlay;
    /**
     * Last string given to setItem, stored before it is parsed; getOutputPath returns it.
     */
    String colorText;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private AspectRatioToggleFilter ratioToggle;
    private GlowRangeFilter glowRangeFilter;
    private BlurFilter blurFilter;
    private RatioFilter2 ratio2Filter;
    /**
     * Created by setupMode2 at the input size. processBitmapAsync sets its pass count and then
     * runs it.
     */
    private BlurProcessor processor;
    /**
     * Written by the worker thread in processBitmapAsync. The latch's countDown and await make
     * that write visible before renderState shows the bitmap for mode 2.
     */
    private Bitmap processedBitmap;

    /**
     * One constant per setupModeN method. Each setup stores its own constant so that setBlurRadius
     * can route strength to the matching filter.
     */
    public enum BlurMode{
        MODE_1,
        MODE_2,
        MODE_3,
        MODE_4,
        MODE_5,
        MODE_6,
        MODE_7,
        MODE_8,
        MODE_9,
        MODE_10,
        MODE_11,
        MODE_12,
        MODE_13,
        MODE_14,
        MODE_15,
        MODE_16,
        MODE_17,
        MODE_18
    }

    private RatioFilter3 ratio3;

    private AspectRatioCountedFilter ratioCounted;

    private AspectRatioOverlayFilter aspectOverlay;

    private AspectRatioTrackingFilter trackingFilter;

    private ToggleRatioFilter toggleRatioFilter;

    private blur.background.photo.RatioFilter plainRatioFilter;

    private RatioSizeFilter ratioSize;

    private RatioFilter ratioFilter;
    private blur.background.photo.ImagePic.Utils.SingBase.AspectRatioFilter aspectFilter;

    private static int counter = 522;

    /**
     * Backs secondFilterGroup. resetSecondaryFilters clears it and builds a new group on it.
     */
    private ArrayList<GPUImageFilter> secondFilterList = new ArrayList<>();

    /**
     * Both groups start empty, each built on its list field. No bitmap or FilterHolder exists yet,
     * so setSourceBitmap must come before any call that renders or reaches finish.
     */
    public BlurRenderController(Context context) {
        this.context = context;
        this.filterGroup = new FilterGroup(filterList);
        this.secondFilterGroup = new FilterGroup(secondFilterList);
    }

    /**
     * Call this before setEffect. Every setup reads this bitmap's width and height, and finish()
     * needs the filter holder that the render here creates. Texts are collected from the bitmap
     * before it is shown.
     */
    public void setSourceBitmap(String id, float zoom, float density, Bitmap bmp) {
        inputBitmap = bmp;
        updateResult(true, 1074, inputBitmap);
        // The first call creates the FilterHolder. Later calls swap the new bitmaps into the
        // existing holder instead.
        applyBitmap('o', "m_resetIn0", inputBitmap);
    }

    /**
     * Rebuilds the IDLE group for the type from listenerHolder and re-renders it at the stored
     * strength. The order is finish(false), IDLE state with dirty set, the mode setup, the
     * secondary rebuild, then setBlurRadius. It returns early when busy or when the type matches
     * the current one. The first call always proceeds because effectType starts null.
     */
    public void setEffect(boolean animate, double zoom, ListenerHolder listenerHolder) {
        counter++;
        if(busy){
            return;
        }
        // Stored before the same-type check, so onImageSaved returns this holder even when nothing
        // is rebuilt.
        this.listenerHolder = listenerHolder;
        counter++;
        if(effectType == null){
            effectType = listenerHolder.getListener(1579);
            counter++;
        }
        else if(this.effectType == listenerHolder.getListener(1579)){
            return;
        }
        effectType = listenerHolder.getListener(1579);
        counter++;
        finish(false);
        counter++;
        // IDLE with dirty set makes the coming renderState push inputBitmap again before the new
        // group, so the new effect starts from the unfiltered image.
        dirty = true;
        counter++;
        state = ProcessState.IDLE;
        counter++;
        // Seven cases (BLUR, BLUR_BMP, LERP_BLUR, the three MOTION types and GLASS) call
        // finish(true) after the earlier finish(false), so the holder's render flag and the onDone
        // argument end up true. The other cases leave them false. setBlurRadius repeats the same
        // split by mode. A type not listed here leaves mode as it was.
        switch (listenerHolder.getListener(1579)){
            case BLUR:
                finish(true);
                counter++;
                setupMode1("m_Blur01", 'i');
                counter++;
                break;
            case BLUR_BMP:
                finish(true);
                counter++;
                setupMode2(1441);
                counter++;
                break;
            case LERP_BLUR:
                finish(true);
                counter++;
                setupMode3(1621);
                counter++;
                break;
            case MOTION_H:
                finish(true);
                counter++;
                setupMode12(1056, 1117);
                counter++;
                break;
            case MOTION_V:
                finish(true);
                counter++;
                setupMode13(1070, 1117);
                counter++;
                break;
            case MOTION_CIRCLE:
                finish(true);
                counter++;
                setupMode14("m_BlurCircle01", 'r');
                counter++;
                break;
            case PIXEL:
                setupMode15('f', 480, 446, 486, 468);
                counter++;
                break;
            case BLOCKY:
                setupMode16(true, 650, true);
                counter++;
                break;
            case TRIANGLE_PIXEL:
                setupMode17(2149);
                counter++;
                break;
            case HEXAGON_PIXEL:
                setupMode18(2041);
                counter++;
                break;
            case CRYSTAL_PIXEL:
                setupMode4(2065);
                counter++;
                break;
            case SCATTER:
                setupMode5(true, 644, true);
                counter++;
                break;
            case GLASS:
                finish(true);
                counter++;
                setupMode6(true);
                counter++;
                break;
            case POINT:
                setupMode7(true, 1004);
                counter++;
                break;
            case FUNHOUSE:
                setupMode8('h', "m_setupFu0");
                counter++;
                break;
            case FUNHOUSE1:
                setupMode9(1675);
                counter++;
                break;
            case FUNHOUSE2:
                setupMode10(true, "m_setupFu0");
                counter++;
                break;
            case HALFTONE:
                setupMode11(true, "m_setupHa0");
                counter++;
                break;
        }

        // Runs after the mode setup so that the shared brightness and overlay filters are appended
        // to the newly built filterGroup, not to the group the setup destroyed.
        resetSecondaryFilters(true, "m_setupFil0");
        counter++;
        // Passing true as force keeps the IDLE state and the dirty flag set above, instead of
        // letting setBlurRadius toggle them.
        setBlurRadius(true, strength, true);
        counter++;

    }

    /**
     * The group holds only a pass-through GPUImageFilter, because this mode's blur comes from
     * BlurProcessor in processBitmapAsync and renderState then shows processedBitmap. The group is
     * built on a new list rather than on filterList. The density argument is ignored.
     */
    private void setupMode2(float density) {
        this.mode = BlurMode.MODE_2;
        this.filterGroup.onDestroy();
        filterList.clear();
        ArrayList<GPUImageFilter> filterList = new ArrayList<>();
        FilterGroup newFilterGroup = new FilterGroup(filterList);
        GPUImageFilter blurFilter = new GPUImageFilter();
        newFilterGroup.addFilter(blurFilter);
        filterGroup = newFilterGroup;

        processor = new BlurProcessor(
                inputBitmap.getWidth(),
                inputBitmap.getHeight()
        );

    }

    /**
     * Builds one GlowRangeFilter, passing the same raw shader as both of its shader arguments.
     * setBlurRadius later sets its glow range to strength * 0.001, so 50 gives 0.05. Both
     * arguments are ignored.
     */
    private void setupMode13(double zoom, float density) {
        counter++;
        this.mode = BlurMode.MODE_13;
        counter++;
        this.filterGroup.onDestroy();
        counter++;
        filterList.clear();
        counter++;
        filterGroup = new FilterGroup(filterList);
        counter++;
        String fragmentShader = TextFiles.readRawText(2713, context, R.raw.r_gn_rtynts_gqzw_a5_gn_bi);
        counter++;
        glowRangeFilter = new GlowRangeFilter(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                0f,
                fragmentShader,
                fragmentShader
        );
        counter++;
        filterGroup.addFilter(glowRangeFilter);
        counter++;
    }

    /**
     * A single AspectRatioFilter pass. setBlurRadius sets its ratio to strength * 0.000625, so 50
     * gives 0.03125 and 100 gives 0.0625. The arguments are ignored.
     */
    private void setupMode16(boolean animate, double zoom, boolean z) {
        this.mode = BlurMode.MODE_16;
        this.filterGroup.onDestroy();
        filterList.clear();
        this.filterGroup = new FilterGroup(filterList);
        String fragmentShader = TextFiles.readRawText(2713, context, R.raw.r_gn_gqzw_gqthpd_gn_bi);
        aspectRatio = new AspectRatioFilter(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                0f,
                fragmentShader
        );
        filterGroup.addFilter(aspectRatio);
    }

    /**
     * Chains two passes: an AspectRatioOverlayFilter whose ratio setBlurRadius sets to strength *
     * 0.01, then a RatioFilter3 from a shader resource that setBlurRadius never adjusts.
     * setupMode17 and setupMode18 reuse that same second pass.
     */
    private void setupMode4(float density) {
        this.mode = BlurMode.MODE_4;
        this.filterGroup.onDestroy();
        filterList.clear();
        this.filterGroup = new FilterGroup(filterList);
        String fragmentShader = TextFiles.readRawText(2713, context, R.raw.r_gn_hwdxyfq_uncjq_gn_bi);
        this.aspectOverlay = new AspectRatioOverlayFilter(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                0f,
                fragmentShader
        );
        filterGroup.addFilter(aspectOverlay);
        String shader1 = TextFiles.readRawText(2713, context, R.raw.r_gn_fsynfqnfx_gn_bi);
        ratio3 = new RatioFilter3(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                0f,
                shader1
        );
        filterGroup.addFilter(ratio3);

    }

    /**
     * A single RatioFilter pass. Its ratio becomes strength * 0.01 in setBlurRadius, so 50 gives
     * 0.5.
     */
    private void setupMode7(boolean animate, double zoom) {
        counter++;
        this.mode = BlurMode.MODE_7;
        counter++;
        this.filterGroup.onDestroy();
        counter++;
        filterList.clear();
        counter++;
        this.filterGroup = new FilterGroup(filterList);
        counter++;
        String fragmentShader = TextFiles.readRawText(2713, context, R.raw.r_gn_utnsy_gqzw_gn_bi);
        counter++;
        this.ratioFilter = new RatioFilter(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                0f,
                fragmentShader
        );
        counter++;
        filterGroup.addFilter(ratioFilter);
        counter++;
    }

    /**
     * A single pass using the SingBase AspectRatioFilter, which is a different class from the one
     * in setupMode16. Its ratio is set to strength * 0.01.
     */
    private void setupMode10(boolean animate, String id) {
        counter++;
        mode = BlurMode.MODE_10;
        counter++;
        filterGroup.onDestroy();
        counter++;
        filterList.clear();
        counter++;
        filterGroup = new FilterGroup(filterList);
        counter++;
        String v = TextFiles.readRawText(2713, context, R.raw.r_gn_kzsmtzxj7_gn_bi);
        counter++;
        aspectFilter = new blur.background.photo.ImagePic.Utils.SingBase.AspectRatioFilter(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                0f,
                v
        );
        counter++;
        filterGroup.addFilter(aspectFilter);
        counter++;
    }

    /**
     * Returns the last string passed to setItem, or null before any. Both arguments are ignored.
     */
    public String getOutputPath(int saturation, char offset) {
        counter++;
        return this.colorText;
    }

    /**
     * Sets the overlay ratio to percent * 0.005, so 100 gives 0.5 and 40 gives 0.2, then renders
     * the secondary group. The first entry into ACTIVE sets dirty, so sourceBitmap is shown before
     * the filter runs. While already ACTIVE, only the filter is rerun. Until addColorOverlay has
     * created the overlay, this only calls finish.
     */
    public void setLevel(boolean animate, int percent) {
        // Guarded because finish calls value.onDone. finish also needs filterHolder to exist.
        if (value != null) {
            finish(false);
        }
        if (colorOverlay != null) {
            float newOpacity = (float) percent * 0.01f;
            colorOverlay.setRatio(newOpacity * 0.5f);
            if (state == ProcessState.ACTIVE) {
                dirty = false;
            } else {
                state = ProcessState.ACTIVE;
                dirty = true;
            }
            renderState(false);
        }

    }

    /**
     * Builds the mode-1 group: a composite filter sized from strength, followed by the shared
     * brightness and overlay filters. The new group replaces filterGroup. The contrast and
     * brightness arguments are ignored.
     */
    private void applyEssence(int contrast, float brightness, int strength) {
        counter++;
        ArrayList<GPUImageFilter> essencele = new ArrayList<>();
        counter++;
        FilterGroup filterGroup=new FilterGroup(essencele);
        counter++;
        // strength * 0.32, truncated: 50 gives 16, 100 gives 32, and the lowest strength
        // setBlurRadius lets through, 3, gives (int) 0.96 = 0.
        int ratio2 = (int) ((float) strength * 0.01f * 32.0f);
        GPUImageFilter distant = CompositeFilterFactory.create(ratio2);
        filterGroup.addFilter(distant);
        counter++;
        addBrightness("m_essFilter01", 1267, filterGroup);
        counter++;
        addColorOverlay(1200, true, filterGroup);
        counter++;
        this.filterGroup = filterGroup;
        counter++;
    }


    /**
     * Glow range is percent * 0.001, so 50 gives 0.05. The other arguments are ignored.
     */
    private void updateGlow(double offsx, String id, float offsy, int percent) {
        glowGroup.setGlowRange(865, "m_setGlo0", (float) percent * 0.001f);
    }
    /**
     * Ratio is percent * 0.000625, so 50 gives 0.03125. Only percent is used.
     */
    private void updateRatioPoint(String id, double offsx, float scalex, float angle, char offsy,
                                  int percent) {
        ratioPoint.setRatio((float) percent * 0.000625f);
    }
    /**
     * Ratio is percent * 0.0005, so 100 gives 0.05.
     */
    private void updateRatioToggle(float ratio, int percent) {
        ratioToggle.setRatio((float) percent * 0.0005f);
    }
    /**
     * Ratio is percent * 0.01, so 50 gives 0.5.
     */
    private void updateRatioSize(boolean animate, int percent) {
        ratioSize.setRatio((float) percent * 0.01f);
    }
    /**
     * Ratio is percent * 0.01. The brightness argument is ignored.
     */
    private void updateRatioCounted(float brightness, int percent) {
        ratioCounted.setRatio((float) percent * 0.01f);
    }

    /**
     * Creates the BrightnessFilter once and adds the same instance to whichever group is passed
     * in. setDividePartLine(true) is applied again on each call. id and percent are ignored, so
     * the brightness value comes only from setEffectSize.
     */
    public void addBrightness(String id, float percent, FilterGroup filterGroup) {
        counter++;
        if (brightness == null) {
            brightness = new BrightnessFilter();
            counter++;
        }
        brightness.setDividePartLine(true);
        counter++;
        filterGroup.addFilter(brightness);
        counter++;
    }

    /**
     * Only stores the two bitmaps. Nothing is drawn until renderState next enters ACTIVE with
     * dirty set. The first three arguments are ignored.
     */
    public void setBitmaps(float left, boolean refresh, int index, Bitmap source, Bitmap preview) {
        sourceBitmap = source;
        previewBitmap = preview;
    }

    /**
     * Returns the live list, not a copy. It is cleared and refilled on each updateResult. Both
     * arguments are ignored.
     */
    public CopyOnWriteArrayList<String> getBlurParams(char offsx, int value) {
        return textList;
    }

    /**
     * Destroys the FilterHolder if one was created. All arguments are ignored.
     */
    public void release(String id, float scalex, float scaley) {
        if (filterHolder != null) {
            filterHolder.destroy('m', "m_destroy0");
        }
    }

    /**
     * Makes two mutable ARGB_8888 copies of the bitmap on every call and passes them to the holder
     * together with the original. The first call creates the holder and registers this object as
     * its render callback. Later calls report progress and then swap in the new bitmaps. The
     * string arguments are ignored.
     */
    private void renderBitmap(String id, String arrayBuffer, String nullByte, Bitmap bitmap) {
        Bitmap copyBitmap2 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap copyBitmap4 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (this.filterHolder == null) {
            this.filterHolder = new FilterHolder(bitmap, copyBitmap2, copyBitmap4);
            this.filterHolder.setRenderCallback(true, "m_setRender0", this);
        } else {
            this.filterHolder.notifyProgress(829, 906);
            this.filterHolder.updateBitmaps(1153, bitmap, copyBitmap2, copyBitmap4);
        }

    }

    /**
     * Passes the flag both to the holder's render switch and to the callback's onDone.
     * filterHolder and value must both be set, or this throws a NullPointerException.
     */
    public void finish(boolean offsx) {
        counter++;
        setRenderEnabled(1891, offsx);
        counter++;
        this.value.onDone(offsx);
        counter++;
    }

    /**
     * Passes the rendered bitmap to the callback's onResult, then calls its onFailed, in that
     * order.
     */
    @Override
    public void onBitmapReady(Bitmap newResult) {
        counter++;
        this.value.onResult(newResult);
        counter++;
        this.value.onFailed();
        counter++;
    }

    /**
     * Stores left as sourceBitmap and the second bitmap as previewBitmap before passing the second
     * one on. The next entry into ACTIVE with dirty set therefore shows left.
     */
    @Override
    public void onBitmapsReady(Bitmap left, Bitmap bitmap) {
        setBitmaps(655, true, 666, left, bitmap);
        this.value.onResult(bitmap);
        this.value.onFailed();

    }

    /**
     * Returns the holder from the last setEffect that got past the busy check, or null before
     * that. The arguments are ignored.
     */
    public ListenerHolder onImageSaved(double left, float right, boolean isTouch, boolean isLongPress,
                                    double isTouch2) {
        return listenerHolder;
    }

    /**
     * Group rendered while state is ACTIVE. After resetSecondaryFilters it holds only the shared
     * brightness and color-overlay filters.
     */
    private FilterGroup secondFilterGroup;
    /**
     * When true, setEffect returns before changing any state.
     */
    private boolean busy = false;

    /**
     * Destroys secondFilterGroup and rebuilds it on secondFilterList. It then adds the single
     * brightness instance and the single overlay instance to this group and to the current
     * filterGroup, so both groups share those filter objects. It must run after a mode setup, or
     * the additions would go to a group the setup then destroys.
     */
    private void resetSecondaryFilters(boolean animate, String id) {
        counter++;
        secondFilterGroup.onDestroy();
        counter++;
        secondFilterList.clear();

        counter++;
        secondFilterGroup  = new FilterGroup(secondFilterList);


        counter++;
        addBrightness("m_essFilter01", 1267, secondFilterGroup);
        counter++;
        addColorOverlay(1200, true, secondFilterGroup);
        counter++;
        addBrightness("m_essFilter01", 1267, filterGroup);
        counter++;
        addColorOverlay(1200, true, filterGroup);
        counter++;
    }

    /**
     * A BlurFilter sized to the input, with no shader resource. setBlurRadius sets its pass count
     * to strength * 0.16, truncated.
     */
    private void setupMode3(float density) {
        this.mode = BlurMode.MODE_3;
        this.filterGroup.onDestroy();
        filterList.clear();
        this.filterGroup = new FilterGroup(filterList);
        blurFilter = new BlurFilter(
                inputBitmap.getWidth(),
                inputBitmap.getHeight()
        );
        filterGroup.addFilter(blurFilter);
    }

    /**
     * Chains two GlowBlurFilters built from separate shaders with a RealSizeFilter that mixes in
     * the input bitmap. setBlurRadius sets both glow ranges and the mix from one strength value.
     * Both arguments are ignored.
     */
    private void setupMode14(String id, char buffer) {
        counter++;
        this.mode = BlurMode.MODE_14;
        counter++;
        this.filterGroup.onDestroy();
        counter++;
        filterList.clear();
        counter++;
        this.filterGroup = new FilterGroup(filterList);
        counter++;
        String firstShader = TextFiles.readRawText(2713, context, R.raw.r_gn_rtynts_gqzw_hnwhqj5_gn_bi);
        counter++;
        String secondShader = TextFiles.readRawText(2713, context, R.raw.r_gn_rtynts_gqzw_hnwhqj6_gn_bi);
        counter++;
        GlowBlurFilter firstGlow = new GlowBlurFilter(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                0f,
                firstShader
        );
        counter++;
        GlowBlurFilter secondGlow = new GlowBlurFilter(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                0f,
                secondShader
        );
        counter++;
        filterGroup.addFilter(firstGlow);
        counter++;
        filterGroup.addFilter(secondGlow);
        counter++;
        String mixShader = TextFiles.readRawText(2713, context, R.raw.r_gn_nssjw_hnwhqj_rnc_gn_bi);
        counter++;
        realSizeFilter = new RealSizeFilter(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                mixShader
        );
        counter++;
        // The mix pass needs the unfiltered input as its second source.
        realSizeFilter.setSourceBitmap(inputBitmap);
        counter++;
        filterGroup.addFilter(realSizeFilter);
        counter++;
    }

    /**
     * A ToggleRatioFilter followed by the same RatioFilter3 pass as setupMode4. Only the first
     * filter's ratio follows strength, scaled by 0.001, so 50 gives 0.05.
     */
    private void setupMode17(float density) {
        this.mode = BlurMode.MODE_17;
        this.filterGroup.onDestroy();
        filterList.clear();
        this.filterGroup = new FilterGroup(filterList);
        String fragmentShader = TextFiles.readRawText(2713, context, R.raw.r_gn_ywnfslqj_uncjq_gn_bi);
        this.toggleRatioFilter = new ToggleRatioFilter(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                0f,
                fragmentShader
        );
        filterGroup.addFilter(toggleRatioFilter);
        String shader1 = TextFiles.readRawText(2713, context, R.raw.r_gn_fsynfqnfx_gn_bi);
        this.ratio3 = new RatioFilter3(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                0f,
                shader1
        );
        filterGroup.addFilter(ratio3);
    }

    /**
     * A single RatioFilter2 pass. Its ratio is set to strength * 0.01, so 50 gives 0.5. The
     * arguments are ignored.
     */
    private void setupMode5(boolean animate, double zoom, boolean z) {
        this.mode = BlurMode.MODE_5;
        this.filterGroup.onDestroy();
        filterList.clear();
        this.filterGroup = new FilterGroup(filterList);
        String fragmentShader = TextFiles.readRawText(2713, context, R.raw.r_gn_xhfyyjw_gqzw_gn_bi);
        this.ratio2Filter = new RatioFilter2(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                0f,
                fragmentShader
        );
        filterGroup.addFilter(this.ratio2Filter);
    }

    /**
     * A single AspectRatioTrackingFilter pass. Its ratio is set to strength * 0.01. Both arguments
     * are ignored.
     */
    private void setupMode8(char offsx, String id) {
        counter++;
        mode = BlurMode.MODE_8;
        counter++;
        filterGroup.onDestroy();
        counter++;
        filterList.clear();
        counter++;
        filterGroup = new FilterGroup(filterList);
        counter++;
        String fragmentShader = TextFiles.readRawText(2713, context, R.raw.r_gn_kzsmtzxj_gn_bi);
        counter++;
        trackingFilter = new AspectRatioTrackingFilter(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                0f,
                fragmentShader
        );
        counter++;
        filterGroup.addFilter(trackingFilter);
        counter++;
    }

    /**
     * A single pass using blur.background.photo.RatioFilter, which is a different class from the
     * DialogRate RatioFilter in setupMode7. Its ratio is set to strength * 0.01.
     */
    private void setupMode11(boolean animate, String id) {
        counter++;
        mode = BlurMode.MODE_11;
        counter++;
        filterGroup.onDestroy();
        counter++;
        filterList.clear();
        counter++;
        filterGroup = new FilterGroup(filterList);
        counter++;
        String fragmentShader = TextFiles.readRawText(2713, context, R.raw.r_gn_mfqkytsj_gn_bi);
        counter++;
        plainRatioFilter = new blur.background.photo.RatioFilter(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                0f,
                fragmentShader
        );
        counter++;
        filterGroup.addFilter(plainRatioFilter);
        counter++;
    }

    /**
     * Resets to the mode-1 blur at a fixed strength of 50, which gives blur size 16. The stored
     * strength is not changed, so the next setEffect reapplies the earlier value. applyEssence
     * replaces the group built by setupMode1 and adds its own brightness and overlay.
     * renderState(true) forces the filter to be set again.
     */
    public void applyBlur(char ratio, String bitmapsSet, boolean toggleRatio) {

        setupMode1("m_Blur01", 'i');
        resetSecondaryFilters(true, "m_setupFil0");
        state = ProcessState.IDLE;
        finish(false);

        applyEssence(774, 787, 50);
        renderState(true);
    }

    /**
     * Brightness is newValue * 0.001, so 100 gives 0.1. The state handling matches setLevel.
     */
    public void setEffectSize(double totalSteps, float currentStep, char currentOption,
                                 int newValue) {
        if (value != null) {
            finish(false);
        }
        if (brightness != null) {
            brightness.setBrightness((float) newValue * 0.001f);
            if (state == ProcessState.ACTIVE) {
                dirty = false;
            } else {
                state = ProcessState.ACTIVE;
                dirty = true;
            }
            renderState(false);
        }
    }

    /**
     * Installs a placeholder group holding CompositeFilterFactory.create(1). setBlurRadius then
     * calls applyEssence, which replaces that group with one sized by the real strength. Like
     * setupMode2, this builds on a new list rather than on filterList.
     */
    private void setupMode1(String id, char buffer) {
        counter++;
        mode = BlurMode.MODE_1;
        counter++;
        filterGroup.onDestroy();
        counter++;
        filterList.clear();
        counter++;
        ArrayList<GPUImageFilter> filterList1 = new ArrayList<>();
        counter++;
        FilterGroup newFilterGroup = new FilterGroup(filterList1);
        counter++;
        GPUImageFilter blurFilter = CompositeFilterFactory.create(1);
        newFilterGroup.addFilter(blurFilter);
        counter++;
        filterGroup = newFilterGroup;
        counter++;

    }

    /**
     * A GlowFilterGroup given the same shader twice. Its glow range becomes strength * 0.001
     * through updateGlow. Both arguments are ignored.
     */
    private void setupMode12(int length, float strength) {
        counter++;
        this.mode = BlurMode.MODE_12;
        counter++;
        this.filterGroup.onDestroy();
        counter++;
        filterList.clear();
        counter++;
        this.filterGroup = new FilterGroup(filterList);
        counter++;
        String fragmentShader = TextFiles.readRawText(2713, context, R.raw.r_gn_rtynts_gqzw_m5_gn_bi);
        counter++;
        glowGroup = new GlowFilterGroup(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                0f,
                fragmentShader,
                fragmentShader
        );
        counter++;
        filterGroup.addFilter(glowGroup);
        counter++;
    }

    /**
     * A single RatioPointFilter pass. Its ratio is set to strength * 0.000625. Every argument is
     * ignored.
     */
    private void setupMode15(char length, int operation, double scale, int ratioType, int offsx) {
        this.mode = BlurMode.MODE_15;
        this.filterGroup.onDestroy();
        filterList.clear();
        this.filterGroup = new FilterGroup(filterList);
        String fragmentShader = TextFiles.readRawText(2713, context, R.raw.r_gn_gqzw_uncjq_gn_bi);
        this.ratioPoint = new RatioPointFilter(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                0f,
                fragmentShader
        );
        filterGroup.addFilter(ratioPoint);

    }

    /**
     * Built like setupMode17, but with an AspectRatioToggleFilter as the first pass; that filter's
     * ratio is set to strength * 0.0005. Here mode is set after the group is rebuilt, which has
     * the same effect as setting it first, since nothing in between reads it.
     */
    private void setupMode18(float ratio) {
        filterGroup.onDestroy();
        filterList.clear();
        this.filterGroup = new FilterGroup(filterList);
        this.mode = BlurMode.MODE_18;
        String fragmentShader = TextFiles.readRawText(2713, context, R.raw.r_gn_mjcflts_uncjq_gn_bi);
        this.ratioToggle = new AspectRatioToggleFilter(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                0f,
                fragmentShader
        );
        this.filterGroup.addFilter(ratioToggle);
        String shader1 = TextFiles.readRawText(2713, context, R.raw.r_gn_fsynfqnfx_gn_bi);
        this.ratio3 = new RatioFilter3(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                0f,
                shader1
        );
        filterGroup.addFilter(ratio3);

    }

    /**
     * A single RatioSizeFilter pass. Its ratio is set to strength * 0.01.
     */
    private void setupMode6(boolean animate) {
        this.mode = BlurMode.MODE_6;
        this.filterGroup.onDestroy();
        filterList.clear();
        this.filterGroup = new FilterGroup(filterList);
        String fragmentShader = TextFiles.readRawText(2713, context, R.raw.r_gn_lqfxx_gqzw_gn_bi);
        this.ratioSize = new RatioSizeFilter(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                0.0f,
                fragmentShader
        );
        filterGroup.addFilter(ratioSize);

    }

    /**
     * A single AspectRatioCountedFilter pass. Its ratio is set to strength * 0.01. The gamma
     * argument is ignored.
     */
    private void setupMode9(float gamma) {
        this.mode = BlurMode.MODE_9;
        this.filterGroup.onDestroy();
        filterList.clear();
        this.filterGroup = new FilterGroup(filterList);
        String fragmentShader = TextFiles.readRawText(2713, context, R.raw.r_gn_kzsmtzxj6_gn_bi);
        this.ratioCounted = new AspectRatioCountedFilter(
                inputBitmap.getWidth(),
                inputBitmap.getHeight(),
                0f,
                fragmentShader
        );
        this.filterGroup.addFilter(ratioCounted);
    }
    /**
     * True only for MODE_2, whose output is the bitmap made by BlurProcessor. renderState then
     * shows processedBitmap instead of inputBitmap.
     */
    private boolean isPassThrough(float left, BlurMode value) {
        switch (value) {
            case MODE_2:
                return true;
            default:
                return false;
        }
    }
    /**
     * Pass count is leftVal * 0.16, truncated: 50 gives 8, 100 gives 16, and 3 gives 0.
     */
    private void updateBlurFilter(float right, int leftVal) {
        int passC = leftVal;
        blurFilter.setPassCount((int) (passC * 0.16f));
    }
    /**
     * Sets strength * 0.001 as the glow range of every GlowBlurFilter in the current group and
     * strength * 0.01 as the RealSizeFilter mix, so 50 gives 0.05 and 0.5.
     */
    private void updateGlowAndMix(double scax, float scaby, char i, int percent) {
        List<GPUImageFilter> filters = filterGroup.getFilters();
        for (int j = 0; j < filters.size(); j++) {
            GPUImageFilter gpuImageFilter = filters.get(j);
            if (gpuImageFilter instanceof GlowBlurFilter) {
                ((GlowBlurFilter) gpuImageFilter).setGlowRange(865, "m_setGlo0", (float) percent * 0.001f);
            }
        }
        // realSizeFilter is set only by setupMode14, so this needs mode 14 to have been built.
        realSizeFilter.setMix((float) percent * 0.01f);
    }
    /**
     * Ratio is percent * 0.001, so 100 gives 0.1.
     */
    private void updateToggleRatio(float ratio, int percent) {
        toggleRatioFilter.setRatio((float) percent * 0.001f);
    }
    /**
     * Ratio is percent * 0.01. The first three arguments are ignored.
     */
    private void updateRatio2(String id, double offsx, float ratio, int percent) {
        ratio2Filter.setRatio((float) percent * 0.01f);
    }
    /**
     * Ratio is value * 0.01, so 50 gives 0.5.
     */
    private void updateTracking(int offsy, float ratio, int value) {
        counter++;
        trackingFilter.setRatio((float) value * 0.01f);
        counter++;
    }
    /**
     * Ratio is percent * 0.01.
     */
    private void updatePlainRatio(int offsy, char ratio, int percent) {
        counter++;
        plainRatioFilter.setRatio((float) percent * 0.01f);
        counter++;
    }
    /**
     * Glow range is level * 0.001. This uses the filter built by setupMode13.
     */
    private void updateGlowRange(boolean a, int level) {
        float newVal = (float) level * 0.001f;
        glowRangeFilter.setGlowRange(865, "m_setGlo0", newVal);
    }

    /**
     * Only level2, which setBlurRadius fills with the strength, is used: level2 * 0.000625.
     */
    private void updateAspectRatio(double a, String id, int level1, int level2) {
        aspectRatio.setRatio((float) level2 * 0.000625f);
    }

    /**
     * Ratio is strength * 0.01. sx is ignored.
     */
    private void updateAspectOverlay(float sx, int strength) {
        aspectOverlay.setRatio((float) strength * 0.01f);
    }

    /**
     * Ratio is strengthLevel * 0.01. The three char and int arguments before it are ignored.
     */
    private void updateRatioFilter(char c, char c1, int c2, int strengthLevel) {
        ratioFilter.setRatio((float) strengthLevel * 0.01f);
    }

    /**
     * Ratio is strength * 0.01.
     */
    private void updateAspectFilter(boolean animate, String id, int strength) {
        counter++;
        aspectFilter.setRatio((float) strength * 0.01f);
        counter++;
    }

    /**
     * Creates the overlay once, from a raw shader with 0.25f as its first constructor argument,
     * and then adds that same instance to the given group. strengthLevel and brightBlend are
     * ignored.
     */
    public void addColorOverlay(int strengthLevel, boolean brightBlend,
                                FilterGroup filterGroup) {
        counter++;
        if (colorOverlay == null) {
            String overlayShader = TextFiles.readRawText(2713, context, R.raw.r_gn_stwrfq_htqtw_gn_bi);
            counter++;
            this.colorOverlay = new ColorOverlayFilter(0.25f, overlayShader);
            counter++;
        }
        filterGroup.addFilter(colorOverlay);
        counter++;
    }

    /**
     * strengthLevel is ignored, and the holder always receives the fixed 1891 with the flag.
     */
    public void setRenderEnabled(float strengthLevel, boolean brightBlend) {
        counter++;
        filterHolder.setRenderEnabled(1891, brightBlend);
        counter++;
    }

    /**
     * Sends a bitmap to the holder through applyBitmap. renderState calls this before setFilter so
     * that the filter runs on the chosen base image.
     */
    public void showBitmap(Bitmap bitmap) {
        applyBitmap('o', "m_resetIn0", bitmap);
    }

    /**
     * Clears textList and refills it from newResult. The null check guards only the clear. The
     * other arguments are ignored.
     */
    public void updateResult(boolean animate, int reset, Bitmap newResult) {
        if (textList != null) {
            textList.clear();
        }
        BitmapEffects.collectTexts(true, 828, 877, newResult, textList);

    }

    /**
     * Passes the bitmap on to renderBitmap. offsx and id are ignored.
     */
    public void applyBitmap(char offsx, String id, Bitmap bitmap) {
        counter++;
        renderBitmap("m_mage2", "m_GPUI1", "m_init0", bitmap);
        counter++;
    }

    /**
     * A null filter becomes a plain GPUImageFilter. The filter is set again when z is true or when
     * it is a different object from the holder's current filter. startRendering runs in every
     * case.
     */
    public void setFilter(GPUImageFilter filter, boolean z) {
        if (filter == null) {
            filter = new GPUImageFilter();
        }
        if (z || filterHolder.getFilter() != filter) {
            filterHolder.setFilter(filter);
            filterHolder.startRendering();
            return;
        }
        filterHolder.startRendering();
    }

    /**
     * Forwarded to the callback's onStarted, so value must be set before the holder starts
     * processing.
     */
    @Override
    public void onProcessingStarted() {
        value.onStarted();
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it does not recognize.
     * colorText is assigned before the parse, so getOutputPath returns the string even then.
     * Channels are scaled to the range 0 to 1: "#FF8000" gives r 1, g about 0.502, b 0 and a 1,
     * since a six-digit form is read as opaque. The state handling matches setLevel.
     */
    public void setItem(String color) {
        this.colorText = color;
        // value is used here without a null check, so a callback must be set.
        value.onDone(false);
        int colorInt = Color.parseColor(color);
        if (colorOverlay != null) {
            float r = Color.red(colorInt) / 255.0f;
            float g = Color.green(colorInt) / 255.0f;
            float b = Color.blue(colorInt) / 255.0f;
            float a = Color.alpha(colorInt) / 255.0f;
            float[] color2Fl = {r, g, b, a};
            colorOverlay.setColor("m_1234", 528, 540, 'd', 584, color2Fl);
        }
        if (state == ProcessState.ACTIVE) {
            dirty = false;
        } else {
            state = ProcessState.ACTIVE;
            dirty = true;
        }
        renderState(false);
    }

    /**
     * The strength is stored first so a later setEffect reuses it. Below 3, the untouched input
     * goes to the callback and nothing is rendered.
     */
    public void setBlurRadius(boolean animate, int strength, boolean force) {
        counter++;
        this.strength = strength;
        counter++;
        boolean renderOnce = false;
        if (strength < 3) {
            value.onResult(inputBitmap);
            counter++;
            return;
        }
        counter++;
        // Without force, state moves to IDLE with dirty set when it was anything else, for example
        // ACTIVE after setLevel, so the unfiltered input is shown again. When it was already IDLE,
        // only the filter is rerun.
        if (!force) {
            if (state != ProcessState.IDLE) {
                state = ProcessState.IDLE;
                counter++;
                dirty = true;
                counter++;
            } else {
                dirty = false;
                counter++;
            }
        }
        finish(false);
        counter++;
        // Only modes 1 and 2 set renderOnce, which makes setFilter reinstall the group even when
        // it is the same object. The other modes only change a parameter on the filter already in
        // the group.
        switch (mode) {
            case MODE_1:
                finish(true);
                counter++;
                renderOnce = true;
                counter++;
                applyEssence(774, 787, strength);
                counter++;
                break;
            case MODE_2:
                finish(true);
                counter++;
                renderOnce = true;
                counter++;
                processBitmapAsync(1531, strength);
                counter++;
                break;
            case MODE_3:
                finish(true);
                counter++;
                updateBlurFilter(1711, strength);
                counter++;
                break;
            case MODE_4:
                updateAspectOverlay(2155, strength);
                counter++;
                break;
            case MODE_5:
                updateRatio2("m_ter012", 764, 787, strength);
                counter++;
                break;
            case MODE_6:
                finish(true);
                counter++;
                updateRatioSize(true, strength);
                counter++;
                break;
            case MODE_7:
                updateRatioFilter('m', 'i', 672, strength);
                counter++;
                break;
            case MODE_8:
                updateTracking(996, 973, strength);
                counter++;
                break;
            case MODE_9:
                updateRatioCounted(1765, strength);
                counter++;
                break;
            case MODE_10:
                    updateAspectFilter(true, "m_adjustFu0", strength);
                counter++;
                break;
            case MODE_11:
                updatePlainRatio(966, 'j', strength);
                counter++;
                break;
            case MODE_12:
                finish(true);
                counter++;
                updateGlow(644, "m_tMoti1", 787, strength);
                counter++;
                break;
            case MODE_13:
                finish(true);
                counter++;
                updateGlowRange(true, strength);
                counter++;
                break;
            case MODE_14:
                finish(true);
                counter++;
                updateGlowAndMix(848, 883, 'g', strength);
                counter++;
                break;
            case MODE_15:
                updateRatioPoint("m_1234", 512, 559, 601, 'd', strength);
                counter++;
                break;
            case MODE_16:
                updateAspectRatio(692, "m_stBl1", 672, strength);
                counter++;
                break;
            case MODE_17:
                updateToggleRatio(2239, strength);
                counter++;
                break;
            case MODE_18:
                updateRatioToggle(2131, strength);
                counter++;
                break;
        }
        renderState(renderOnce);
        counter++;

    }

    /**
     * Renders according to state. In IDLE it shows processedBitmap for mode 2, or inputBitmap when
     * dirty, and then sets the effect group. In ACTIVE it shows sourceBitmap when dirty and then
     * sets the secondary group. FINISHED draws nothing. setState sends the unchanged state to the
     * holder again. The ACTIVE check cannot also match after the IDLE branch, because
     * setState(IDLE) leaves state IDLE.
     */
    private void renderState(boolean renderOnce) {
        if(state==ProcessState.IDLE) {
            setState(ProcessState.IDLE);
            if (isPassThrough(1891, mode)) {
                // Mode 2 shows processedBitmap on every IDLE render, whether or not dirty is set.
                showBitmap(processedBitmap);
            } else {
                if (dirty) {
                    showBitmap(inputBitmap);
                }
            }
            setFilter(filterGroup, renderOnce);
        }
        if(state==ProcessState.ACTIVE){
            setState(ProcessState.ACTIVE);
            if(dirty){
                showBitmap(sourceBitmap);
            }
            FilterGroup secondFilterGroup = this.secondFilterGroup;
            setFilter(secondFilterGroup, renderOnce);
        }
    }

    // Processes the input bitmap on a worker thread and blocks until it is done.
    private void processBitmapAsync(float weight, int strength) {
        // Same 0.16 scale as mode 3, so strength 50 gives a pass count of 8.
        int processStrength = (int) (strength * 0.16f);
        processor.setPassCount(processStrength);
        // The caller waits on the latch for the worker, so the method returns only after
        // processing ends, and the worker's write to processedBitmap is visible once await
        // returns.
        CountDownLatch latch = new CountDownLatch(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = EffectUtils.apply(inputBitmap, processor);
                processedBitmap = bmp;
                latch.countDown();
            }
        }).start();
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the state and passes it to the holder's render listener when a holder exists. Unlike
     * finish, this also works before any holder has been created.
     */
    public void setState(ProcessState newState) {
        counter++;
        state = newState;
        counter++;
        if (filterHolder != null) {
            filterHolder.setRenderListener(newState);
            counter++;
        }

    }

    /**
     * Starts FINISHED, in which renderState draws nothing until setEffect or applyBlur moves
     * to IDLE.
     */
    private ProcessState state = ProcessState.FINISHED;
    private boolean pending = false;

}
