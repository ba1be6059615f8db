/*
 * Drives the focus-blur presenter against Screen, a recording implementation of its view
 * interface, and checks the filters the presenter hands over through applyFilter. open() must run
 * first in each test: it attaches Screen, gives the presenter a 100 by 60 red photo and applies a
 * preset, so later calls have both a source and a view. Assertions read the newest FilterGroup
 * through Screen.last() and reach private presenter and filter fields by reflection through
 * field(). Each test instance builds its own presenter and Screen, so no state passes between
 * tests.
 */
package blur.background.photo.ImagePic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import blur.background.photo.BlurEffectList;
import blur.background.photo.ImagePic.BlurUtils.BlurUtils;
import blur.background.photo.ImagePic.BlurUtils.ListenerHolder;
import blur.background.photo.ImagePic.DialogRate.ProcessState;
import blur.background.photo.ImagePic.Utils.SingBase.FilterGroup;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/** The focus-blur presenter: each effect's pipeline, the controls' values, the brush mask. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFilterPresenterTest {
    /**
     * Records only what the assertions read: every filter passed to applyFilter in call order, the
     * bitmap given as the new starting image, the last shown bitmap, the last process state and
     * the flag from setBlurEnabled; initToolbar is ignored.
     */
    static class Screen implements BlurUtils.BlurMode {
        final List<GPUImageFilter> applied = new ArrayList<>();
        /**
         * start holds the bitmap from setResultBitmap, which the processed-blur test reads as the
         * CPU-blurred copy.
         */
        Bitmap start, shown;
        ProcessState state;
        boolean fast;

        @Override public void initToolbar(boolean busy) { }
        @Override public void setBlurEnabled(boolean fast) { this.fast = fast; }
        @Override public void onProcessStateChanged(ProcessState state) { this.state = state; }
        @Override public void setResultBitmap(Bitmap bitmap) { start = bitmap; }
        @Override public void applyFilter(GPUImageFilter filter, boolean force) { applied.add(filter); }
        @Override public void showBitmap(Bitmap bitmap) { shown = bitmap; }

        /**
         * Unwraps the newest applied filter, so applyFilter must have been called at least once
         * and its last argument must be a FilterGroup; otherwise get or the cast throws.
         */
        List<GPUImageFilter> last() {
            return ((FilterGroup) applied.get(applied.size() - 1)).getFilters();
        }
    }

    private final Screen screen = new Screen();
    private final ImageFilterPresenter presenter = new ImageFilterPresenter(RuntimeEnvironment.getApplication());

    /**
     * The photo is a single colour so that any sampled pixel of a bitmap derived from it can be
     * compared with that colour.
     */
    private void open() {
        presenter.setValue(screen);
        Bitmap photo = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 40));
        presenter.setSourceBitmap("", 0f, 0f, photo);
        presenter.applyPresetOne('o', "", true);
    }

    /**
     * Searches the runtime class and then each superclass, because getDeclaredField sees only
     * fields declared on that exact class; a name found nowhere in the chain ends in
     * NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * The event's own position is 0,0; the brush test passes the normalised position as separate
     * arguments to onTouchMoved.
     */
    private static MotionEvent touch(int action) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0);
    }

    @Test
    public void eachEffectBuildsItsOwnPipelineBeforeTheSharedTail() {
        // Expected class name of the first filter in each effect's pipeline, keyed by the type
        // that getListener returns for the effect.
        Map<BlurEffectList.BlurEffectType, String> first = new HashMap<>();
        String p = "blur.background.photo.ImagePic.";
        first.put(BlurEffectList.BlurEffectType.BLUR, p + "BlurUtils.TwoPassBlurFilter");
        first.put(BlurEffectList.BlurEffectType.MOTION_H, p + "DialogRate.GlowFilterGroup");
        first.put(BlurEffectList.BlurEffectType.GLASS, p + "RatioSizeFilter");
        first.put(BlurEffectList.BlurEffectType.MOTION_V, p + "GlowRangeFilter");
        first.put(BlurEffectList.BlurEffectType.MOTION_CIRCLE, p + "BlurUtils.GlowBlurFilter");
        first.put(BlurEffectList.BlurEffectType.PIXEL, p + "BlurUtils.RatioPointFilter");
        first.put(BlurEffectList.BlurEffectType.BLOCKY, p + "DialogRate.AspectRatioFilter");
        first.put(BlurEffectList.BlurEffectType.TRIANGLE_PIXEL, p + "ToggleRatioFilter");
        first.put(BlurEffectList.BlurEffectType.HEXAGON_PIXEL, p + "Utils.SingBase.AspectRatioToggleFilter");
        first.put(BlurEffectList.BlurEffectType.CRYSTAL_PIXEL, p + "DialogRate.AspectRatioOverlayFilter");
        first.put(BlurEffectList.BlurEffectType.SCATTER, p + "RatioFilter2");
        first.put(BlurEffectList.BlurEffectType.POINT, p + "DialogRate.RatioFilter");
        first.put(BlurEffectList.BlurEffectType.FUNHOUSE, p + "Utils.SingBase.AspectRatioTrackingFilter");
        first.put(BlurEffectList.BlurEffectType.FUNHOUSE1, p + "DialogRate.AspectRatioCountedFilter");
        first.put(BlurEffectList.BlurEffectType.FUNHOUSE2, p + "Utils.SingBase.AspectRatioFilter");
        first.put(BlurEffectList.BlurEffectType.HALFTONE, "blur.background.photo.RatioFilter");
        open();
        // The loop below visits every effect of this list, with BLUR moved to the end.
        List<ListenerHolder> effects = BlurEffectList.getEffects(0, true);
        // From BLUR to another effect first, so BLUR is built anew too.
        for (ListenerHolder effect : new ArrayList<ListenerHolder>() {{ addAll(effects.subList(1, effects.size())); add(effects.get(0)); }}) {
            presenter.onBlurModeChanged(true, 0, effect);
            List<GPUImageFilter> filters = screen.last();
            // The effect's title is the failure message, naming the effect whose first filter
            // differs.
            assertEquals(effect.getTitle(), first.get(effect.getListener(0f)), filters.get(0).getClass().getName());
            // The tail is counted from the end because the pipelines differ in length; every
            // effect must end with the brightness, colour overlay and focus-ratio filters in that
            // order.
            int n = filters.size();
            assertTrue(filters.get(n - 3) instanceof blur.background.photo.ImagePic.BlurUtils.BrightnessFilter);
            assertTrue(filters.get(n - 2) instanceof blur.background.photo.ImagePic.Utils.SingBase.ColorOverlayFilter);
            assertTrue(filters.get(n - 1) instanceof blur.background.photo.ImagePic.BlurUtils.FocusRatioFilter);
        }
    }

    @Test
    public void theFullSizeBlurScalesItsRadiusByTheExactSizeRatio() throws Exception {
        open();
        presenter.onBlurModeChanged(true, 0, BlurEffectList.getEffects(0, true).get(0));
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "big.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            Bitmap.createBitmap(250, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        presenter.loadBitmap(true, RuntimeEnvironment.getApplication(), android.net.Uri.fromFile(file), 1980, 100);
        // The pipeline's first member is the blur group, and the fragment shader of its first
        // filter holds the scaled radius as a literal number.
        FilterGroup blur = (FilterGroup) ((FilterGroup) field(presenter, "pipeline")).getFilters().get(0);
        String shader = (String) field(blur.getFilters().get(0), "fragmentShader");
        // Intensity 50 is radius 16 on the 100 px preview, so 40 on a photo 2.5 times as large.
        assertTrue(shader.contains("step * 40.0)"));
        // A 250 px photo over the 100 px preview is a ratio of 2.5, and 16 times 2.5 is exactly
        // 40, so a radius rounded up to 41 must not appear.
        assertFalse(shader.contains("step * 41.0)"));
    }

    @Test
    public void theProcessedBlurStartsFromACpuBlurredCopy() {
        // Built directly with the BLUR_BMP type rather than taken from BlurEffectList.getEffects.
        ListenerHolder processed = new ListenerHolder();
        processed.setListener(0f, BlurEffectList.BlurEffectType.BLUR_BMP);
        open();
        presenter.onBlurModeChanged(true, 0, processed);
        // The chain starts with the base GPUImageFilter, which draws its input unchanged, so the
        // blur has to come from the starting bitmap checked next.
        assertEquals(GPUImageFilter.class, screen.last().get(0).getClass());
        // The blurred copy keeps the 100 px preview width, and blurring a one-colour photo leaves
        // its centre at that colour.
        assertEquals(100, screen.start.getWidth());
        assertEquals(Color.rgb(200, 40, 40), screen.start.getPixel(50, 30), 0x030303);
    }

    @Test
    public void intensityBrightnessAndColourReachTheirFilters() throws Exception {
        open();
        // Index 5 of the effect list; its first filter carries the ratio field read below.
        presenter.onBlurModeChanged(true, 0, BlurEffectList.getEffects(0, true).get(5));
        presenter.setIntensity(true, 80, false);
        // Intensity 80 reaches the first filter as a ratio of 0.05.
        assertEquals(0.05f, (float) field(screen.last().get(0), "ratio"), 1e-6);
        // Intensity 2 turns Screen's fast flag on through setBlurEnabled(true).
        presenter.setIntensity(true, 2, false);
        assertTrue(screen.fast);
        presenter.applyAdjust(0, 0f, 'a', 60);
        assertEquals(ProcessState.ACTIVE, screen.state);
        // n is read from the current group so that n - 3 and n - 2 address the brightness and
        // colour overlay filters of the shared tail.
        int n = screen.last().size();
        // Adjust value 60 reaches the brightness filter as 0.06.
        assertEquals(0.06f, (float) field(screen.last().get(n - 3), "brightness"), 1e-6);
        presenter.setColor("#FF0000");
        presenter.applyStrength(true, 40);
        // #FF0000 becomes the RGBA floats 1, 0, 0, 1, and strength 40 becomes an overlay ratio of
        // 0.2; both are read from the latest group.
        assertArrayEquals(new float[]{1, 0, 0, 1}, (float[]) field(screen.last().get(n - 2), "color"), 1e-6f);
        assertEquals(0.2f, (float) field(screen.last().get(n - 2), "ratio"), 1e-6);
    }

    @Test
    public void brushingBuildsTheMaskThatUndoAndResetClear() throws Exception {
        open();
        // A brush stroke in normalised coordinates: down at x 0.2, moves in 0.05 steps, up at 0.5,
        // all at mid-height.
        presenter.onTouchMoved(0, 0f, "", touch(MotionEvent.ACTION_DOWN), 0.2f, 0.5f, 1f);
        // Float steps can stop just short of 0.5, so the UP event at 0.5 ends the stroke either
        // way.
        for (float x = 0.25f; x <= 0.5f; x += 0.05f) {
            presenter.onTouchMoved(0, 0f, "", touch(MotionEvent.ACTION_MOVE), x, 0.5f, 1f);
        }
        presenter.onTouchMoved(0, 0f, "", touch(MotionEvent.ACTION_UP), 0.5f, 0.5f, 1f);
        Bitmap mask = (Bitmap) field(presenter, "blankBitmap");
        // 35 percent of the width at half height lies inside the stroke between 0.2 and 0.5, so
        // this point is black only when the stroke is absent.
        int x = mask.getWidth() * 35 / 100, y = mask.getHeight() / 2;
        assertNotEquals(Color.BLACK, mask.getPixel(x, y));
        assertEquals(ProcessState.ACTIVE, screen.state);
        // This call blanks the stroke, applyShine brings it back, and notifyRendererBounds blanks
        // it again; the same pixel is checked after each.
        presenter.notifyRenderer(true, 0f, true, 0, true);
        assertEquals(Color.BLACK, mask.getPixel(x, y));
        presenter.applyShine(0f, 0);
        assertNotEquals(Color.BLACK, mask.getPixel(x, y));
        presenter.notifyRendererBounds(0f, 0, 0f, "", 0);
        assertEquals(Color.BLACK, mask.getPixel(x, y));
    }
}
