/*
 * Runs a photo-filter editing session on GPUImage filter groups. It keeps a main group and a
 * preview group, rebuilds the main group whenever a new effect type arrives, and sends slider
 * values to the effect filter of the current mode. setSourceBitmap must run first, because nearly
 * every builder reads the source width and height, and that call also creates the StrokeCanvas.
 * onBlurModeChanged picks a builder, resetPipeline appends the shared brightness, tint and focus
 * filters to both groups, and setIntensity pushes the stored intensity. applyRenderState then
 * passes the main group (IDLE) or the preview group (ACTIVE) to the held value, and loadBitmap
 * reuses the main group's filters to render a full-size result.
 */
package blur.background.photo.ImagePic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;

import blur.background.photo.BlurEffectList.BlurEffectType;
import blur.background.photo.BlurProcessor;
import blur.background.photo.R;
import blur.background.photo.RatioFilter;
import blur.background.photo.StrokeCanvas;
import blur.background.photo.ValueHolder;
import blur.background.photo.ImagePic.BlurUtils.BitmapEffects;
import blur.background.photo.ImagePic.BlurUtils.BlurUtils;
import blur.background.photo.ImagePic.BlurUtils.BrightnessFilter;
import blur.background.photo.ImagePic.BlurUtils.FocusRatioFilter;
import blur.background.photo.ImagePic.BlurUtils.GlowBlurFilter;
import blur.background.photo.ImagePic.BlurUtils.ListenerHolder;
import blur.background.photo.ImagePic.BlurUtils.RatioPointFilter;
import blur.background.photo.ImagePic.BlurUtils.TextFiles;
import blur.background.photo.ImagePic.DialogRate.AspectRatioCountedFilter;
import blur.background.photo.ImagePic.DialogRate.AspectRatioFilter;
import blur.background.photo.ImagePic.DialogRate.AspectRatioOverlayFilter;
import blur.background.photo.ImagePic.DialogRate.CompositeFilterFactory;
import blur.background.photo.ImagePic.DialogRate.GlowFilterGroup;
import blur.background.photo.ImagePic.DialogRate.ProcessState;
import blur.background.photo.ImagePic.Utils.DualSliderOptionView;
import blur.background.photo.ImagePic.Utils.SingBase.AspectRatioToggleFilter;
import blur.background.photo.ImagePic.Utils.SingBase.AspectRatioTrackingFilter;
import blur.background.photo.ImagePic.Utils.SingBase.BitmapLoader;
import blur.background.photo.ImagePic.Utils.SingBase.BlurFilter;
import blur.background.photo.ImagePic.Utils.SingBase.ColorOverlayFilter;
import blur.background.photo.ImagePic.Utils.SingBase.EffectUtils;
import blur.background.photo.ImagePic.Utils.SingBase.FilterGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class ImageFilterPresenter extends ValueHolder<BlurUtils.BlurMode> implements StrokeCanvas.OnBitmapListener {

    /**
     * Last effect type taken from a ListenerHolder; onBlurModeChanged returns early when the
     * incoming type equals it, so re-selecting the current effect does not rebuild anything.
     */
    private BlurEffectType stateHolder;
    private BlurFilter sizedFilter;
    private RatioFilter3 baseFilter;
    private GlowRangeFilter motionFilter;
    private GlowFilterGroup dualGlowFilter;
    private BrightnessFilter dividerFilter;
    private ColorOverlayFilter tintFilter;
    private RatioPointFilter liquifyFilter;
    /**
     * Main filter group; each builder destroys it and installs a new one. Most builders wrap
     * activeFilters, but buildBlurPreset, buildGradientPreset and buildComposite wrap a new list
     * of their own.
     */
    private FilterGroup pipeline;
    /**
     * Preview group over secondaryFilters, rebuilt by resetPipeline; it holds only the shared
     * brightness, tint and focus filters and is the group applied in the ACTIVE state.
     */
    private FilterGroup previewPipeline;
    private ArrayList<GPUImageFilter> activeFilters = new ArrayList<>();
    private String colorHex;
    private Bitmap overlayBitmap;
    private Bitmap sourceBitmap;
    /**
     * Slider value kept across effect switches; onBlurModeChanged re-applies it so a newly built
     * filter starts at the current slider position.
     */
    private int intensity = 50;
    private ArrayList<GPUImageFilter> secondaryFilters = new ArrayList<>();
    /**
     * Written by the worker thread in applyTextureBlur and shown by applyRenderState in the IDLE
     * state while the mode is MODE_2.
     */
    private Bitmap maskBitmap;
    private AspectRatioTrackingFilter smoothFilter;
    private RatioFilter noiseFilter;
    /**
     * 100x100 black placeholder used as the focus filter's third bitmap until the StrokeCanvas
     * supplies a real one through onBitmapReady.
     */
    private Bitmap blankBitmap;
    private BlurProcessor blurProcessor;
    /**
     * Cleared and refilled by loadTextures; getTextureNames returns this same instance, so callers
     * see later refills.
     */
    private CopyOnWriteArrayList<String> textureNames = new CopyOnWriteArrayList<>();
    private FocusRatioFilter shadeFilter;
    private blur.background.photo.ImagePic.Utils.SingBase.AspectRatioFilter swirlFilter;
    private AspectRatioCountedFilter tiltFilter;
    private RealSizeFilter mixFilter;
    private ToggleRatioFilter gradientFilter;
    private RatioFilter2 vignetteFilter;
    private RatioSizeFilter grainFilter;
    /**
     * Starts as FINISHED, a state in which applyRenderState does nothing, so nothing is displayed
     * until a method moves it to IDLE or ACTIVE.
     */
    private ProcessState renderState = ProcessState.FINISHED;
    private boolean locked = false;
    private boolean destroyed = false;
    /**
     * True only on the call that switched renderState, which tells applyRenderState to swap the
     * displayed bitmap once rather than on every slider tick.
     */
    private boolean modeChanged = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private AspectRatioToggleFilter cropFilter;
    private blur.background.photo.ImagePic.DialogRate.RatioFilter waveFilter;
    private Context context;
    private StrokeCanvas renderer;
    private AspectRatioFilter rotateFilter;
    private AspectRatioOverlayFilter zoomFilter;
    /**
     * Set by each builder; setIntensity dispatches on it to reach the filter that builder created.
     */
    private FilterMode filterMode;
    private ListenerHolder listenerHolder;
    private static String debugNote = "";

    /**
     * Only the two empty groups are created here; no filter is built until a source bitmap exists.
     */
    public ImageFilterPresenter(Context appContext) {
        debugNote = null;
        this.context = appContext;
        debugNote = null;
        pipeline = new FilterGroup(activeFilters);
        debugNote = null;
        previewPipeline = new FilterGroup(secondaryFilters);
        debugNote = null;
    }

    /**
     * The parameters are ignored. buildComposite replaces the blur group that resetPipeline had
     * just extended, and it resets intensity to 50 before the main group is applied in IDLE.
     * attachMixer reads sourceBitmap on first use, so a source must already be set.
     */
    public void applyPresetOne(char presetChar, String presetName, boolean flag) {
        buildBlurPreset("m_Blur01", 'i');
        resetPipeline(true, "");
        renderState = ProcessState.IDLE;
        value.initToolbar(false);
        buildComposite(774, 787.0F, 50);
        applyRenderState(true);
    }

    /**
     * The old preview group is destroyed before its list is cleared and wrapped again. The same
     * three filters are then appended to the preview group and to the main group in a fixed order:
     * brightness, tint, focus. Each of the three is created once and cached in a field, so both
     * groups hold the same instances, and a setting changed on one shows in both.
     */
    private void resetPipeline(boolean flag, String presetName) {
        debugNote = null;
        previewPipeline.onDestroy();
        debugNote = null;
        secondaryFilters.clear();
        debugNote = null;
        previewPipeline = new FilterGroup(secondaryFilters);
        debugNote = null;
        applyDivider("m_essFilter01", 1267.0F, previewPipeline);
        debugNote = null;
        attachTint(1200, true, previewPipeline);
        debugNote = null;
        attachMixer("m_Filter2", true, 'd', previewPipeline);
        debugNote = null;
        applyDivider("m_essFilter01", 1267.0F, pipeline);
        debugNote = null;
        attachTint(1200, true, pipeline);
        debugNote = null;
        attachMixer("m_Filter2", true, 'd', pipeline);
        debugNote = null;
    }

    /**
     * MODE_3: a single BlurFilter sized to the source bitmap; applyHueShift later sets its pass
     * count.
     */
    private void rebuildSizedPipeline(float unused) {
        filterMode = FilterMode.MODE_3;
        pipeline.onDestroy();
        activeFilters.clear();
        pipeline = new FilterGroup(activeFilters);
        sizedFilter = new BlurFilter(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        pipeline.addFilter(sizedFilter);
    }

    /**
     * MODE_6 chains two GlowBlurFilter instances, each built from text read from a raw resource,
     * and then a RealSizeFilter bound to the source bitmap. applyMixFilters finds the glow filters
     * by type and the mix filter through the field.
     */
    private void buildRawPreset(String presetName, char presetChar) {
        debugNote = null;
        filterMode = FilterMode.MODE_6;
        debugNote = null;
        pipeline.onDestroy();
        debugNote = null;
        activeFilters.clear();
        debugNote = null;
        pipeline = new FilterGroup(activeFilters);
        debugNote = null;
        String rawPathA = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_rtynts_gqzw_hnwhqj5_gn_bi);
        debugNote = null;
        String rawPathB = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_rtynts_gqzw_hnwhqj6_gn_bi);
        debugNote = null;
        GlowBlurFilter glowBlurA = new GlowBlurFilter(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 0.0F, rawPathA);
        debugNote = null;
        GlowBlurFilter glowBlurB = new GlowBlurFilter(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 0.0F, rawPathB);
        debugNote = null;
        pipeline.addFilter(glowBlurA);
        debugNote = null;
        pipeline.addFilter(glowBlurB);
        debugNote = null;
        String rawPathC = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_nssjw_hnwhqj_rnc_gn_bi);
        debugNote = null;
        mixFilter = new RealSizeFilter(sourceBitmap.getWidth(), sourceBitmap.getHeight(), rawPathC);
        debugNote = null;
        mixFilter.setSourceBitmap(sourceBitmap);
        debugNote = null;
        pipeline.addFilter(mixFilter);
        debugNote = null;
    }

    /**
     * MODE_9: the effect filter followed by a RatioFilter3. applyPixel adjusts only
     * gradientFilter, and baseFilter keeps the settings it was built with.
     */
    private void buildGradientPipeline(float unused) {
        filterMode = FilterMode.MODE_9;
        pipeline.onDestroy();
        activeFilters.clear();
        pipeline = new FilterGroup(activeFilters);
        String gradientPath = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_ywnfslqj_uncjq_gn_bi);
        gradientFilter = new ToggleRatioFilter(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 0.0F, gradientPath);
        pipeline.addFilter(gradientFilter);
        String fsPath = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_fsynfqnfx_gn_bi);
        baseFilter = new RatioFilter3(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 0.0F, fsPath);
        pipeline.addFilter(baseFilter);
    }

    /**
     * MODE_12: a single RatioFilter2, driven by applyVignetteStrength.
     */
    private void buildVignettePipeline(boolean flag, double amount, boolean flag2) {
        filterMode = FilterMode.MODE_12;
        pipeline.onDestroy();
        activeFilters.clear();
        pipeline = new FilterGroup(activeFilters);
        String vignettePath = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_xhfyyjw_gqzw_gn_bi);
        vignetteFilter = new RatioFilter2(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 0.0F, vignettePath);
        pipeline.addFilter(vignetteFilter);
    }

    /**
     * MODE_15: a single AspectRatioTrackingFilter, driven by applySmooth.
     */
    private void buildShadePipeline(char presetChar, String presetName) {
        debugNote = null;
        filterMode = FilterMode.MODE_15;
        debugNote = null;
        pipeline.onDestroy();
        debugNote = null;
        activeFilters.clear();
        debugNote = null;
        pipeline = new FilterGroup(activeFilters);
        debugNote = null;
        String shadePath = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_kzsmtzxj_gn_bi);
        debugNote = null;
        smoothFilter = new AspectRatioTrackingFilter(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 0.0F, shadePath);
        debugNote = null;
        pipeline.addFilter(smoothFilter);
        debugNote = null;
    }

    /**
     * MODE_18: a single RatioFilter, driven by applyNoise.
     */
    private void buildNoisePipeline(boolean flag, String presetName) {
        debugNote = null;
        filterMode = FilterMode.MODE_18;
        debugNote = null;
        pipeline.onDestroy();
        debugNote = null;
        activeFilters.clear();
        debugNote = null;
        pipeline = new FilterGroup(activeFilters);
        debugNote = null;
        String noisePath = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_mfqkytsj_gn_bi);
        debugNote = null;
        noiseFilter = new RatioFilter(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 0.0F, noisePath);
        debugNote = null;
        pipeline.addFilter(noiseFilter);
        debugNote = null;
    }

    public void setColor(String colorHex) {
        this.colorHex = colorHex;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // value stops here before the tint or the state changes.
        int parseColor = Color.parseColor(colorHex);
        if (tintFilter != null) {
            // Channels are scaled to 0..1 in red, green, blue, alpha order; for example "#FF8000"
            // gives 1.0, about 0.502, 0.0 and an alpha of 1.0.
            float[] fs = {
                    Color.red(parseColor) / 255.0F,
                    Color.green(parseColor) / 255.0F,
                    Color.blue(parseColor) / 255.0F,
                    Color.alpha(parseColor) / 255.0F
            };
            tintFilter.setColor("", 528, 540, 'd', 584.0, fs);
        }
        // Moving to ACTIVE shows the preview group; modeChanged is true only on the transition, so
        // the overlay bitmap is swapped in once.
        if (renderState != ProcessState.ACTIVE) {
            renderState = ProcessState.ACTIVE;
            modeChanged = true;
        } else {
            modeChanged = false;
        }
        applyRenderState(false);
    }

    /**
     * Only the int is used. flag2 is true when onBlurModeChanged calls this, and in that case the
     * IDLE state and modeChanged set there are left untouched.
     */
    public void setIntensity(boolean flag, int intensity, boolean flag2) {
        debugNote = null;
        this.intensity = intensity;
        debugNote = null;
        boolean continueFlag = true;
        // Values below 3 call setBlurEnabled(true), and 3 or more call setBlurEnabled(false).
        if (intensity < 3) {
            value.setBlurEnabled(true);
            debugNote = null;
        } else {
            value.setBlurEnabled(false);
            debugNote = null;
        }
        debugNote = null;
        // A direct slider change moves to IDLE so the main group, which holds the effect filter,
        // is the one re-applied.
        if (!flag2) {
            if (renderState != ProcessState.IDLE) {
                renderState = ProcessState.IDLE;
                debugNote = null;
                modeChanged = true;
                debugNote = null;
            } else {
                modeChanged = false;
                debugNote = null;
            }
        }
        value.initToolbar(false);
        debugNote = null;
        // Each case converts the int into a filter parameter. continueFlag stays true only for
        // MODE_1 and MODE_2, and it is passed on to applyFilter.
        switch (filterMode) {
            case MODE_1:
                value.initToolbar(true);
                debugNote = null;
                debugNote = null;
                buildComposite(774, 787.0F, intensity);
                debugNote = null;
                break;
            case MODE_2:
                value.initToolbar(true);
                debugNote = null;
                debugNote = null;
                // MODE_2 blocks until the worker thread in applyTextureBlur has produced
                // maskBitmap.
                applyTextureBlur(1531.0F, intensity);
                debugNote = null;
                break;
            case MODE_3:
                value.initToolbar(true);
                debugNote = null;
                // MODE_3 uses a whole pass count rather than a ratio; see applyHueShift.
                applyHueShift(1711.0F, intensity);
                debugNote = null;
                continueFlag = false;
                break;
            case MODE_4:
                value.initToolbar(true);
                debugNote = null;
                applyCenteredStrength(644.0, "m_tMoti1", 787.0F, intensity);
                debugNote = null;
                continueFlag = false;
                break;
            case MODE_5:
                value.initToolbar(true);
                debugNote = null;
                applyDistortion(true, intensity);
                debugNote = null;
                continueFlag = false;
                break;
            case MODE_6:
                value.initToolbar(true);
                debugNote = null;
                applyMixFilters(848.0, 883.0F, 'g', intensity);
                debugNote = null;
                continueFlag = false;
                break;
            case MODE_7:
                applyScale("", 512.0, 559.0F, 601.0F, 'd', intensity);
                debugNote = null;
                continueFlag = false;
                break;
            case MODE_8:
                applyRatioStrength(692.0, "", 672, intensity);
                debugNote = null;
                continueFlag = false;
                break;
            case MODE_9:
                applyPixel(2239.0F, intensity);
                debugNote = null;
                continueFlag = false;
                break;
            case MODE_10:
                applyFade(2131.0F, intensity);
                debugNote = null;
                continueFlag = false;
                break;
            case MODE_11:
                applyOverlayStrength(2155.0F, intensity);
                debugNote = null;
                continueFlag = false;
                break;
            case MODE_12:
                applyVignetteStrength("", 764.0, 787.0F, intensity);
                debugNote = null;
                continueFlag = false;
                break;
            case MODE_13:
                value.initToolbar(true);
                debugNote = null;
                applyGrain(true, intensity);
                debugNote = null;
                continueFlag = false;
                break;
            case MODE_14:
                applyWaveStrength('m', 'i', 672, intensity);
                debugNote = null;
                continueFlag = false;
                break;
            case MODE_15:
                applySmooth(996, 973.0F, intensity);
                debugNote = null;
                continueFlag = false;
                break;
            case MODE_16:
                applyTilt(1765.0F, intensity);
                debugNote = null;
                continueFlag = false;
                break;
            case MODE_17:
                applySwirlStrength(true, "m_adjustFu0", intensity);
                debugNote = null;
                continueFlag = false;
                break;
            case MODE_18:
                applyNoise(966, 'j', intensity);
                debugNote = null;
                continueFlag = false;
                break;
            default:
                continueFlag = false;
                break;
        }
        applyRenderState(continueFlag);
        debugNote = null;
    }

    /**
     * With IDLE, MODE_2 always shows maskBitmap, while other modes show the source only when
     * modeChanged is set. With ACTIVE, the overlay is shown only when modeChanged is set and the
     * preview group is applied. Any other state, including the initial FINISHED, changes nothing.
     */
    private void applyRenderState(boolean flag) {
        switch (renderState) {
            case IDLE:
                value.onProcessStateChanged(ProcessState.IDLE);
                if (isGradientMode(1891.0F, filterMode)) {
                    value.setResultBitmap(maskBitmap);
                } else if (modeChanged) {
                    value.setResultBitmap(sourceBitmap);
                }
                value.applyFilter(pipeline, flag);
                break;
            case ACTIVE:
                value.onProcessStateChanged(ProcessState.ACTIVE);
                if (modeChanged) {
                    value.setResultBitmap(overlayBitmap);
                }
                value.applyFilter(previewPipeline, flag);
                break;
            default:
                break;
        }
    }

    // Processes the source bitmap on a worker thread and blocks until the mask is ready.
    private void applyTextureBlur(float unused, int amount) {
        // Progress is truncated: an amount of 50 gives (int) 8.0 = 8. blurProcessor comes from
        // buildGradientPreset, so that builder must have run first.
        blurProcessor.setProgress((int) (amount * 0.16F));
        CountDownLatch latch = new CountDownLatch(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = EffectUtils.processBitmap(sourceBitmap, blurProcessor);
                maskBitmap = bitmap;
                latch.countDown();
            }
        }).start();
        try {
            // The wait means maskBitmap has been written before applyRenderState reads it. If the
            // thread is interrupted, the trace is printed and maskBitmap may still hold the
            // previous result.
            latch.await();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    private void applyDistortion(boolean flag, int amount) {
        // motionFilter is created by buildRotatePreset (MODE_5); an amount of 50 gives a glow
        // range of 0.05.
        motionFilter.setGlowRange(865.0F, "", amount * 0.001F);
    }

    private void applyRatioStrength(double unused, String unusedName, int amount, int amount2) {
        // The last int is used and the one before it is ignored; 50 gives 50 × 0.000625 = 0.03125.
        rotateFilter.setRatio(amount2 * 0.000625F);
    }

    private void applyOverlayStrength(float unused, int amount) {
        // zoomFilter is created by buildZoomPreset (MODE_11); 50 gives 0.5.
        zoomFilter.setRatio(amount * 0.01F);
    }

    private void applyWaveStrength(char unused, char unused2, int amount, int amount2) {
        // The last int is used; 50 gives 0.5 on the filter from buildWavePreset.
        waveFilter.setRatio(amount2 * 0.01F);
    }

    private void applySwirlStrength(boolean flag, String presetName, int amount) {
        debugNote = null;
        // swirlFilter is created by buildSwirlPreset (MODE_17); 50 gives 0.5.
        swirlFilter.setRatio(amount * 0.01F);
        debugNote = null;
    }

    /**
     * Only the event and the three trailing floats reach the renderer; calls made before a
     * renderer exists are dropped.
     */
    public void onTouchMoved(double unused, float unused2, String unusedName, MotionEvent event, float touchX, float touchY, float touchPressure) {
        debugNote = null;
        StrokeCanvas localRenderer = renderer;
        if (localRenderer != null) {
            localRenderer.handleTouch(1405.0F, event, touchX, touchY, touchPressure);
            debugNote = null;
        }
    }

    public void attachMixer(String presetName, boolean flag, char mixChar, FilterGroup target) {
        // The focus filter is built once and sized to the source bitmap. Later calls skip this
        // block and only add the cached instance, so the bitmaps bound here stay in place until
        // onBitmapReady rebinds them.
        if (shadeFilter == null) {
            String shadePath = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_ufnsy_rfxp_xmfijw_gn_bi);
            shadeFilter = new FocusRatioFilter(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 1.0F, shadePath);
            Bitmap blank = blankBitmap;
            // The placeholder is also recreated when a previous one was recycled, because binding
            // a recycled bitmap to the filter is not allowed.
            if (blank == null || blank.isRecycled()) {
                blankBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(blankBitmap);
                canvas.drawColor(Color.BLACK);
            }
            shadeFilter.setBitmap2('h', 680.0, 650.0, sourceBitmap);
            shadeFilter.setBitmap3(738, true, blankBitmap);
        }
        target.addFilter(shadeFilter);
    }

    /**
     * The first bitmap is stored and shown only on the next transition to ACTIVE; the second is
     * shown right away.
     */
    public void setBitmaps(float unused, boolean flag, int unusedI, Bitmap bitmap, Bitmap bitmap2) {
        debugNote = null;
        overlayBitmap = bitmap;
        debugNote = null;
        value.showBitmap(bitmap2);
        debugNote = null;
    }

    public void applyGlow(char unused, int unusedI) {
        // No null check: the renderer must already exist, which means setSourceBitmap has run.
        // applyMaskBlur makes the same call with true as the last argument.
        renderer.setBackgroundMode(true, 890.0, false);
    }

    public void applyShine(float unused, int unusedI) {
        debugNote = null;
        // Dereferences renderer without a null check, so setSourceBitmap must have run first.
        renderer.startNewPath("", 'i');
        debugNote = null;
    }

    public void onSelectAction(DualSliderOptionView.PanelOption option) {
        debugNote = null;
        // Maps each of the four panel options to one StrokeCanvas stroke style; a null renderer
        // turns the choice into a no-op.
        switch (option) {
            case OPTION_1:
                StrokeCanvas localRenderer = renderer;
                if (localRenderer != null) {
                    localRenderer.setPlainStyle('m', "m_changeToS0");
                    debugNote = null;
                }
                break;
            case OPTION_2:
                StrokeCanvas localRenderer2 = renderer;
                if (localRenderer2 != null) {
                    localRenderer2.setBlurStyle(570, true, true, "", 'g');
                    debugNote = null;
                }
                break;
            case OPTION_3:
                StrokeCanvas localRenderer3 = renderer;
                if (localRenderer3 != null) {
                    localRenderer3.setTranslucentStyle('p', "m_changeToSoli0");
                    debugNote = null;
                }
                break;
            case OPTION_4:
                StrokeCanvas localRenderer4 = renderer;
                if (localRenderer4 != null) {
                    localRenderer4.setBlurThinStyle(2833.0F);
                    debugNote = null;
                }
                break;
        }
    }

    public void loadTextures(boolean flag, int unusedI, Bitmap bitmap) {
        debugNote = null;
        // Clearing first means the list holds only what applyEffect leaves for this bitmap, not
        // entries from an earlier one.
        if (textureNames != null) {
            textureNames.clear();
            debugNote = null;
        }
        BitmapEffects.applyEffect(true, 828, 877.0F, bitmap, textureNames);
        debugNote = null;
    }

    /**
     * The order matters: the source must be stored before textures are taken from it, and the
     * renderer is sized to this bitmap with this presenter as its listener, so onBitmapReady comes
     * back here.
     */
    public void setSourceBitmap(String presetName, float unused, float unused2, Bitmap bitmap) {
        sourceBitmap = bitmap;
        loadTextures(true, 1074, sourceBitmap);
        createRenderer(1280.0, 'v', bitmap.getWidth(), bitmap.getHeight(), this);
    }

    /**
     * MODE_1 builds a one-filter group with a composite count of 1. loadBitmap replaces index 0 in
     * this mode, so the composite filter must stay first in the list.
     */
    private void buildBlurPreset(String presetName, char presetChar) {
        debugNote = null;
        filterMode = FilterMode.MODE_1;
        debugNote = null;
        pipeline.onDestroy();
        debugNote = null;
        activeFilters.clear();
        debugNote = null;
        ArrayList<GPUImageFilter> list = new ArrayList<>();
        debugNote = null;
        FilterGroup group = new FilterGroup(list);
        debugNote = null;
        group.addFilter(CompositeFilterFactory.create(1));
        debugNote = null;
        pipeline = group;
        debugNote = null;
    }

    /**
     * MODE_4 builds a GlowFilterGroup that receives the same text for both of its inputs;
     * applyCenteredStrength drives it.
     */
    private void buildMotionPreset(int unusedI, float unused) {
        debugNote = null;
        filterMode = FilterMode.MODE_4;
        debugNote = null;
        pipeline.onDestroy();
        debugNote = null;
        activeFilters.clear();
        debugNote = null;
        pipeline = new FilterGroup(activeFilters);
        debugNote = null;
        String motionPath = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_rtynts_gqzw_m5_gn_bi);
        debugNote = null;
        dualGlowFilter = new GlowFilterGroup(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 0.0F, motionPath, motionPath);
        debugNote = null;
        pipeline.addFilter(dualGlowFilter);
        debugNote = null;
    }

    /**
     * MODE_7: a single RatioPointFilter, driven by applyScale.
     */
    private void buildBlurCircle(char unused, int unusedI, double unusedD, int unusedI2, int unusedI3) {
        filterMode = FilterMode.MODE_7;
        pipeline.onDestroy();
        activeFilters.clear();
        pipeline = new FilterGroup(activeFilters);
        String circlePath = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_gqzw_uncjq_gn_bi);
        liquifyFilter = new RatioPointFilter(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 0.0F, circlePath);
        pipeline.addFilter(liquifyFilter);
    }

    /**
     * MODE_10: the effect filter followed by a RatioFilter3; applyFade adjusts only cropFilter.
     */
    private void buildCropPreset(float unused) {
        pipeline.onDestroy();
        activeFilters.clear();
        pipeline = new FilterGroup(activeFilters);
        filterMode = FilterMode.MODE_10;
        String cropPath = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_mjcflts_uncjq_gn_bi);
        cropFilter = new AspectRatioToggleFilter(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 0.0F, cropPath);
        pipeline.addFilter(cropFilter);
        String fsPath = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_fsynfqnfx_gn_bi);
        baseFilter = new RatioFilter3(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 0.0F, fsPath);
        pipeline.addFilter(baseFilter);
    }

    /**
     * MODE_13: a single RatioSizeFilter, driven by applyGrain.
     */
    private void buildGrainPreset(boolean flag) {
        filterMode = FilterMode.MODE_13;
        pipeline.onDestroy();
        activeFilters.clear();
        pipeline = new FilterGroup(activeFilters);
        String grainPath = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_lqfxx_gqzw_gn_bi);
        grainFilter = new RatioSizeFilter(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 0.0F, grainPath);
        pipeline.addFilter(grainFilter);
    }

    /**
     * MODE_16: a single AspectRatioCountedFilter, driven by applyTilt.
     */
    private void buildTiltPreset(float unused) {
        filterMode = FilterMode.MODE_16;
        pipeline.onDestroy();
        activeFilters.clear();
        pipeline = new FilterGroup(activeFilters);
        String tiltPath = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_kzsmtzxj6_gn_bi);
        tiltFilter = new AspectRatioCountedFilter(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 0.0F, tiltPath);
        pipeline.addFilter(tiltFilter);
    }

    public void applyAdjust(double unused, float unused2, char unusedC, int amount) {
        if (value != null) {
            value.initToolbar(false);
        }
        // The brightness filter exists only after resetPipeline or buildComposite has run; before
        // that, this method only turns the toolbar off. An amount of 50 gives a brightness of
        // 0.05.
        if (dividerFilter != null) {
            dividerFilter.setBrightness(amount * 0.001F);
            if (renderState != ProcessState.ACTIVE) {
                renderState = ProcessState.ACTIVE;
                modeChanged = true;
            } else {
                modeChanged = false;
            }
            applyRenderState(false);
        }
    }

    /**
     * True only for MODE_2, the mode whose shown result is the bitmap computed by applyTextureBlur
     * rather than the source.
     */
    private boolean isGradientMode(float unused, FilterMode mode) {
        switch (mode) {
            case MODE_2:
                return true;
            default:
                return false;
        }
    }

    private void applyHueShift(float unused, int amount) {
        // The product is truncated toward zero: 50 gives 8, 100 gives 16, and any amount of 6 or
        // less gives 0.
        int passCount = (int) (amount * 0.16F);
        sizedFilter.setPassCount(passCount);
    }

    private void applyMixFilters(double unused, float unused2, char unusedC, int amount) {
        // The filters are found by type, so this works whichever index the two glow filters sit
        // at. An amount of 50 sets each glow range to 0.05 and the mix to 0.5.
        List<GPUImageFilter> list = pipeline.getFilters();
        for (int i = 0; i < list.size(); i++) {
            GPUImageFilter filter = list.get(i);
            if (filter instanceof GlowBlurFilter) {
                ((GlowBlurFilter) filter).setGlowRange(865.0F, "", amount * 0.001F);
            }
        }
        mixFilter.setMix(amount * 0.01F);
    }

    private void applyPixel(float unused, int amount) {
        // 50 gives 0.05 on the MODE_9 filter.
        gradientFilter.setRatio(amount * 0.001F);
    }

    private void applyVignetteStrength(String presetName, double unusedD, float unused, int amount) {
        // 50 gives 0.5 on the MODE_12 filter.
        vignetteFilter.setRatio(amount * 0.01F);
    }

    private void applySmooth(int unusedI, float unused, int amount) {
        debugNote = null;
        // 50 gives 0.5 on the MODE_15 filter.
        smoothFilter.setRatio(amount * 0.01F);
        debugNote = null;
    }

    private void applyNoise(int unusedI, char unusedC, int amount) {
        debugNote = null;
        // 50 gives 0.5 on the MODE_18 filter.
        noiseFilter.setRatio(amount * 0.01F);
        debugNote = null;
    }

    /**
     * A single brightness filter is shared by every group it is added to. setDividePartLine(true)
     * is re-applied on each call, whether or not the filter already existed.
     */
    public void applyDivider(String presetName, float unused, FilterGroup target) {
        debugNote = null;
        if (dividerFilter == null) {
            dividerFilter = new BrightnessFilter();
            debugNote = null;
        }
        dividerFilter.setDividePartLine(true);
        debugNote = null;
        target.addFilter(dividerFilter);
        debugNote = null;
    }

    public void applyBitmapEffect(float unused, boolean flag, int unusedI, Bitmap bitmap) {
        // Only the bitmap is used; it goes straight to the held value's display.
        value.showBitmap(bitmap);
    }

    public void applyMaskBlur(String presetName, double unused, boolean flag, float unused2, char unusedC) {
        // Same call as applyGlow except for the last argument; it also needs an existing renderer.
        renderer.setBackgroundMode(true, 890.0, true);
    }

    public void notifyRenderer(boolean flag, float unused, boolean flag2, double unused2, boolean flag3) {
        StrokeCanvas localRenderer = renderer;
        if (localRenderer != null) {
            // The undo applies only when a renderer exists; otherwise the call does nothing.
            localRenderer.undo(769.0F, 780);
        }
    }

    public CopyOnWriteArrayList<String> getTextureNames(char unusedC, int unusedI) {
        // The live list is returned rather than a copy. Because it is a CopyOnWriteArrayList, an
        // iterator a caller holds keeps its snapshot even if loadTextures clears the list.
        return textureNames;
    }

    /**
     * Leaves the filters, the bitmaps and the render state unchanged.
     */
    public void onFrameReady(String presetName, float unused, boolean flag) {
        debugNote = null;
    }

    public void onBlurModeChanged(boolean flag, double unused, ListenerHolder holder) {
        debugNote = null;
        if (destroyed) {
            return;
        }
        listenerHolder = holder;
        debugNote = null;
        BlurEffectType effectType = stateHolder;
        // The first call records the type and goes on. A later call with the same type returns
        // here, and a different type falls through to the rebuild.
        if (effectType == null) {
            stateHolder = holder.getListener(1579.0F);
            debugNote = null;
        } else if (effectType == holder.getListener(1579.0F)) {
            return;
        }
        stateHolder = holder.getListener(1579.0F);
        debugNote = null;
        // Turning the toolbar off, setting modeChanged and choosing IDLE before the rebuild means
        // the final applyRenderState shows the source and applies the new main group; some cases
        // turn the toolbar back on before building.
        value.initToolbar(false);
        debugNote = null;
        modeChanged = true;
        debugNote = null;
        renderState = ProcessState.IDLE;
        debugNote = null;
        // Each effect type maps to one builder, and the FilterMode that builder sets decides which
        // setter setIntensity calls later. Types not listed here run no builder.
        switch (holder.getListener(1579.0F)) {
            case BLUR:
                value.initToolbar(true);
                debugNote = null;
                buildBlurPreset("m_Blur01", 'i');
                debugNote = null;
                break;
            case BLUR_BMP:
                value.initToolbar(true);
                debugNote = null;
                buildGradientPreset(1441.0F);
                debugNote = null;
                break;
            case LERP_BLUR:
                value.initToolbar(true);
                debugNote = null;
                rebuildSizedPipeline(1621.0F);
                debugNote = null;
                break;
            case MOTION_H:
                value.initToolbar(true);
                debugNote = null;
                buildMotionPreset(1056, 1117.0F);
                debugNote = null;
                break;
            case MOTION_V:
                value.initToolbar(true);
                debugNote = null;
                buildRotatePreset(1070.0, 1117.0F);
                debugNote = null;
                break;
            case MOTION_CIRCLE:
                value.initToolbar(true);
                debugNote = null;
                buildRawPreset("m_BlurCircle01", 'r');
                debugNote = null;
                break;
            case PIXEL:
                buildBlurCircle('f', 480, 446.0, 486, 468);
                debugNote = null;
                break;
            case BLOCKY:
                buildAspectRatioPreset(true, 650.0, true);
                debugNote = null;
                break;
            case TRIANGLE_PIXEL:
                buildGradientPipeline(2149.0F);
                debugNote = null;
                break;
            case HEXAGON_PIXEL:
                buildCropPreset(2041.0F);
                debugNote = null;
                break;
            case CRYSTAL_PIXEL:
                buildZoomPreset(2065.0F);
                debugNote = null;
                break;
            case SCATTER:
                buildVignettePipeline(true, 644.0, true);
                debugNote = null;
                break;
            case GLASS:
                value.initToolbar(true);
                debugNote = null;
                buildGrainPreset(true);
                debugNote = null;
                break;
            case POINT:
                buildWavePreset(true, 1004.0);
                debugNote = null;
                break;
            case FUNHOUSE:
                buildShadePipeline('h', "m_setupFu0");
                debugNote = null;
                break;
            case FUNHOUSE1:
                buildTiltPreset(1675.0F);
                debugNote = null;
                break;
            case FUNHOUSE2:
                buildSwirlPreset(true, "m_setupFu0");
                debugNote = null;
                break;
            case HALFTONE:
                buildNoisePipeline(true, "m_setupHa0");
                debugNote = null;
                break;
        }
        // The shared filters must be appended after the builder has replaced the main group.
        // setIntensity then pushes the stored slider value into the new effect filter, with flag2
        // true so the IDLE state set above is kept.
        resetPipeline(true, "");
        debugNote = null;
        setIntensity(true, intensity, true);
        debugNote = null;
    }

    /**
     * MODE_2 puts a plain pass-through GPUImageFilter in the main group, since the visible result
     * comes from maskBitmap. The BlurProcessor sized to the source is required by
     * applyTextureBlur.
     */
    private void buildGradientPreset(float unused) {
        filterMode = FilterMode.MODE_2;
        pipeline.onDestroy();
        activeFilters.clear();
        ArrayList<GPUImageFilter> list = new ArrayList<>();
        FilterGroup group = new FilterGroup(list);
        group.addFilter(new GPUImageFilter());
        pipeline = group;
        blurProcessor = new BlurProcessor(sourceBitmap.getWidth(), sourceBitmap.getHeight());
    }

    /**
     * MODE_5 builds a GlowRangeFilter that receives the same text for both inputs; applyDistortion
     * drives it.
     */
    private void buildRotatePreset(double unused, float unused2) {
        debugNote = null;
        filterMode = FilterMode.MODE_5;
        debugNote = null;
        pipeline.onDestroy();
        debugNote = null;
        activeFilters.clear();
        debugNote = null;
        pipeline = new FilterGroup(activeFilters);
        debugNote = null;
        String rotatePath = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_rtynts_gqzw_a5_gn_bi);
        debugNote = null;
        motionFilter = new GlowRangeFilter(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 0.0F, rotatePath, rotatePath);
        debugNote = null;
        pipeline.addFilter(motionFilter);
        debugNote = null;
    }

    /**
     * MODE_8: a single AspectRatioFilter from DialogRate, driven by applyRatioStrength.
     */
    private void buildAspectRatioPreset(boolean flag, double unused, boolean flag2) {
        filterMode = FilterMode.MODE_8;
        pipeline.onDestroy();
        activeFilters.clear();
        pipeline = new FilterGroup(activeFilters);
        String aspectRatioPath = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_gqzw_gqthpd_gn_bi);
        rotateFilter = new AspectRatioFilter(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 0.0F, aspectRatioPath);
        pipeline.addFilter(rotateFilter);
    }

    /**
     * MODE_11: the effect filter followed by a RatioFilter3; applyOverlayStrength adjusts only
     * zoomFilter.
     */
    private void buildZoomPreset(float unused) {
        filterMode = FilterMode.MODE_11;
        pipeline.onDestroy();
        activeFilters.clear();
        pipeline = new FilterGroup(activeFilters);
        String zoomPath = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_hwdxyfq_uncjq_gn_bi);
        zoomFilter = new AspectRatioOverlayFilter(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 0.0F, zoomPath);
        pipeline.addFilter(zoomFilter);
        String fsPath = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_fsynfqnfx_gn_bi);
        baseFilter = new RatioFilter3(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 0.0F, fsPath);
        pipeline.addFilter(baseFilter);
    }

    /**
     * MODE_14: a single DialogRate RatioFilter, driven by applyWaveStrength.
     */
    private void buildWavePreset(boolean flag, double unused) {
        debugNote = null;
        filterMode = FilterMode.MODE_14;
        debugNote = null;
        pipeline.onDestroy();
        debugNote = null;
        activeFilters.clear();
        debugNote = null;
        pipeline = new FilterGroup(activeFilters);
        debugNote = null;
        String wavePath = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_utnsy_gqzw_gn_bi);
        debugNote = null;
        waveFilter = new blur.background.photo.ImagePic.DialogRate.RatioFilter(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 0.0F, wavePath);
        debugNote = null;
        pipeline.addFilter(waveFilter);
        debugNote = null;
    }

    /**
     * MODE_17: a single SingBase AspectRatioFilter, driven by applySwirlStrength.
     */
    private void buildSwirlPreset(boolean flag, String presetName) {
        debugNote = null;
        filterMode = FilterMode.MODE_17;
        debugNote = null;
        pipeline.onDestroy();
        debugNote = null;
        activeFilters.clear();
        debugNote = null;
        pipeline = new FilterGroup(activeFilters);
        debugNote = null;
        String swirlPath = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_kzsmtzxj7_gn_bi);
        debugNote = null;
        swirlFilter = new blur.background.photo.ImagePic.Utils.SingBase.AspectRatioFilter(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 0.0F, swirlPath);
        debugNote = null;
        pipeline.addFilter(swirlFilter);
        debugNote = null;
    }

    public void applyStrength(boolean flag, int amount) {
        if (value != null) {
            value.initToolbar(false);
        }
        if (tintFilter != null) {
            // The extra halving caps the ratio at 0.5 for 100; 50 gives 0.25. Nothing changes here
            // until attachTint has created the filter.
            tintFilter.setRatio(amount * 0.01F * 0.5F);
            if (renderState != ProcessState.ACTIVE) {
                renderState = ProcessState.ACTIVE;
                modeChanged = true;
            } else {
                modeChanged = false;
            }
            applyRenderState(false);
        }
    }

    /**
     * Stores the value as the new intensity. The composite count is (int)(value × 0.32): 50 gives
     * 16, 100 gives 32, and 3 gives 0. The shared filters follow the composite in the same order
     * resetPipeline uses.
     */
    private void buildComposite(int unusedI, float unused, int intensityArg) {
        debugNote = null;
        this.intensity = intensityArg;
        debugNote = null;
        ArrayList<GPUImageFilter> list = new ArrayList<>();
        debugNote = null;
        FilterGroup group = new FilterGroup(list);
        debugNote = null;
        group.addFilter(CompositeFilterFactory.create((int) (intensityArg * 0.01F * 32.0F)));
        debugNote = null;
        applyDivider("m_essFilter01", 1267.0F, group);
        debugNote = null;
        attachTint(1200, true, group);
        debugNote = null;
        attachMixer("m_Filter2", true, 'd', group);
        debugNote = null;
        pipeline = group;
        debugNote = null;
    }

    private void applyCenteredStrength(double unused, String presetName, float unused2, int amount) {
        // dualGlowFilter is created by buildMotionPreset (MODE_4); 50 gives 0.05.
        dualGlowFilter.setGlowRange(865.0F, "", amount * 0.001F);
    }

    private void applyScale(String presetName, double unused, float unused2, float unused3, char unusedC, int amount) {
        // 50 gives 0.03125 on the MODE_7 filter.
        liquifyFilter.setRatio(amount * 0.000625F);
    }

    private void applyFade(float unused, int amount) {
        // 50 gives 0.025 on the MODE_10 filter.
        cropFilter.setRatio(amount * 0.0005F);
    }

    private void applyGrain(boolean flag, int amount) {
        // 50 gives 0.5 on the MODE_13 filter.
        grainFilter.setRatio(amount * 0.01F);
    }

    private void applyTilt(float unused, int amount) {
        // 50 gives 0.5 on the MODE_16 filter.
        tiltFilter.setRatio(amount * 0.01F);
    }

    public void createRenderer(double unused, char unusedC, int width, int height, StrokeCanvas.OnBitmapListener listener) {
        // Each call replaces the renderer; the listener receives the bitmaps the canvas produces
        // through onBitmapReady.
        renderer = new StrokeCanvas(context, width, height, listener);
    }

    public void attachTint(int unusedI, boolean flag, FilterGroup target) {
        debugNote = null;
        // The tint filter is created once and shared by every group it joins; its starting value
        // of 0.25 equals what applyStrength produces for 50.
        if (tintFilter == null) {
            String tintPath = TextFiles.readRawText(2713.0F, context, R.raw.r_gn_stwrfq_htqtw_gn_bi);
            debugNote = null;
            tintFilter = new ColorOverlayFilter(0.25F, tintPath);
            debugNote = null;
        }
        target.addFilter(tintFilter);
        debugNote = null;
    }

    /**
     * StrokeCanvas callback. The drawn bitmap replaces the placeholder and is bound as the focus
     * filter's third input next to the source. shadeFilter must already exist, which means
     * resetPipeline or buildComposite has run. The switch to ACTIVE then shows the preview group.
     */
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        blankBitmap = bitmap;
        shadeFilter.setBitmap2('h', 680.0, 650.0, sourceBitmap);
        shadeFilter.setBitmap3(738, true, bitmap);
        if (renderState != ProcessState.ACTIVE) {
            renderState = ProcessState.ACTIVE;
            modeChanged = true;
        } else {
            modeChanged = false;
        }
        value.initToolbar(false);
        applyRenderState(false);
    }

    public boolean isRendererBusy(char unusedC, double unused) {
        debugNote = null;
        // Returns the negation of the renderer's isUseBackground result; the renderer must exist.
        return !renderer.isUseBackground(978, 943.0F);
    }

    public void notifyRendererBounds(float unused, double unused2, float unused3, String presetName, int unusedI) {
        StrokeCanvas localRenderer = renderer;
        if (localRenderer != null) {
            // The reset applies only when a renderer exists; all arguments of this method are
            // ignored.
            localRenderer.reset(403.0F, 536.0, 571.0F, "", 582);
        }
    }

    public void updateRendererSize(String presetName, float unused, float size) {
        debugNote = null;
        StrokeCanvas localRenderer = renderer;
        if (localRenderer != null) {
            // The size is passed on as the renderer's zoom scale.
            localRenderer.setZoomScale("m_rcentSize01", 1273.0F, size);
            debugNote = null;
        }
    }

    public Bitmap loadBitmap(boolean flag, Context context, Uri uri, int sampleSize, int divisor) {
        ListenerHolder holder = listenerHolder;
        TextUtils.isEmpty(colorHex);
        // The loaded bitmap is dereferenced before the null check below, so a null result from the
        // loader fails here.
        Bitmap bitmap = BitmapLoader.loadScaledBitmap(true, "", context, uri, sampleSize);
        // Trim odd dimensions down to even ones.
        if (bitmap.getWidth() % 2 == 1 || bitmap.getHeight() % 2 == 1) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // For example, 1001x750 becomes 1000x750. Cropping from the origin keeps the top-left
            // area and drops only the last column or row, and the uncropped bitmap is recycled.
            Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 0,
                    width % 2 == 1 ? width - 1 : width,
                    height % 2 == 1 ? height - 1 : height);
            bitmap.recycle();
            bitmap = cropped;
        }
        if (bitmap != null) {
            List<GPUImageFilter> list = pipeline.getFilterList(1098, 1051.0F);
            // In MODE_1 the blur strength is scaled by the longest side over divisor. For example,
            // intensity 50, width 3000 and divisor 1000 give a scale of 3, so the count is
            // (int)(50 × 0.32 × 3) = 48.
            if (filterMode == FilterMode.MODE_1) {
                float scale = (bitmap.getWidth() > bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight()) / (float) divisor;
                list.set(0, CompositeFilterFactory.create((int) (intensity * 0.01F * 32.0F * scale)));
            }
            // The last entry is the focus filter that resetPipeline or buildComposite appended. It
            // is swapped for a new one bound to this loaded bitmap, while the cached preview
            // filter keeps its own bitmaps.
            list.remove(list.size() - 1);
            String shadePath = TextFiles.readRawText(2713.0F, this.context, R.raw.r_gn_ufnsy_rfxp_xmfijw_gn_bi);
            FocusRatioFilter focus = new FocusRatioFilter(sourceBitmap.getWidth(), sourceBitmap.getHeight(), 1.0F, shadePath);
            Bitmap blankCopy = blankBitmap;
            if (blankCopy == null || blankCopy.isRecycled()) {
                blankBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                new Canvas(blankBitmap).drawColor(Color.BLACK);
            }
            focus.setBitmap2('h', 680.0, 650.0, bitmap);
            focus.setBitmap3(738, true, blankBitmap);
            list.add(focus);
            // The loaded bitmap is rendered through a group built from the adjusted list.
            return EffectUtils.processBitmap(bitmap, new FilterGroup(list));
        }
        return null;
    }

    /**
     * Each builder sets exactly one value, and setIntensity switches on that value to reach the
     * filter the builder created.
     */
    public enum FilterMode {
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
        MODE_18,
    }
}
