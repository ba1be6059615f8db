/*
 * Builds and caches a shared list of blur-effect presets, one holder per effect carrying its
 * effect type, a file source type, a display title and an asset thumbnail path. getEffects returns
 * the static list once it has entries and otherwise fills it through initEffects, which clears it
 * and appends the presets in a fixed order via createEffect. Because the list is static, every
 * caller gets the same list instance and the same holder objects.
 */
package blur.background.photo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BlurEffectList {
    /**
     * CopyOnWriteArrayList copies its backing array on each add, and its iterators work on a
     * snapshot, so a loop over the list does not throw ConcurrentModificationException while
     * entries are added.
     */
    public static List<blur.background.photo.ImagePic.BlurUtils.ListenerHolder> effects = new CopyOnWriteArrayList<>();

    public static enum BlurEffectType {
        BLUR,
        BLUR_BMP,
        LERP_BLUR,
        MOTION_H,
        MOTION_V,
        MOTION_CIRCLE,
        PIXEL,
        BLOCKY,
        TRIANGLE_PIXEL,
        HEXAGON_PIXEL,
        CRYSTAL_PIXEL,
        SCATTER,
        GLASS,
        POINT,
        FUNHOUSE,
        FUNHOUSE1,
        FUNHOUSE2,
        HALFTONE
    }

    public static List<blur.background.photo.ImagePic.BlurUtils.ListenerHolder> getEffects(int i, boolean z) {
        // A non-empty list counts as already built, so the presets are created once and then
        // reused on later calls.
        if (effects.size() > 0) {
            return effects;
        }
        initEffects(631.0f, "m_init0");
        return effects;
    }

    private static void initEffects(float f, String str) {
        // Clearing first means a rebuild replaces the presets instead of appending a second copy.
        effects.clear();
        // List order, not enum order, decides each preset's index: GLASS is at index 2 here,
        // though the enum declares it much later.
        effects.add(createEffect(1188, 1285.0f, BlurEffectType.BLUR, "blur_effect_blur", "Blur"));
        effects.add(createEffect(1188, 1285.0f, BlurEffectType.MOTION_H, "blur_effect_motion_h", "Motion H"));
        effects.add(createEffect(1188, 1285.0f, BlurEffectType.GLASS, "blur_effect_glass", "Glass"));
        effects.add(createEffect(1188, 1285.0f, BlurEffectType.MOTION_V, "blur_effect_motion_v", "Motion V"));
        // Titles need not match the enum name: MOTION_CIRCLE is shown as Zoom and the FUNHOUSE
        // types as Ripple.
        effects.add(createEffect(1188, 1285.0f, BlurEffectType.MOTION_CIRCLE, "blur_effect_motion_circle", "Zoom"));
        effects.add(createEffect(1188, 1285.0f, BlurEffectType.PIXEL, "blur_effect_pixel", "Pixel"));
        effects.add(createEffect(1188, 1285.0f, BlurEffectType.BLOCKY, "blur_effect_blocky", "Blocky"));
        effects.add(createEffect(1188, 1285.0f, BlurEffectType.TRIANGLE_PIXEL, "blur_effect_trianglepixel", "Triangle"));
        effects.add(createEffect(1188, 1285.0f, BlurEffectType.HEXAGON_PIXEL, "blur_effect_hexagonpixel", "Hexagon"));
        effects.add(createEffect(1188, 1285.0f, BlurEffectType.CRYSTAL_PIXEL, "blur_effect_crystalpixel", "Crystal"));
        effects.add(createEffect(1188, 1285.0f, BlurEffectType.SCATTER, "blur_effect_scatter", "Scatter"));
        effects.add(createEffect(1188, 1285.0f, BlurEffectType.POINT, "blur_effect_point", "Point"));
        effects.add(createEffect(1188, 1285.0f, BlurEffectType.FUNHOUSE, "blur_effect_funhouse", "Ripple"));
        effects.add(createEffect(1188, 1285.0f, BlurEffectType.FUNHOUSE1, "blur_effect_funhouse1", "Ripple1"));
        effects.add(createEffect(1188, 1285.0f, BlurEffectType.FUNHOUSE2, "blur_effect_funhouse2", "Ripple2"));
        effects.add(createEffect(1188, 1285.0f, BlurEffectType.HALFTONE, "blur_effect_halftone", "Halftone"));
    }

    /**
     * Builds one preset from blurEffectType, str and str2; for example, str "blur_effect_glass"
     * with title "Glass" gives the thumbnail path "Blur/blur_effect_glass.jpg".
     */
    private static blur.background.photo.ImagePic.BlurUtils.ListenerHolder createEffect(int i, float f, BlurEffectType blurEffectType, String str, String str2) {
        blur.background.photo.ImagePic.BlurUtils.ListenerHolder listenerHolder = new blur.background.photo.ImagePic.BlurUtils.ListenerHolder();
        listenerHolder.setListener(1591.0f, blurEffectType);
        listenerHolder.setSourceType(636, 'n', 'n', blur.background.photo.ImagePic.BlurUtils.ImageSource.SourceType.FILE);
        listenerHolder.setTitle(str2);
        // Thumbnail path inside the app's assets
        listenerHolder.setText("m_ileName01", 'm', "Blur/" + str + ".jpg");
        return listenerHolder;
    }
}
