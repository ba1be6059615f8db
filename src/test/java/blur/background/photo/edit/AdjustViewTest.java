/*
 * Robolectric tests of AdjustView, the adjust tool, on a 40x20 bitmap. open() builds the view and
 * registers a BitmapCallback that stores the applied bitmap and the finish signal in shared
 * fields. It then lays the view out at screen size, so its item list binds rows and its buttons
 * can be clicked. The tests tap rows with tap(), move the one shared slider, and read the private
 * filterChain by reflection to check which filters were added and with which values. awaitPreview
 * polls the main looper because the rendered preview arrives later, not during setProgress.
 */
package blur.background.photo.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import blur.background.photo.AdjustSeekBar;
import blur.background.photo.AdjustView;
import blur.background.photo.R;
import blur.background.photo.ImagePic.BitmapCallback;
import blur.background.photo.ImagePic.ContrastFilter;
import blur.background.photo.ImagePic.SaturationFilter;
import blur.background.photo.ImagePic.SharpnessFilter;
import blur.background.photo.ImagePic.WarmthFilter;
import blur.background.photo.ImagePic.BlurUtils.BrightnessFilter;
import blur.background.photo.ImagePic.BlurUtils.ExposureAdjustFilter;
import blur.background.photo.ImagePic.DialogRate.LomoVignetteFilter;
import blur.background.photo.ImagePic.Utils.SingBase.FilterGroup;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/** The adjust tool: seven sliders, each driving one GPU filter, rendered through the GPU stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdjustViewTest {
    /**
     * 40 wide so the tests can check that the width survives rendering; JUnit makes a new instance
     * per test, so these fields never carry over between tests.
     */
    private final Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
    /**
     * Set by onBitmap and compared against the bitmap the preview shows after apply.
     */
    private final AtomicReference<Bitmap> applied = new AtomicReference<>();
    /**
     * Starts false, so the reset test only passes if onFinished actually ran.
     */
    private final AtomicReference<Boolean> finished = new AtomicReference<>(false);

    private AdjustView open() {
        AdjustView view = new AdjustView(RuntimeEnvironment.getApplication(), source);
        view.setBitmapCallback('j', 'm', 0f, new BitmapCallback() {
            public void onBitmap(Bitmap bitmap) {
                applied.set(bitmap);
            }

            public void onFinished() {
                finished.set(true);
            }
        });
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // Without measure and layout the RecyclerView has zero size and binds no rows, so tap()
        // would find no view holder.
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        return view;
    }

    /** Idles the main looper until the preview shows a bitmap again, 10 s at most. */
    private static Bitmap awaitPreview(ImageView preview) throws InterruptedException {
        // 1000 rounds of about 10 ms cap the wait near 10 s; if no drawable ever appears,
        // getBitmap() below throws on the null result of the cast.
        for (int i = 0; i < 1000 && preview.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ((BitmapDrawable) preview.getDrawable()).getBitmap();
    }

    private static void tap(AdjustView view, int item) {
        RecyclerView list = view.findViewById(R.id.i_gn_wjhdhqjwanjb_gn_bi);
        // Scrolling alone binds nothing; re-measuring and laying out at the current size creates
        // the holder for the scrolled-to position, without which findViewHolderForAdapterPosition
        // returns null.
        list.scrollToPosition(item);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.findViewHolderForAdapterPosition(item).itemView.performClick();
    }

    @Test
    public void eachSliderSetsItsFilterAndRendersTheApplyResult() throws Exception {
        AdjustView view = open();
        ImageView preview = view.findViewById(R.id.i_gn_wjxzqy_nrfljanjb_gn_bi);
        AdjustSeekBar slider = view.findViewById(R.id.i_gn_xjjpgfw6_gn_bi);
        // The same group object is read once and checked on every pass, so filters from earlier
        // items stay in it.
        FilterGroup group = ReflectionHelpers.getField(view, "filterChain");
        Class<?>[] types = {BrightnessFilter.class, ContrastFilter.class, SaturationFilter.class, ExposureAdjustFilter.class,
                WarmthFilter.class, SharpnessFilter.class, LomoVignetteFilter.class};
        // The slider's 80 through each item's mapper (AdjustRanges).
        float[] expected = {0.15f, 1.3f, 1.6f, 0.6f, 60f, 1.2f, 0.15f};
        // Each tap appends a filter rather than replacing one, e.g. the pass for item 2 expects
        // three filters with SaturationFilter last.
        for (int item = 0; item < types.length; item++) {
            tap(view, item);
            assertEquals(View.VISIBLE, view.findViewById(R.id.i_gn_qd_xjjpgfw_gn_bi).getVisibility());
            // Clearing the preview makes awaitPreview wait for this pass's render instead of
            // returning the last one.
            preview.setImageDrawable(null);
            slider.setProgress(80);
            List<GPUImageFilter> filters = group.getFilters();
            assertEquals(item + 1, filters.size());
            assertSame(types[item], filters.get(item).getClass());
            // The brightness filter keeps its setting in a field named "brightness"; every other
            // type checked here uses "value".
            float value = ReflectionHelpers.getField(filters.get(item), item == 0 ? "brightness" : "value");
            assertEquals(types[item].getSimpleName(), expected[item], value, 0.001f);
            Bitmap shown = awaitPreview(preview);
            // The render must produce a new bitmap, not hand back the source, and keep its 40 px
            // width.
            assertNotSame(source, shown);
            assertEquals(40, shown.getWidth());
        }
        view.findViewById(R.id.i_gn_qd_htsknwr_gn_bi).performClick();
        // assertSame: apply must pass on exactly the bitmap object the preview shows, not a copy.
        assertSame(((BitmapDrawable) preview.getDrawable()).getBitmap(), applied.get());
    }

    @Test
    public void resetClearsTheFiltersAndCloses() {
        AdjustView view = open();
        tap(view, 1);
        ((AdjustSeekBar) view.findViewById(R.id.i_gn_xjjpgfw6_gn_bi)).setProgress(90);
        // getValue, keyed by the item's name, reports the slider position last set for that item.
        assertEquals(90, view.getValue("Contrast"));
        view.findViewById(R.id.i_gn_qd_hfshjq_gn_bi).performClick();
        FilterGroup group = ReflectionHelpers.getField(view, "filterChain");
        assertTrue(group.getFilters().isEmpty());
        // Reset puts the slider value back to 50 and empties the chain.
        assertEquals(50, view.getValue("Contrast"));
        assertTrue(finished.get());
    }

    @Test
    public void aTapAfterResetBeforeTheNextLayoutIsIgnored() {
        // The user picks Contrast, taps reset, then taps the row again before the list lays out: no crash, no filter.
        AdjustView view = open();
        tap(view, 1);
        RecyclerView list = view.findViewById(R.id.i_gn_wjhdhqjwanjb_gn_bi);
        // The row is captured before reset, so the click below goes to a row the list may have
        // rebound; it must add no filter.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        view.findViewById(R.id.i_gn_qd_hfshjq_gn_bi).performClick();
        row.performClick();
        FilterGroup group = ReflectionHelpers.getField(view, "filterChain");
        assertTrue(group.getFilters().isEmpty());
    }
}
