/*
 * Maps each ModelType value to a ready-to-use GPUImageFilter for the photo editor's presets.
 * createFilter switches on the type. Some cases return one filter directly. The others fill a list
 * with stages, built inline or through FilterLoader from image assets, .acv curve files or int
 * literals, and wrap that list in a FilterGroup. A PointF center and three float arrays are
 * created fresh on every call, and several cases change them before passing them on. The static
 * block runs three inherited BaseFilterFactory initializers once, when the class is initialized,
 * which happens before the first createFilter call runs.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.content.Context;
import android.graphics.PointF;

import java.util.LinkedList;
import java.util.List;

import blur.background.photo.ColorBlendFilter;
import blur.background.photo.ColorLayerFilter;
import blur.background.photo.DelicateBrownFilter;
import blur.background.photo.FilmTextureFilter;
import blur.background.photo.ImagePic.GrainFilter;
import blur.background.photo.RetroPremiumFilter;
import blur.background.photo.SummerToneFilter;
import blur.background.photo.ImagePic.AutumnPremiumFilter;
import blur.background.photo.ImagePic.CarinaFilter;
import blur.background.photo.ImagePic.ChestnutFilter;
import blur.background.photo.ImagePic.ColorBalanceFilter;
import blur.background.photo.ImagePic.ColorLutFilter;
import blur.background.photo.ImagePic.ContrastFilter;
import blur.background.photo.ImagePic.DeliFilter;
import blur.background.photo.ImagePic.FlashFilter;
import blur.background.photo.ImagePic.HueFilter;
import blur.background.photo.ImagePic.ModeProvider;
import blur.background.photo.ImagePic.SaturationFilter;
import blur.background.photo.ImagePic.SepiaFilter;
import blur.background.photo.ImagePic.SharpenFilter;
import blur.background.photo.ImagePic.SummerPresetFilter;
import blur.background.photo.ImagePic.ToneCurveFilter;
import blur.background.photo.ImagePic.WarmthFilter;
import blur.background.photo.ImagePic.BlurUtils.BrightnessFilter;
import blur.background.photo.ImagePic.BlurUtils.ClassicBlueFilter;
import blur.background.photo.ImagePic.BlurUtils.ColorMatrixFilter;
import blur.background.photo.ImagePic.BlurUtils.ExposureAdjustFilter;
import blur.background.photo.ImagePic.BlurUtils.GradientMapFilter;
import blur.background.photo.ImagePic.BlurUtils.GrayFilter;
import blur.background.photo.ImagePic.BlurUtils.RetroCurveFilter;
import blur.background.photo.ImagePic.BlurUtils.RustyTintFilter;
import blur.background.photo.ImagePic.BlurUtils.SeasonCurveFilter;
import blur.background.photo.ImagePic.BlurUtils.SweetPresetFilter;
import blur.background.photo.ImagePic.BlurUtils.TintFilter;
import blur.background.photo.ImagePic.BlurUtils.ToneCurveSplitFilter;
import blur.background.photo.ImagePic.DialogRate.BeautifulFilter;
import blur.background.photo.ImagePic.DialogRate.BrownFilter;
import blur.background.photo.ImagePic.DialogRate.ClassicCpFilter;
import blur.background.photo.ImagePic.DialogRate.ColorLookupFilter;
import blur.background.photo.ImagePic.DialogRate.ContrastAdjustFilter;
import blur.background.photo.ImagePic.DialogRate.FoodToneFilter;
import blur.background.photo.ImagePic.DialogRate.LomoVignetteFilter;
import blur.background.photo.ImagePic.DialogRate.LutTextureFilter;
import blur.background.photo.ImagePic.DialogRate.NoneFilter;
import blur.background.photo.ImagePic.DialogRate.OverlayMapFilter;
import blur.background.photo.ImagePic.DialogRate.RomanceLutFilter;
import blur.background.photo.ImagePic.DialogRate.SoftLightFilter;
import blur.background.photo.ImagePic.DialogRate.WinterPresetFilter;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * Declares no fields of its own: every object createFilter builds is local to that call, and
 * nothing is stored in this class between calls.
 */
public class FilterFactory extends BaseFilterFactory {
    static {
        // Runs exactly once at class initialization, in the order initWithChar, initWithFloat,
        // initWithStrings. All three are inherited from BaseFilterFactory and get these literal
        // arguments as they stand.
        initWithChar('j');
        initWithFloat(2143.0f, "m__QZEPsvdobPkmdybi61");
        initWithStrings("m_Hqfxx_execon0", 1410, "m_vdobPkmdybi72");
    }

