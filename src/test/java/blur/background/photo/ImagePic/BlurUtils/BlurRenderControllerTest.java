/*
 * Tests BlurRenderController, the shape editor's presenter: the filter chain each BlurEffectType
 * builds, and how the strength, brightness, colour and opacity setters reach the filters' private
 * fields. setUp feeds a 40x20 bitmap and starts a blur, and the callback collects every bitmap
 * passed to onResult. Tests read the current chain from the controller's filterHolder through
 * reflection and name it by its simple class names; awaitResult idles the main looper until a
 * result arrives.
 */
package blur.background.photo.ImagePic.BlurUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import blur.background.photo.BlurEffectList.BlurEffectType;
import blur.background.photo.FilterHolder;
import blur.background.photo.ImagePic.DialogRate.Callbacks;
import blur.background.photo.ImagePic.Utils.SingBase.ColorOverlayFilter;
import blur.background.photo.ImagePic.Utils.SingBase.FilterGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/** The shape editor's presenter under the GPU stand-in: the pipeline of each effect and the setters that drive it. */
@RunWith(RobolectricTestRunner.class)
public class BlurRenderControllerTest {
    private BlurRenderController controller;
    private final List<Bitmap> results = new ArrayList<>();

    @Before
    public void setUp() {
        controller = new BlurRenderController(RuntimeEnvironment.getApplication());
        controller.setValue(new Callbacks.Callback() {
            public void onStarted() {
            }

            public void onResult(Bitmap bitmap) {
                results.add(bitmap);
            }

            public void onDone(boolean isBlurred) {
            }

            public void onFailed() {
            }
        });
        // Width 40 is what eachEffectBuildsItsPipelineAndRenders expects of the rendered result.
        controller.setSourceBitmap("t", 0f, 0f, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        controller.applyBlur('o', "t", true);
    }

    private static Object field(Object target, String name) throws Exception {
        // Walks up the class chain, since a field such as ratio may be declared in a superclass.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reaching the top of the chain means no class declares the field.
        throw new NoSuchFieldException(name);
    }

    private FilterGroup current() throws Exception {
        return (FilterGroup) ((FilterHolder) field(controller, "filterHolder")).getFilter();
    }

    /**
     * Joins simple class names with single spaces, e.g. "RatioFilter BrightnessFilter
     * ColorOverlayFilter".
     */
    private static String names(FilterGroup group) {
        StringBuilder sb = new StringBuilder();
        for (GPUImageFilter f : group.getFilters()) {
            sb.append(f.getClass().getSimpleName()).append(' ');
        }
        return sb.toString().trim();
    }

    /** Runs the main looper until a render result arrives (at most 10 s). */
    private void awaitResult() throws InterruptedException {
        // It does not assert; a caller indexing results fails with IndexOutOfBounds if nothing
        // arrived.
        for (int i = 0; i < 1000 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void select(BlurEffectType type) {
        // The holder carries the effect type that setEffect reads to build the chain.
        ListenerHolder holder = new ListenerHolder();
        holder.setListener(0f, type);
        controller.setEffect(true, 0, holder);
    }

    @Test
    public void eachEffectBuildsItsPipelineAndRenders() throws Exception {
        // Every chain ends with the brightness and colour overlay pair that the secondary-group
        // test drives.
        String tail = " BrightnessFilter ColorOverlayFilter";
        Object[][] expected = {
                {BlurEffectType.BLUR, "TwoPassBlurFilter"},
                {BlurEffectType.BLUR_BMP, "GPUImageFilter"},
                {BlurEffectType.LERP_BLUR, "BlurFilter"},
                {BlurEffectType.MOTION_H, "GlowFilterGroup"},
                {BlurEffectType.MOTION_V, "GlowRangeFilter"},
                {BlurEffectType.MOTION_CIRCLE, "GlowBlurFilter GlowBlurFilter RealSizeFilter"},
                {BlurEffectType.PIXEL, "RatioPointFilter"},
                {BlurEffectType.BLOCKY, "AspectRatioFilter"},
                {BlurEffectType.TRIANGLE_PIXEL, "ToggleRatioFilter RatioFilter3"},
                {BlurEffectType.HEXAGON_PIXEL, "AspectRatioToggleFilter RatioFilter3"},
                {BlurEffectType.CRYSTAL_PIXEL, "AspectRatioOverlayFilter RatioFilter3"},
                {BlurEffectType.SCATTER, "RatioFilter2"},
                {BlurEffectType.GLASS, "RatioSizeFilter"},
                {BlurEffectType.POINT, "RatioFilter"},
                {BlurEffectType.FUNHOUSE, "AspectRatioTrackingFilter"},
                {BlurEffectType.FUNHOUSE1, "AspectRatioCountedFilter"},
                {BlurEffectType.FUNHOUSE2, "AspectRatioFilter"},
                {BlurEffectType.HALFTONE, "RatioFilter"},
        };
        // One row per enum value, so a new BlurEffectType fails here until it gets a row.
        assertEquals(BlurEffectType.values().length, expected.length);
        for (Object[] row : expected) {
            select((BlurEffectType) row[0]);
            assertEquals(row[0].toString(), row[1] + tail, names(current()));
        }
        // Only the last render is awaited; its width must stay the source's 40.
        awaitResult();
        assertEquals(40, results.get(results.size() - 1).getWidth());
    }

    @Test
    public void strengthSetsTheEffectsFilter() throws Exception {
        select(BlurEffectType.BLOCKY);
        controller.setBlurRadius(true, 80, false);
        // For BLOCKY, strength 80 becomes ratio 80 * 0.000625 = 0.05; for MOTION_H below, 100
        // becomes glowRange 0.1.
        assertEquals(80 * 0.000625f, (float) field(current().getFilters().get(0), "ratio"), 1e-6f);

        select(BlurEffectType.MOTION_H);
        controller.setBlurRadius(true, 100, false);
        assertEquals(0.1f, (float) field(current().getFilters().get(0), "glowRange"), 1e-6f);

        // Below 3 the untouched input is handed back.
        controller.setBlurRadius(true, 2, false);
        // assertSame: the very input bitmap instance is delivered, not a copy.
        assertSame(field(controller, "inputBitmap"), results.get(results.size() - 1));
    }

    @Test
    public void brightnessColourAndOpacityDriveTheSecondaryGroup() throws Exception {
        // They act on the blur-only bitmap of the last full render.
        awaitResult();
        // Value 500 gives brightness 0.5, i.e. value / 1000.
        controller.setEffectSize(0, 0f, 's', 500);
        FilterGroup group = current();
        assertEquals("BrightnessFilter ColorOverlayFilter", names(group));
        assertEquals(0.5f, (float) field(group.getFilters().get(0), "brightness"), 1e-6f);

        controller.setItem("#FF0000");
        ColorOverlayFilter overlay = (ColorOverlayFilter) group.getFilters().get(1);
        // "#FF0000" becomes RGBA 1, 0, 0, 1 on the overlay.
        assertArrayEquals(new float[]{1f, 0f, 0f, 1f}, (float[]) field(overlay, "color"), 1e-6f);
        // getOutputPath returns the colour string that was last set.
        assertEquals("#FF0000", controller.getOutputPath(0, 'o'));

        controller.setLevel(true, 100);
        // Level 100 gives the overlay a ratio of 0.5.
        assertEquals(0.5f, (float) field(overlay, "ratio"), 1e-6f);
        assertNotNull(controller.getBlurParams('r', 0));
    }
}