    /**
     * Builds the filter, or filter group, for the given model type.
     */
    public static GPUImageFilter createFilter(double d, String str, char c, char c2, char c3, Context context, ModelType modelType) {
        // The default center is (0.5, 0.5). Kind120, Kind016, Kind121, Kind122, Kind123, Kind017
        // and Kind125 pass pointF without changing it, so they get that default. Every other case
        // that uses pointF overwrites x and y before its first use, so the default never leaks
        // into those cases.
        PointF pointF = new PointF();
        pointF.x = 0.5f;
        pointF.y = 0.5f;
        // Three zero arrays are made on every call, so an entry set by one case can never carry
        // into a later call. Within a case, any entry that is not assigned stays 0. For example,
        // Kind085 sets only fArr2, so its ColorMatrixFilter gets {0, 0, 0}, {0.1, -0.215, -0.26}
        // and {0, 0, 0}.
        float[] fArr = new float[]{0.0f, 0.0f, 0.0f};
        float[] fArr2 = new float[]{0.0f, 0.0f, 0.0f};
        float[] fArr3 = new float[]{0.0f, 0.0f, 0.0f};
        // Holds the stages for the cases that return a FilterGroup. Entries are appended in the
        // order the case adds them, and that order is what FilterGroup receives, so swapping two
        // add calls changes the chain that is built.
        List<GPUImageFilter> linkedList = new LinkedList<>();
        // A null modelType makes the enum switch throw NullPointerException before any case runs.
        // pointF2, pointF3, load, colorMatrixFilter and toneCurveSplitFilter are each declared in
        // one case and reused by later cases. Their scope starts at the declaration, so moving a
        // declaring case below a case that uses the variable stops the code compiling.
        switch (modelType) {
            case Kind002: // TEST
                // A one-entry group around a LUT texture loaded from the test asset. It is still
                // wrapped in FilterGroup rather than returned on its own.
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/test/Fotor_yj.jpg", LutTextureFilter.class));
                return new FilterGroup(linkedList);
            case Kind001: // NONE
                // Returns a bare NoneFilter with no group and no shared locals; pointF and the
                // arrays are built but never used on this path.
                return new NoneFilter();
            case Kind127: // GRADIENT_MAP
                // Kind127 and Kind128 both return what FilterLoader.create builds from the class
                // alone, with no asset path, curve file or int argument.
                return FilterLoader.create(true, context, GradientMapFilter.class);
            case Kind128: // COLOR_OVERLAY
                return FilterLoader.create(true, context, ColorOverlayFilter.class);
            case Kind011: // GLOSS
                // The center moves to (0.55, 0.45) before any stage uses it. That same PointF
                // object is then passed to both vignette loaders and to ModeProvider in this case.
                pointF.x = 0.55f;
                pointF.y = 0.45f;
                // Contrast 1.1 is the first stage, so the tone-curve map and the later stages in
                // this chain come after it.
                linkedList.add(new ContrastFilter(1.1f));
                // Loads map.png as a ToneCurveFilter with the shared center and the floats 0.2 and
                // 0.75. The two string arguments are the same literals used by every
                // fromAssetWithVignette call in this method.
                linkedList.add(FilterLoader.fromAssetWithVignette(true, "m_orVignetteTwo1", "m_createFilterF0", context, "filter/Classic/Gloss/map.png", pointF, 0.2f, 0.75f, ToneCurveFilter.class));
                // ModeProvider takes the center plus four floats, here 0.0, -0.2, 0.3 and 0.75.
                // Kind013 uses the same layout with 0.05 and -0.27 as its first two floats.
                linkedList.add(new ModeProvider(pointF, 0.0f, -0.2f, 0.3f, 0.75f));
                // A second vignette-backed stage builds an OverlayMapFilter. It uses 0.3 as its
                // first float, where the map.png stage above uses 0.2, and keeps the same center
                // and 0.75.
                linkedList.add(FilterLoader.fromAssetWithVignette(true, "m_orVignetteTwo1", "m_createFilterF0", context, "filter/Classic/Gloss/overlay_map.png", pointF, 0.3f, 0.75f, OverlayMapFilter.class));
                return new FilterGroup(linkedList);
            case Kind012: // VERSA
                // Versa runs a LUT and then a DeliFilter from a second asset before any
                // ModeProvider. pointF is therefore first set only after these two stages are
                // added.
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Classic/Versa/colorGradient.png", LutTextureFilter.class));
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Classic/Versa/colorOverlay.png", DeliFilter.class));
                // Three ModeProvider stages each get a separate PointF: (0.3, 0.48), (0.6, 0.55)
                // and (0.53, 0.99). Each stage therefore holds its own center object, not one that
                // a later assignment changes.
                pointF.x = 0.3f;
                pointF.y = 0.48f;
                linkedList.add(new ModeProvider(pointF, 0.08f, 0.0f, 0.1f, 0.25f));
                PointF pointF2 = new PointF();
                pointF2.x = 0.6f;
                pointF2.y = 0.55f;
                // The second stage uses 0.05 and 0.2 where the first and third use 0.08 or 0.1 and
                // 0.25. Kind008 repeats exactly these three float sets with other centers.
                linkedList.add(new ModeProvider(pointF2, 0.05f, 0.0f, 0.1f, 0.2f));
                PointF pointF3 = new PointF();
                pointF3.x = 0.53f;
                pointF3.y = 0.99f;
                linkedList.add(new ModeProvider(pointF3, 0.1f, 0.0f, 0.1f, 0.25f));
                return new FilterGroup(linkedList);
            case Kind013: // LISTLESS
                // Listless repeats the first three stages of Gloss with the same center (0.55,
                // 0.45). It passes 0.05 and -0.27 to ModeProvider and has no overlay-map stage.
                pointF.x = 0.55f;
                pointF.y = 0.45f;
                linkedList.add(new ContrastFilter(1.1f));
                linkedList.add(FilterLoader.fromAssetWithVignette(true, "m_orVignetteTwo1", "m_createFilterF0", context, "filter/Classic/Listless/map.png", pointF, 0.2f, 0.75f, ToneCurveFilter.class));
                linkedList.add(new ModeProvider(pointF, 0.05f, -0.27f, 0.3f, 0.75f));
                return new FilterGroup(linkedList);
            case Kind014: // ICY
                // Icy centers at (0.6, 0.65) and loads its map as a plain LUT, not through the
                // vignette loader.
                pointF.x = 0.6f;
                pointF.y = 0.65f;
                linkedList.add(new ContrastFilter(1.1f));
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Classic/Icy/map.png", LutTextureFilter.class));
                linkedList.add(new ModeProvider(pointF, 0.09f, -0.2f, 0.3f, 0.8f));
                return new FilterGroup(linkedList);
            case Kind015: // CLASSIC_FADE
                // Classic Fade never uses pointF. Its LUT and DeliFilter assets are followed by a
                // small BrightnessFilter of 0.02 as the last stage.
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Classic/Fade/map.png", LutTextureFilter.class));
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Classic/Fade/gradient_map.png", DeliFilter.class));
                linkedList.add(new BrightnessFilter(0.02f));
                return new FilterGroup(linkedList);
            case Kind120: // KUC100
                // Kind120 puts ModeProvider before the LUT and uses the default (0.5, 0.5) center.
                // Kind016 below uses the same ModeProvider floats, but places that stage between
                // two asset stages.
                linkedList.add(new ModeProvider(pointF, 0.1f, -0.25f, 0.3f, 0.75f));
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Film/Kuc100/map.png", LutTextureFilter.class));
                return new FilterGroup(linkedList);
            case Kind016: // MILD
                // Mild loads two assets from its folder, soft_light.png through DeliFilter first
                // and map.png through LutTextureFilter last.
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Classic/Mild/soft_light.png", DeliFilter.class));
                linkedList.add(new ModeProvider(pointF, 0.1f, -0.25f, 0.3f, 0.75f));
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Classic/Mild/map.png", LutTextureFilter.class));
                return new FilterGroup(linkedList);
            case Kind003: // SELIUM
                // Selium sets the center to (0.55, 0.45). It adds contrast, ModeProvider and
                // SaturationFilter(0.0) before the willowMap LUT, so the LUT is the last stage in
                // the list.
                pointF.x = 0.55f;
                pointF.y = 0.45f;
                linkedList.add(new ContrastFilter(1.1f));
                linkedList.add(new ModeProvider(pointF, 0.18f, -0.2f, 0.2f, 0.75f));
                linkedList.add(new SaturationFilter(0.0f));
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/BW/Selium/willowMap.png", LutTextureFilter.class));
                return new FilterGroup(linkedList);
            case Kind121: // AGX100
                // Agx100 uses the default center for both ModeProvider and RadialShadeFilter, and
                // ends with the vignette_map asset through DeliFilter.
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Film/Agx100/map.png", LutTextureFilter.class));
                linkedList.add(new ModeProvider(pointF, 0.06f, -0.2f, 0.2f, 0.75f));
                linkedList.add(new RadialShadeFilter(pointF, 0.3f, 0.0f, 0.3f, 0.75f));
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Film/Agx100/vignette_map.png", DeliFilter.class));
                return new FilterGroup(linkedList);
            case Kind122: // WESON
                // Weson chains three LutTextureFilter assets and one DeliFilter asset. It then
                // adds ModeProvider with -0.3 as its second float, the lowest such value among the
                // ModeProvider calls in this method.
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Vintage/Weson/curves_map.png", LutTextureFilter.class));
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Vintage/Weson/overlay_map.png", LutTextureFilter.class));
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Vintage/Weson/blowout_map.png", LutTextureFilter.class));
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Vintage/Weson/map_2d.png", DeliFilter.class));
                linkedList.add(new ModeProvider(pointF, 0.12f, -0.3f, 0.2f, 0.75f));
                return new FilterGroup(linkedList);
            case Kind123: // LETHE
                // Lethe uses the ModeProvider values of Kind125 and the default center, with its
                // single LUT placed after that stage.
                linkedList.add(new ModeProvider(pointF, 0.12f, -0.2f, 0.2f, 0.75f));
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Vintage/Lethe/map.png", LutTextureFilter.class));
                return new FilterGroup(linkedList);
            case Kind017: // VIGOUR
                // Vigour is the only case that calls the vignette loader without moving pointF, so
                // this stage and its ModeProvider both use (0.5, 0.5).
                linkedList.add(FilterLoader.fromAssetWithVignette(true, "m_orVignetteTwo1", "m_createFilterF0", context, "filter/Classic/Vigour/map.png", pointF, 0.3f, 0.75f, ToneCurveFilter.class));
                linkedList.add(new ModeProvider(pointF, 0.16f, -0.2f, 0.2f, 0.75f));
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Classic/Vigour/color_shift_map.png", LutTextureFilter.class));
                return new FilterGroup(linkedList);
            case Kind018: // DRAMA
                // Drama chains three LUT assets in a fixed order, luma_map, then blowout_map, then
                // map, and ends with SaturationFilter(0.6).
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Classic/Drama/luma_map.png", LutTextureFilter.class));
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Classic/Drama/blowout_map.png", LutTextureFilter.class));
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Classic/Drama/map.png", LutTextureFilter.class));
                linkedList.add(new SaturationFilter(0.6f));
                return new FilterGroup(linkedList);
            case Kind004: // KOPAN
                // Kopan applies its LUT before SaturationFilter(0.0). Kind003 and Kind006 through
                // Kind010 add their saturation stage before their LUT or curve.
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/BW/Kopan/map.png", LutTextureFilter.class));
                linkedList.add(new SaturationFilter(0.0f));
                return new FilterGroup(linkedList);
            case Kind019: // PALE
                // Kind019, Kind020, Kind021, Kind124 and Kind022 are each a one-entry group around
                // a single LUT asset, and differ only in the asset path.
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Classic/Pale/map.png", LutTextureFilter.class));
                return new FilterGroup(linkedList);
            case Kind020: // PASSION
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Classic/Passion/map.png", LutTextureFilter.class));
                return new FilterGroup(linkedList);
            case Kind021: // PIZAZZ
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Classic/Pizazz/map.png", LutTextureFilter.class));
                return new FilterGroup(linkedList);
            case Kind124: // ERA_1977
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Era/1977/map.png", LutTextureFilter.class));
                return new FilterGroup(linkedList);
            case Kind022: // ALONE
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Classic/Alone/map.png", LutTextureFilter.class));
                return new FilterGroup(linkedList);
            case Kind125: // ERA_1970
                // Era 1970 stacks saturation 0.7, contrast 1.1 and a ModeProvider on the default
                // center before its LUT.
                linkedList.add(new SaturationFilter(0.7f));
                linkedList.add(new ContrastFilter(1.1f));
                linkedList.add(new ModeProvider(pointF, 0.18f, -0.2f, 0.2f, 0.75f));
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/Era/1970/map.png", LutTextureFilter.class));
                return new FilterGroup(linkedList);
            case Kind126: // ERA_1974
                // This is the first fromCurve call. Every fromCurve and fromCurveWithFilter call
                // in this method passes the same leading arguments, "m_Filter02", true and 'c',
                // and only the .acv path and any extra parameters change.
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/Era/1974/1974.acv"));
                return new FilterGroup(linkedList);
            case Kind005: // BW_RETRO
                // BW_RETRO adds saturation 0.0 and exposure -0.5 first. Neither takes pointF, so
                // the center is moved to (0.35, 0.35) only after them.
                linkedList.add(new SaturationFilter(0.0f));
                linkedList.add(new ExposureAdjustFilter(-0.5f));
                pointF.x = 0.35f;
                pointF.y = 0.35f;
                // ColorBalanceFilter, RadialGlowFilter and RadialShadeFilter all receive the same
                // PointF object with the center (0.35, 0.35). Each gets its own four floats.
                linkedList.add(new ColorBalanceFilter(pointF, 0.2f, -0.5f, 0.4f, 0.85f));
                linkedList.add(new RadialGlowFilter(pointF, 0.7f, 1.2f, 0.2f, 0.75f));
                linkedList.add(new RadialShadeFilter(pointF, 0.18f, -0.45f, 0.2f, 0.75f));
                // The BWRetro curve is the last stage, so it comes after the three center-based
                // stages in the list.
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/BW/BWRetro/BWRetro.acv"));
                return new FilterGroup(linkedList);
            case Kind006: // ASHBY
                // ASHBY uses exactly the Selium chain and ModeProvider floats (0.18, -0.2, 0.2,
                // 0.75). It differs only in its center (0.35, 0.35) and its tonemap asset.
                pointF.x = 0.35f;
                pointF.y = 0.35f;
                linkedList.add(new ContrastFilter(1.1f));
                linkedList.add(new ModeProvider(pointF, 0.18f, -0.2f, 0.2f, 0.75f));
                linkedList.add(new SaturationFilter(0.0f));
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/BW/ashby/tonemap.png", LutTextureFilter.class));
                return new FilterGroup(linkedList);
            case Kind007: // CHARMES
                // Charmes sets saturation to 0.0 and then applies one LUT asset, with no pointF or
                // contrast stage.
                linkedList.add(new SaturationFilter(0.0f));
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/BW/charmes/map.png", LutTextureFilter.class));
                return new FilterGroup(linkedList);
            case Kind008: // CLARENDON
                // Clarendon builds three ModeProvider stages with the same four-float sets as
                // Versa. Its centers are (0.3, 0.18), (0.45, 0.55) and (0.83, 0.99), and it ends
                // with saturation 0.0 and the Glacial1 LUT.
                pointF.x = 0.3f;
                pointF.y = 0.18f;
                linkedList.add(new ModeProvider(pointF, 0.08f, 0.0f, 0.1f, 0.25f));
                // pointF2 is assigned here, not declared: the declaration in Kind012 stays in
                // scope. A new PointF is still needed, because a jump straight to this case skips
                // that earlier initializer.
                pointF2 = new PointF();
                pointF2.x = 0.45f;
                pointF2.y = 0.55f;
                linkedList.add(new ModeProvider(pointF2, 0.05f, 0.0f, 0.1f, 0.2f));
                pointF3 = new PointF();
                pointF3.x = 0.83f;
                pointF3.y = 0.99f;
                linkedList.add(new ModeProvider(pointF3, 0.1f, 0.0f, 0.1f, 0.25f));
                linkedList.add(new SaturationFilter(0.0f));
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/BW/clarendon/Glacial1.png", LutTextureFilter.class));
                return new FilterGroup(linkedList);
            case Kind009: // DOGPATCH
                // Dogpatch and Gingham below have the same two-stage shape, saturation 0.0 and
                // then a curves1.png LUT, and differ only in the asset folder.
                linkedList.add(new SaturationFilter(0.0f));
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/BW/dogpatch/curves1.png", LutTextureFilter.class));
                return new FilterGroup(linkedList);
            case Kind010: // GINGHAM
                linkedList.add(new SaturationFilter(0.0f));
                linkedList.add(FilterLoader.fromAsset(true, context, "filter/BW/gingham/curves1.png", LutTextureFilter.class));
                return new FilterGroup(linkedList);
            case Kind062: // LOMO_1
                // load is declared here and reused by later Lomo cases. setMix(0.6) is called on
                // the loaded curve before it enters the list. LomoVignetteFilter closes the chain
                // in every case from Kind062 to Kind073.
                GPUImageFilter load = FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/lomo/l1.acv");
                load.setMix(0.6f);
                linkedList.add(load);
                linkedList.add(new LomoVignetteFilter());
                return new FilterGroup(linkedList);
            case Kind063: // LOMO_2
                // LOMO_2 puts a SharpenFilter ahead of its curve, and its mixed curve and vignette
                // follow the Kind062 pattern.
                linkedList.add(new SharpenFilter());
                load = FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/lomo/l2.acv");
                load.setMix(0.6f);
                linkedList.add(load);
                linkedList.add(new LomoVignetteFilter());
                return new FilterGroup(linkedList);
            case Kind064: // LOMO_3
                load = FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/lomo/l3.acv");
                // The mix differs per curve: 0.6 for l1, l2, l9 and the first l16 copy, 0.875 for
                // l3 and 0.9 for l5. The l6, l8, l11 and l15 curves get no setMix call.
                load.setMix(0.875f);
                linkedList.add(load);
                linkedList.add(new LomoVignetteFilter());
                return new FilterGroup(linkedList);
            case Kind065: // LOMO_5
                load = FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/lomo/l5.acv");
                load.setMix(0.9f);
                linkedList.add(load);
                linkedList.add(new LomoVignetteFilter());
                return new FilterGroup(linkedList);
            case Kind066: // LOMO_6
                // LOMO_6 lowers saturation to 0.75 before the l6 curve. Its curve keeps the
                // loader's own mix, since no setMix is called.
                linkedList.add(new SaturationFilter(0.75f));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/lomo/l6.acv"));
                linkedList.add(new LomoVignetteFilter());
                return new FilterGroup(linkedList);
            case Kind067: // LOMO_8
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/lomo/l8.acv"));
                // colorMatrixFilter is declared here and reused by Kind070. It is built with the
                // no-argument constructor and then given one array through setShadows, with
                // setPreserveLuminance(false) called before it is added.
                ColorMatrixFilter colorMatrixFilter = new ColorMatrixFilter();
                colorMatrixFilter.setShadows(new float[]{-0.1f, -0.135f, 0.0f});
                colorMatrixFilter.setPreserveLuminance(false);
                linkedList.add(colorMatrixFilter);
                linkedList.add(new LomoVignetteFilter());
                return new FilterGroup(linkedList);
            case Kind068: // LOMO_9
                load = FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/lomo/l9.acv");
                load.setMix(0.6f);
                linkedList.add(load);
                // configured but never added to the chain
                new ToneCurveSplitFilter().setShadowsWithOutput(0.0f, 0.8f, 1.0f, 0.13333334f, 0.8627451f);
                // The vignette is added straight after the mixed l9 curve, so this chain has two
                // stages.
                linkedList.add(new LomoVignetteFilter());
                return new FilterGroup(linkedList);
            case Kind069: // LOMO_11
                // Uses the three-array constructor with inline literals instead of fArr, fArr2 and
                // fArr3, so this case leaves the shared arrays at zero.
                linkedList.add(new ColorMatrixFilter(new float[]{0.0f, -0.05f, 0.0f}, new float[]{-0.12f, 0.09f, -0.03f}, new float[]{0.0f, -0.065f, 0.13f}));
                // The int literal is passed to fromColor together with the class to build. Later
                // cases repeat this pattern with other ints and classes such as ColorLookupFilter,
                // GradientMapFilter and HueFilter.
                linkedList.add(FilterLoader.fromColor(true, context, 863504640, ColorBlendFilter.class));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/lomo/l11.acv"));
                linkedList.add(new LomoVignetteFilter());
                return new FilterGroup(linkedList);
            case Kind070: // LOMO_COLOR_BALANCE
                // ContrastAdjustFilter(0.6) comes first. colorMatrixFilter then gets a new
                // instance that receives both setShadows and setHighlights, and two fromColor
                // stages follow before the vignette.
                linkedList.add(new ContrastAdjustFilter(0.6f));
                colorMatrixFilter = new ColorMatrixFilter();
                colorMatrixFilter.setShadows(new float[]{0.0f, 0.0f, 0.105f});
                colorMatrixFilter.setHighlights(new float[]{-0.23f, 0.01f, -0.16f});
                colorMatrixFilter.setPreserveLuminance(false);
                linkedList.add(colorMatrixFilter);
                linkedList.add(FilterLoader.fromColor(true, context, -5456156, ColorLookupFilter.class));
                linkedList.add(FilterLoader.fromColor(true, context, -16767389, ColorLutFilter.class));
                linkedList.add(new LomoVignetteFilter());
                return new FilterGroup(linkedList);
            case Kind071: // LOMO_15
                // toneCurveSplitFilter is declared here and reassigned in many later cases. Each
                // use creates a new instance, so setter values never carry over from one stage,
                // case or call to the next.
                ToneCurveSplitFilter toneCurveSplitFilter = new ToneCurveSplitFilter();
                // Two curve-split stages sandwich the l15 curve, each on its own instance. Several
                // setter arguments in this method are exact multiples of 1/255: for example,
                // 0.11372549 is 29/255 and 0.8745098 is 223/255.
                toneCurveSplitFilter.setShadowsWithOutput(0.0f, 1.0f, 1.0f, 0.11372549f, 0.8745098f);
                linkedList.add(toneCurveSplitFilter);
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/lomo/l15.acv"));
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                toneCurveSplitFilter.setShadowsWithOutput(0.1764706f, 1.16f, 0.8784314f, 0.08627451f, 0.85882354f);
                linkedList.add(toneCurveSplitFilter);
                linkedList.add(new LomoVignetteFilter());
                return new FilterGroup(linkedList);
            case Kind072: // LOMO_16
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                // LOMO_16 loads l16.acv twice. The first copy gets setMix(0.6), and the second
                // goes straight into the list with no setMix call.
                toneCurveSplitFilter.setShadowsWithOutput(0.11764706f, 0.7f, 1.0f, 0.19215687f, 1.0f);
                linkedList.add(toneCurveSplitFilter);
                load = FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/lomo/l16.acv");
                load.setMix(0.6f);
                linkedList.add(load);
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/lomo/l16.acv"));
                linkedList.add(new LomoVignetteFilter());
                return new FilterGroup(linkedList);
            case Kind073: // LOMO_COLOR_MATRIX
                // The shared arrays are rewritten between the two constructor calls. For the first
                // ColorMatrixFilter they hold fArr {-0.49, 0, 0}, fArr2 {0, 0, -0.125} and fArr3
                // {0, 0, 0.13}.
                fArr2[2] = -0.125f;
                fArr3[2] = 0.13f;
                fArr[0] = -0.49f;
                linkedList.add(new ColorMatrixFilter(fArr, fArr2, fArr3));
                // These resets leave fArr {0, 0, 0.34}, with fArr2 and fArr3 back to all zeros, so
                // the second constructor gets only that single nonzero entry. The same array
                // objects go to both constructors.
                fArr2[2] = 0.0f;
                fArr3[2] = 0.0f;
                fArr[0] = 0.0f;
                fArr[2] = 0.34f;
                linkedList.add(new ColorMatrixFilter(fArr, fArr2, fArr3));
                linkedList.add(FilterLoader.fromColor(true, context, -9559, ColorLayerFilter.class));
                // ContrastAdjustFilter(0.55) comes after the ColorLayerFilter stage, and the
                // vignette closes the chain.
                linkedList.add(new ContrastAdjustFilter(0.55f));
                linkedList.add(new LomoVignetteFilter());
                return new FilterGroup(linkedList);
            case Kind055: // SOFT_LIGHT_WARM_STRONG
                // Kind055 to Kind061 all start with the same softlight.acv curve and end with a
                // SoftLightFilter. Kind055 and Kind057 are identical apart from SoftLightFilter
                // 0.8 here and 0.4 there.
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/softlight.acv"));
                linkedList.add(new WarmthFilter(4850.0f, 40.0f));
                linkedList.add(new SoftLightFilter(0.8f));
                return new FilterGroup(linkedList);
            case Kind056: // SOFT_LIGHT_4490
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/softlight.acv"));
                linkedList.add(new WarmthFilter(4490.0f, 0.0f));
                // The saturation comes from AdjustRanges.saturation with 2131.0 and an int that
                // changes per case: 42, 34, 36, 25 and 40. The SaturationFilter receives whatever
                // that call returns.
                linkedList.add(new SaturationFilter(jp.co.cyberagent.android.gpuimage.AdjustRanges.saturation(2131.0f, 42)));
                linkedList.add(new SoftLightFilter(0.4f));
                return new FilterGroup(linkedList);
            case Kind057: // SOFT_LIGHT_WARM
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/softlight.acv"));
                linkedList.add(new WarmthFilter(4850.0f, 40.0f));
                linkedList.add(new SoftLightFilter(0.4f));
                return new FilterGroup(linkedList);
            case Kind058: // SOFT_LIGHT_7900
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/softlight.acv"));
                // WarmthFilter gets 7900 with a second argument of 0, where Kind055 and Kind057
                // use 4850 and 40 and Kind061 uses 4300 and 90.
                linkedList.add(new WarmthFilter(7900.0f, 0.0f));
                linkedList.add(new SaturationFilter(jp.co.cyberagent.android.gpuimage.AdjustRanges.saturation(2131.0f, 34)));
                linkedList.add(new SoftLightFilter(0.4f));
                return new FilterGroup(linkedList);
            case Kind059: // SOFT_LIGHT_SATURATION
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/softlight.acv"));
                linkedList.add(new SaturationFilter(jp.co.cyberagent.android.gpuimage.AdjustRanges.saturation(2131.0f, 36)));
                // Kind059 has no WarmthFilter stage and uses the smallest SoftLightFilter argument
                // of this group, 0.2.
                linkedList.add(new SoftLightFilter(0.2f));
                return new FilterGroup(linkedList);
            case Kind060: // SOFT_LIGHT_6300
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/softlight.acv"));
                linkedList.add(new SaturationFilter(jp.co.cyberagent.android.gpuimage.AdjustRanges.saturation(2131.0f, 25)));
                // Kind060 and Kind061 put saturation before warmth, while Kind056 and Kind058 put
                // warmth first, so the two groups differ in stage order.
                linkedList.add(new WarmthFilter(6300.0f, 0.0f));
                linkedList.add(new SoftLightFilter(0.4f));
                return new FilterGroup(linkedList);
            case Kind061: // SOFT_LIGHT_4300
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/softlight.acv"));
                linkedList.add(new SaturationFilter(jp.co.cyberagent.android.gpuimage.AdjustRanges.saturation(2131.0f, 40)));
                linkedList.add(new WarmthFilter(4300.0f, 90.0f));
                linkedList.add(new SoftLightFilter(0.64f));
                return new FilterGroup(linkedList);
            case Kind096: // SEASON_PRESET
                // Kind096, Kind097 and Kind098 each return one filter built with no arguments,
                // without a list or group.
                return new SeasonPresetFilter();
            case Kind097: // SEASON_CURVE
                return new SeasonCurveFilter();
            case Kind098: // SEASON_LIGHT
                return new SeasonLightFilter();
            case Kind099: // SUMMER_CLASSIC
                // SUMMER_CLASSIC brightens by 0.04 before the first curve and by 0.13 after it. A
                // curve-split stage and a second curve file follow.
                linkedList.add(new BrightnessFilter(0.04f));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/season/summer/classic_1.acv"));
                linkedList.add(new BrightnessFilter(0.13f));
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                // This instance gets all three of setShadows, setOverlay and setHighlights. The
                // plain setters take three floats, and the WithOutput forms used elsewhere take
                // five.
                toneCurveSplitFilter.setShadows(0.0f, 0.94f, 1.0f);
                toneCurveSplitFilter.setOverlay(0.0f, 0.96f, 1.0f);
                toneCurveSplitFilter.setHighlights(0.05490196f, 0.89f, 0.96862745f);
                linkedList.add(toneCurveSplitFilter);
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/season/summer/classic_2.acv"));
                return new FilterGroup(linkedList);
            case Kind100: // SUMMER_TONE
                // Kind100 and Kind101 each return a single prebuilt filter instead of a group.
                return new SummerToneFilter();
            case Kind101: // SUMMER_PRESET
                return new SummerPresetFilter();
            case Kind102: // AUTUMN_CURVE
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                // AUTUMN_CURVE sets only the midtones, to (0.078431375, 1.0, 1.0). Exposure 0.355,
                // saturation 1.1 and the jane_doe curve then follow in that order.
                toneCurveSplitFilter.setMidtones(0.078431375f, 1.0f, 1.0f);
                linkedList.add(toneCurveSplitFilter);
                linkedList.add(new ExposureAdjustFilter(0.355f));
                linkedList.add(new SaturationFilter(1.1f));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/season/autumn/jane_doe.acv"));
                return new FilterGroup(linkedList);
            case Kind103: // AUTUMN_TONE
                // Kind103 and Kind104 return one filter each, with no arguments.
                return new AutumnToneFilter();
            case Kind104: // AUTUMN_PREMIUM
                return new AutumnPremiumFilter();
            case Kind105: // WINTER_ICED
                // WINTER_ICED raises saturation to 1.3 before its curve-split stage and the
                // IcedFilter curve.
                linkedList.add(new SaturationFilter(1.3f));
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                toneCurveSplitFilter.setShadowsWithOutput(0.09019608f, 1.16f, 0.88235295f, 0.07058824f, 0.9607843f);
                linkedList.add(toneCurveSplitFilter);
                // fromCurveWithFilter takes the same leading arguments as fromCurve plus a filter
                // class. Here its result is one stage of a group, while Kind107 below returns such
                // a result directly.
                linkedList.add(FilterLoader.fromCurveWithFilter("m_Filter02", true, 'c', context, "filter/season/winter/iced.acv", IcedFilter.class));
                return new FilterGroup(linkedList);
            case Kind106: // WINTER_PRESET
                return new WinterPresetFilter();
            case Kind107: // WINTER_SOFT_BROWN
                return FilterLoader.fromCurveWithFilter("m_Filter02", true, 'c', context, "filter/season/winter/soft_brown.acv", BrownFilter.class);
            case Kind032: // SWEET_PREMIUM
                // SWEET_PREMIUM loads two curves in sequence and appends SweetFilter last.
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/sweet/premium_1.acv"));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/sweet/premium_2.acv"));
                linkedList.add(new SweetFilter());
                return new FilterGroup(linkedList);
            case Kind033: // SWEET_MIDTONE_LIFT
                // Two instances are used. The first sets only the midtones, to (0, 1.23, 1). The
                // second gets setOverlayWithOutput and then setOverlay, followed by setHighlights,
                // and those calls are kept in that order.
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                toneCurveSplitFilter.setMidtones(0.0f, 1.23f, 1.0f);
                linkedList.add(toneCurveSplitFilter);
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                toneCurveSplitFilter.setOverlayWithOutput(0.0f, 1.1f, 1.0f, 0.0f, 0.827451f);
                toneCurveSplitFilter.setOverlay(0.0f, 1.0f, 0.98039216f);
                toneCurveSplitFilter.setHighlights(0.0f, 1.0f, 0.85490197f);
                linkedList.add(toneCurveSplitFilter);
                return new FilterGroup(linkedList);
            case Kind034: // SWEET_SOFT_CURVE
                // SWEET_SOFT_CURVE likewise uses two instances. The first lowers the midtones with
                // 0.81, and the second sets overlay, highlights and midtones through the
                // five-float WithOutput forms.
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                toneCurveSplitFilter.setMidtones(0.0f, 0.81f, 1.0f);
                linkedList.add(toneCurveSplitFilter);
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                toneCurveSplitFilter.setOverlayWithOutput(0.0f, 1.0f, 1.0f, 0.11764706f, 1.0f);
                toneCurveSplitFilter.setHighlightsWithOutput(0.0f, 1.0f, 1.0f, 0.0f, 0.95686275f);
                toneCurveSplitFilter.setMidtonesWithOutput(0.0f, 1.11f, 1.0f, 0.078431375f, 1.0f);
                linkedList.add(toneCurveSplitFilter);
                return new FilterGroup(linkedList);
            case Kind035: // SWEET_CONTRAST
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                // SWEET_CONTRAST uses two curve-split stages, the second with four setter calls,
                // and ends with ContrastAdjustFilter(0.65).
                toneCurveSplitFilter.setShadowsWithOutput(0.09803922f, 1.29f, 1.0f, 0.25490198f, 1.0f);
                linkedList.add(toneCurveSplitFilter);
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                toneCurveSplitFilter.setShadows(0.17254902f, 1.1f, 0.95686275f);
                toneCurveSplitFilter.setHighlightsWithOutput(0.0f, 1.14f, 1.0f, 0.023529412f, 1.0f);
                toneCurveSplitFilter.setMidtonesWithOutput(0.0f, 1.0f, 1.0f, 0.06666667f, 0.9372549f);
                linkedList.add(toneCurveSplitFilter);
                linkedList.add(new ContrastAdjustFilter(0.65f));
                return new FilterGroup(linkedList);
            case Kind036: // SWEET_WARM_CURVE
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                // SWEET_WARM_CURVE is a two-stage group of curve-split instances, with no curve
                // file or fromColor stage.
                toneCurveSplitFilter.setShadowsWithOutput(0.07450981f, 1.24f, 1.0f, 0.1882353f, 1.0f);
                linkedList.add(toneCurveSplitFilter);
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                toneCurveSplitFilter.setOverlayWithOutput(0.11372549f, 1.08f, 0.99215686f, 0.2901961f, 0.98039216f);
                toneCurveSplitFilter.setMidtonesWithOutput(0.10980392f, 1.07f, 1.0f, 0.2901961f, 0.93333334f);
                linkedList.add(toneCurveSplitFilter);
                return new FilterGroup(linkedList);
            case Kind037: // SWEET_SINGLE_CURVE
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                toneCurveSplitFilter.setOverlayWithOutput(0.0f, 1.0f, 1.0f, 0.10980392f, 1.0f);
                toneCurveSplitFilter.setHighlightsWithOutput(0.0f, 1.0f, 1.0f, 0.0f, 0.95686275f);
                toneCurveSplitFilter.setMidtonesWithOutput(0.0f, 1.0f, 1.0f, 0.078431375f, 1.0f);
                // Kind037 returns the configured ToneCurveSplitFilter itself instead of a group.
                // Kind038, Kind045 and Kind047 also return a lone ToneCurveSplitFilter.
                return toneCurveSplitFilter;
            case Kind038: // SWEET_HIGHLIGHT
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                toneCurveSplitFilter.setHighlights(0.0f, 1.3f, 1.0f);
                return toneCurveSplitFilter;
            case Kind039: // SWEET_PRIMUEM
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/sweet/primuem_1.acv"));
                linkedList.add(FilterLoader.fromColor(true, context, 142677526, ColorLookupFilter.class));
                // After these assignments the arrays are fArr {0, -0.06, -0.06}, fArr2 {-0.06,
                // -0.03, 0.115} and fArr3 {-0.06, 0, 0.025}. Those are the values passed to the
                // ColorMatrixFilter below.
                fArr2[0] = -0.06f;
                fArr2[1] = -0.03f;
                fArr2[2] = 0.115f;
                fArr[1] = -0.06f;
                fArr[2] = -0.06f;
                fArr3[0] = -0.06f;
                fArr3[2] = 0.025f;
                linkedList.add(new ColorMatrixFilter(fArr, fArr2, fArr3));
                linkedList.add(FilterLoader.fromColor(true, context, 993300109, GradientMapFilter.class));
                // configured but never added to the chain
                new ToneCurveSplitFilter().setShadowsWithOutput(0.08235294f, 0.77f, 1.0f, 0.12941177f, 1.0f);
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/sweet/primuem_2.acv"));
                // FadeFilter(0.05) is appended after the second primuem curve as the final stage.
                linkedList.add(new FadeFilter(0.05f));
                return new FilterGroup(linkedList);
            case Kind040: // SWEET_ROMANCE
                // Kind040 and Kind041 return the result of fromCurveWithFilter directly, each
                // pairing one .acv file with its own filter class.
                return FilterLoader.fromCurveWithFilter("m_Filter02", true, 'c', context, "filter/sweet/romance.acv", RomanceLutFilter.class);
            case Kind041: // SWEET_RUSTY_TINT
                return FilterLoader.fromCurveWithFilter("m_Filter02", true, 'c', context, "filter/sweet/rusty_tint.acv", RustyTintFilter.class);
            case Kind042: // SWEET_PRESET
                return new SweetPresetFilter();
            case Kind043: // SWEET
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                // The SWEET case applies one curve-split stage with a shadows gain of 1.5, then
                // the sweet.acv curve.
                toneCurveSplitFilter.setShadowsWithOutput(0.0f, 1.5f, 1.0f, 0.078431375f, 1.0f);
                linkedList.add(toneCurveSplitFilter);
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/sweet/sweet.acv"));
                return new FilterGroup(linkedList);
            case Kind023: // FADE_BEAUTIFULLY
                // Kind023 returns its fromCurveWithFilter result alone, and Kind024 returns a
                // single FadePresetFilter.
                return FilterLoader.fromCurveWithFilter("m_Filter02", true, 'c', context, "filter/fade/beautifully.acv", BeautifulFilter.class);
            case Kind024: // FADE_PRESET
                return new FadePresetFilter();
            case Kind025: // FADE_MUTED
                // FADE_MUTED chains six stages: midtones, contrast 0.8, fade 0.25, saturation
                // 0.45, exposure 0.06 and finally a ColorLookupFilter from an int.
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                toneCurveSplitFilter.setMidtones(0.039215688f, 1.0f, 1.0f);
                linkedList.add(toneCurveSplitFilter);
                linkedList.add(new ContrastFilter(0.8f));
                linkedList.add(new FadeFilter(0.25f));
                linkedList.add(new SaturationFilter(0.45f));
                linkedList.add(new ExposureAdjustFilter(0.06f));
                linkedList.add(FilterLoader.fromColor(true, context, 450746289, ColorLookupFilter.class));
                return new FilterGroup(linkedList);
            case Kind026: // FADE_COLOR_CURVE
                // FADE_COLOR_CURVE starts with the ColorBlendFilter stage, and its curve-split
                // stage sets only shadows and highlights.
                linkedList.add(FilterLoader.fromColor(true, context, -620159955, ColorBlendFilter.class));
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                toneCurveSplitFilter.setShadows(0.0f, 1.03f, 0.99607843f);
                toneCurveSplitFilter.setHighlights(0.0f, 0.97f, 1.0f);
                linkedList.add(toneCurveSplitFilter);
                return new FilterGroup(linkedList);
            case Kind027: // FADE_EVERYDAY
                // FADE_EVERYDAY follows its curve with midtones, fade 0.12, saturation 0.88,
                // contrast 0.96 and exposure 0.03, in that order.
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/fade/everyday.acv"));
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                toneCurveSplitFilter.setMidtones(0.039215688f, 1.1f, 0.9607843f);
                linkedList.add(toneCurveSplitFilter);
                linkedList.add(new FadeFilter(0.12f));
                linkedList.add(new SaturationFilter(0.88f));
                linkedList.add(new ContrastFilter(0.96f));
                linkedList.add(new ExposureAdjustFilter(0.03f));
                return new FilterGroup(linkedList);
            case Kind028: // FADE_LIME
                // Brightness 0.07 is applied both before and after the lime curve, as two separate
                // BrightnessFilter instances.
                linkedList.add(new BrightnessFilter(0.07f));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/fade/lime.acv"));
                linkedList.add(new BrightnessFilter(0.07f));
                return new FilterGroup(linkedList);
            case Kind029: // FADE_COLOR_LAYERS
                // FADE_COLOR_LAYERS uses contrast 1.34 and saturation 0.81, then three fromColor
                // stages with different ints and classes.
                linkedList.add(new ContrastFilter(1.34f));
                linkedList.add(new SaturationFilter(0.81f));
                linkedList.add(FilterLoader.fromColor(true, context, 704643071, ColorOverlayFilter.class));
                linkedList.add(FilterLoader.fromColor(true, context, 451103820, GradientMapFilter.class));
                linkedList.add(FilterLoader.fromColor(true, context, 447183225, ColorLutFilter.class));
                return new FilterGroup(linkedList);
            case Kind030: // FADE_RETRO
                // Two SaturationFilter stages, 0.55 and then 0.7, surround the HueFilter built
                // from an int literal, and the retro curve comes last.
                linkedList.add(new SaturationFilter(0.55f));
                linkedList.add(FilterLoader.fromColor(true, context, 862786269, HueFilter.class));
                linkedList.add(new SaturationFilter(0.7f));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/fade/retro.acv"));
                return new FilterGroup(linkedList);
            case Kind031: // FADE_WHITE_WASH
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/fade/white_wash.acv"));
                // FadeFilter(-0.3) is the only negative FadeFilter argument in this method; the
                // other calls use values from 0.05 to 0.39.
                linkedList.add(new FadeFilter(-0.3f));
                return new FilterGroup(linkedList);
            case Kind074: // RETRO_PS
                // RETRO_PS applies GrainFilter(12.0), where Kind075 uses 1.0. A midtones
                // curve-split and contrast 1.08 end the chain.
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/retro/ps.acv"));
                linkedList.add(new GrainFilter(12.0f));
                linkedList.add(new SaturationFilter(0.83f));
                linkedList.add(FilterLoader.fromColor(true, context, 301989888, ColorOverlayFilter.class));
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                toneCurveSplitFilter.setMidtones(0.12941177f, 1.0f, 1.0f);
                linkedList.add(toneCurveSplitFilter);
                linkedList.add(new ContrastFilter(1.08f));
                return new FilterGroup(linkedList);
            case Kind075: // RETRO_A_VOL_1
                // RETRO_A_VOL_1 loads two curves in sequence, then grain 1.0 and saturation 0.52.
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/retro/a_vol_1_1.acv"));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/retro/a_vol_1_2.acv"));
                linkedList.add(new GrainFilter(1.0f));
                linkedList.add(new SaturationFilter(0.52f));
                return new FilterGroup(linkedList);
            case Kind076: // RETRO_A_VOL_2
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/retro/a_vol_2_1.acv"));
                // Kind076 wraps a single curve in a one-entry group. Kind077, Kind078, Kind080,
                // Kind083, Kind108 and Kind119 return the loaded curve filter alone.
                return new FilterGroup(linkedList);
            case Kind077: // RETRO_A_VOL_4
                return FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/retro/a_vol_4_1.acv");
            case Kind078: // RETRO_A_VOL_12
                return FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/retro/a_vol_12_1.acv");
            case Kind079: // RETRO_A_VOL_20
                linkedList.add(new SaturationFilter(0.75f));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/retro/a_vol_20_1.acv"));
                return new FilterGroup(linkedList);
            case Kind080: // RETRO_A_VOL_22
                return FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/retro/a_vol_22_1.acv");
            case Kind081: // RETRO_AMBITIOUS
                // RETRO_AMBITIOUS places fade 0.39, saturation 0.9 and a ColorBlendFilter between
                // its two curve files.
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/retro/ambitious_1.acv"));
                linkedList.add(new FadeFilter(0.39f));
                linkedList.add(new SaturationFilter(0.9f));
                linkedList.add(FilterLoader.fromColor(true, context, 452954624, ColorBlendFilter.class));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/retro/ambitious_2.acv"));
                return new FilterGroup(linkedList);
            case Kind082: // RETRO_BRISK
                // fromCurveWithMix passes the 0.5 mix at load time instead of calling setMix
                // afterwards as the Lomo cases do. The middle curve takes no mix argument.
                linkedList.add(FilterLoader.fromCurveWithMix("m_Filter02", true, 'c', context, "filter/retro/brisk_1.acv", 0.5f));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/retro/brisk_2.acv"));
                linkedList.add(FilterLoader.fromCurveWithMix("m_Filter02", true, 'c', context, "filter/retro/brisk_3.acv", 0.5f));
                return new FilterGroup(linkedList);
            case Kind083: // RETRO_C_VOL_2
                return FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/retro/c_vol_2_1.acv");
            case Kind084: // RETRO_C_VOL_8
                // Kind084 returns its fromCurveWithFilter result directly, with RetroFilter as the
                // paired class.
                return FilterLoader.fromCurveWithFilter("m_Filter02", true, 'c', context, "filter/retro/c_vol_8_1.acv", RetroFilter.class);
            case Kind085: // RETRO_C_VOL_13
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/retro/c_vol_13_1.acv"));
                // Only fArr2 changes here, so the ColorMatrixFilter gets fArr and fArr3 as all
                // zeros and fArr2 as {0.1, -0.215, -0.26}.
                fArr2[0] = 0.1f;
                fArr2[1] = -0.215f;
                fArr2[2] = -0.26f;
                linkedList.add(new ColorMatrixFilter(fArr, fArr2, fArr3));
                linkedList.add(new SaturationFilter(0.85f));
                return new FilterGroup(linkedList);
            case Kind086: // RETRO_CHESTNUT_BROWN
                // Kind086 and Kind088 each return one fromCurveWithFilter result, paired with
                // SepiaFilter and DelicateBrownFilter respectively.
                return FilterLoader.fromCurveWithFilter("m_Filter02", true, 'c', context, "filter/retro/chestnut_brown_1.acv", SepiaFilter.class);
            case Kind087: // RETRO_CP_24
                // RETRO_CP_24 puts fromColor stages on both sides of the cp_24 curve, a
                // ChestnutFilter first and a ColorBlendFilter last.
                linkedList.add(FilterLoader.fromColor(true, context, 1506150620, ChestnutFilter.class));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/retro/cp_24.acv"));
                linkedList.add(FilterLoader.fromColor(true, context, 452393048, ColorBlendFilter.class));
                return new FilterGroup(linkedList);
            case Kind088: // RETRO_DELICATE_BROWN
                return FilterLoader.fromCurveWithFilter("m_Filter02", true, 'c', context, "filter/retro/delicate_brown.acv", DelicateBrownFilter.class);
            case Kind089: // RETRO_FLASH_BACK
                // Same layout as Kind082, except that the last curve also goes through
                // fromCurveWithMixAndFilter with FlashFilter. Kind094 and Kind117 repeat this
                // exact shape with their own .acv files.
                linkedList.add(FilterLoader.fromCurveWithMix("m_Filter02", true, 'c', context, "filter/retro/flash_back_1.acv", 0.5f));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/retro/flash_back_2.acv"));
                linkedList.add(FilterLoader.fromCurveWithMixAndFilter("m_Filter02", true, 'c', context, "filter/retro/flash_back_3.acv", 0.5f, FlashFilter.class));
                return new FilterGroup(linkedList);
            case Kind090: // RETRO_PREMIUM
                return FilterLoader.fromCurveWithFilter("m_Filter02", true, 'c', context, "filter/retro/premium_1.acv", RetroPremiumFilter.class);
            case Kind091: // RETRO_3
                linkedList.add(new SaturationFilter(0.8f));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/retro/3.acv"));
                // RETRO_3 places a shadows-only curve-split stage between the retro curve and the
                // VintageFilter built from an int.
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                toneCurveSplitFilter.setShadowsWithOutput(0.0f, 1.0f, 1.0f, 0.05882353f, 0.93333334f);
                linkedList.add(toneCurveSplitFilter);
                linkedList.add(FilterLoader.fromColor(true, context, 1303359540, VintageFilter.class));
                return new FilterGroup(linkedList);
            case Kind092: // RETRO_CURVE
                return new RetroCurveFilter();
            case Kind093: // RETRO_NIGHT_FATE
                linkedList.add(new SharpenFilter());
                // Two ColorBlendFilter stages come from different int literals. After them, fArr
                // becomes {0.055, 0, 0.055} while fArr2 and fArr3 stay zero for the
                // ColorMatrixFilter.
                linkedList.add(FilterLoader.fromColor(true, context, -15526634, ColorBlendFilter.class));
                linkedList.add(FilterLoader.fromColor(true, context, -1558043296, ColorBlendFilter.class));
                fArr[0] = 0.055f;
                fArr[2] = 0.055f;
                linkedList.add(new ColorMatrixFilter(fArr, fArr2, fArr3));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/retro/night_fate.acv"));
                return new FilterGroup(linkedList);
            case Kind094: // RETRO_SPIRITED
                linkedList.add(FilterLoader.fromCurveWithMix("m_Filter02", true, 'c', context, "filter/retro/spirited_1.acv", 0.5f));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/retro/spirited_2.acv"));
                linkedList.add(FilterLoader.fromCurveWithMixAndFilter("m_Filter02", true, 'c', context, "filter/retro/spirited_3.acv", 0.5f, FlashFilter.class));
                return new FilterGroup(linkedList);
            case Kind095: // RETRO_PRESET
                return new RetroPresetFilter();
            case Kind108: // FILM_16
                return FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/Film/16.acv");
            case Kind109: // FILM_3
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                // FILM_3 sets shadows, overlay and highlights on a single instance before the
                // 3.acv curve.
                toneCurveSplitFilter.setShadows(0.003921569f, 1.0f, 1.0f);
                toneCurveSplitFilter.setOverlay(0.003921569f, 1.0f, 1.0f);
                toneCurveSplitFilter.setHighlights(0.003921569f, 1.0f, 0.99607843f);
                linkedList.add(toneCurveSplitFilter);
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/Film/3.acv"));
                return new FilterGroup(linkedList);
            case Kind110: // FILM_B_VOL
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/Film/b_vol_1.acv"));
                linkedList.add(FilterLoader.fromColor(true, context, -8938919, ColorLookupFilter.class));
                // The arrays passed here are fArr {0, 0, 0}, fArr2 {-0.105, -0.145, 0.205} and
                // fArr3 {0, 0, -0.065}. The chain then continues through a layer stage, a second
                // curve, a blend stage, fade 0.08 and FilmTextureFilter.
                fArr2[0] = -0.105f;
                fArr2[1] = -0.145f;
                fArr2[2] = 0.205f;
                fArr3[2] = -0.065f;
                linkedList.add(new ColorMatrixFilter(fArr, fArr2, fArr3));
                linkedList.add(FilterLoader.fromColor(true, context, -2020108894, ColorLayerFilter.class));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/Film/b_vol_2.acv"));
                linkedList.add(FilterLoader.fromColor(true, context, 1208420126, ColorBlendFilter.class));
                linkedList.add(new FadeFilter(0.08f));
                linkedList.add(new FilmTextureFilter());
                return new FilterGroup(linkedList);
            case Kind111: // FILM_CARINA
                // Kind111 to Kind115 each return one fromCurveWithFilter result, pairing a Film
                // .acv file with its own filter class.
                return FilterLoader.fromCurveWithFilter("m_Filter02", true, 'c', context, "filter/Film/carina.acv", CarinaFilter.class);
            case Kind112: // FILM_CLASSIC_BLUE
                return FilterLoader.fromCurveWithFilter("m_Filter02", true, 'c', context, "filter/Film/classic_blue.acv", ClassicBlueFilter.class);
            case Kind113: // FILM_COOL_BREEZE
                return FilterLoader.fromCurveWithFilter("m_Filter02", true, 'c', context, "filter/Film/cool_breeze.acv", CoolBreezeFilter.class);
            case Kind114: // FILM_COOLER
                return FilterLoader.fromCurveWithFilter("m_Filter02", true, 'c', context, "filter/Film/cooler.acv", CoolerFilter.class);
            case Kind115: // FILM_CP_12
                return FilterLoader.fromCurveWithFilter("m_Filter02", true, 'c', context, "filter/Film/cp_12.acv", ClassicCpFilter.class);
            case Kind116: // FILM_GREY_LIGHT
                // FILM_GREY_LIGHT adds two fromColor stages before its curve. Its
                // ColorMatrixFilter gets fArr2 {0.035, -0.05, -0.08}, and a GrayFilter from an int
                // is added last.
                linkedList.add(FilterLoader.fromColor(true, context, 436247807, ColorBlendFilter.class));
                linkedList.add(FilterLoader.fromColor(true, context, 872403601, SolidColorFilter.class));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/Film/grey_light.acv"));
                fArr2[0] = 0.035f;
                fArr2[1] = -0.05f;
                fArr2[2] = -0.08f;
                linkedList.add(new ColorMatrixFilter(fArr, fArr2, fArr3));
                linkedList.add(FilterLoader.fromColor(true, context, -1027423550, GrayFilter.class));
                return new FilterGroup(linkedList);
            case Kind117: // FILM_LUST
                linkedList.add(FilterLoader.fromCurveWithMix("m_Filter02", true, 'c', context, "filter/Film/lust_1.acv", 0.5f));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/Film/lust_2.acv"));
                linkedList.add(FilterLoader.fromCurveWithMixAndFilter("m_Filter02", true, 'c', context, "filter/Film/lust_3.acv", 0.5f, FlashFilter.class));
                return new FilterGroup(linkedList);
            case Kind118: // FILM_PRESET
                return new FilmPresetFilter();
            case Kind119: // FILM_PREMIUM_6
                // Kind119 returns the premium_6 curve filter alone, like Kind108.
                return FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/Film/premium_6.acv");
            case Kind044: // FOOD_TONE
                return new FoodToneFilter();
            case Kind045: // FOOD_MIDTONE_LIFT
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                // Kind045 and Kind047 each return a midtones-only ToneCurveSplitFilter, with
                // (0.019607844, 1.18, 0.9882353) and (0.11764706, 1.28, 0.9254902) respectively.
                toneCurveSplitFilter.setMidtones(0.019607844f, 1.18f, 0.9882353f);
                return toneCurveSplitFilter;
            case Kind046: // FOOD_PRESET
                return new FoodPresetFilter();
            case Kind047: // FOOD_MIDTONE_CONTRAST
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                toneCurveSplitFilter.setMidtones(0.11764706f, 1.28f, 0.9254902f);
                return toneCurveSplitFilter;
            case Kind048: // FOOD_SATURATION
                // Returns a lone SaturationFilter(1.3). Kind053, Kind054 and Kind105 use the same
                // 1.3 as one stage inside their groups.
                return new SaturationFilter(1.3f);
            case Kind049: // FOOD_FIRST_CLASS
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/food/first_class_1.acv"));
                linkedList.add(FilterLoader.fromColor(true, context, 450154641, GradientMapFilter.class));
                linkedList.add(FilterLoader.fromColor(true, context, 452971520, ColorLayerFilter.class));
                // Only fArr2[2] is set to 0.095, so this ColorMatrixFilter gets a single nonzero
                // entry. The chain ends with a second curve, a blend stage, brightness 0.05 and
                // contrast 1.08.
                fArr2[2] = 0.095f;
                linkedList.add(new ColorMatrixFilter(fArr, fArr2, fArr3));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/food/first_class_2.acv"));
                linkedList.add(FilterLoader.fromColor(true, context, 1110847565, ColorBlendFilter.class));
                linkedList.add(new BrightnessFilter(0.05f));
                linkedList.add(new ContrastFilter(1.08f));
                return new FilterGroup(linkedList);
            case Kind050: // FOOD_GEMMA
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/food/gemma_1.acv"));
                linkedList.add(new SaturationFilter(1.22f));
                // After these assignments the arrays are fArr {-0.12, 0.045, 0.105}, fArr2
                // {-0.085, -0.01, 0.08} and fArr3 {0, 0, -0.06}. That is the fullest use of the
                // shared arrays in this method.
                fArr2[0] = -0.085f;
                fArr2[1] = -0.01f;
                fArr2[2] = 0.08f;
                fArr[0] = -0.12f;
                fArr[1] = 0.045f;
                fArr[2] = 0.105f;
                fArr3[2] = -0.06f;
                linkedList.add(new ColorMatrixFilter(fArr, fArr2, fArr3));
                linkedList.add(FilterLoader.fromColor(true, context, -3170897, ColorLookupFilter.class));
                linkedList.add(new ExposureAdjustFilter(-0.06f));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/food/gemma_2.acv"));
                return new FilterGroup(linkedList);
            case Kind051: // FOOD_LUCIANA
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/food/luciana_1.acv"));
                // FOOD_LUCIANA alternates its two curve files with fromColor stages: TintFilter
                // after the first curve, then ColorLookupFilter and GradientMapFilter after the
                // second.
                linkedList.add(FilterLoader.fromColor(true, context, 444612473, TintFilter.class));
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/food/luciana_2.acv"));
                linkedList.add(FilterLoader.fromColor(true, context, 729739007, ColorLookupFilter.class));
                linkedList.add(FilterLoader.fromColor(true, context, 906761779, GradientMapFilter.class));
                return new FilterGroup(linkedList);
            case Kind052: // FOOD_ORTON
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/food/orton.acv"));
                // FOOD_ORTON follows the orton curve with brightness 0.12 and a curve-split stage
                // that sets shadows and highlights.
                linkedList.add(new BrightnessFilter(0.12f));
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                toneCurveSplitFilter.setShadows(0.078431375f, 0.91f, 0.94509804f);
                toneCurveSplitFilter.setHighlights(0.0f, 0.94f, 1.0f);
                linkedList.add(toneCurveSplitFilter);
                return new FilterGroup(linkedList);
            case Kind053: // FOOD_VIVID
                // FOOD_VIVID uses no assets, only brightness 0.04, contrast 1.41 and saturation
                // 1.3, in that order.
                linkedList.add(new BrightnessFilter(0.04f));
                linkedList.add(new ContrastFilter(1.41f));
                linkedList.add(new SaturationFilter(1.3f));
                return new FilterGroup(linkedList);
            case Kind054: // FOOD_RESTORE_COLOR
                // FOOD_RESTORE_COLOR applies its curve, a midtones lift of 1.1 and saturation 1.3.
                linkedList.add(FilterLoader.fromCurve("m_Filter02", true, 'c', context, "filter/food/restore_color.acv"));
                toneCurveSplitFilter = new ToneCurveSplitFilter();
                toneCurveSplitFilter.setMidtones(0.0f, 1.1f, 1.0f);
                linkedList.add(toneCurveSplitFilter);
                linkedList.add(new SaturationFilter(1.3f));
                return new FilterGroup(linkedList);
            default:
                // Any ModelType constant without a case above ends here. The exception ends the
                // call, so callers get no fallback filter and must handle or avoid such values.
                throw new IllegalStateException("No filter of that type!");
        }
    }
}
