/*
 * Drives HomeFocusBlurActivity under Robolectric: each test writes a solid-colour photo into the
 * app cache, opens the screen with it as the "uri" extra, and waits for the first render before
 * acting. The helpers advance the main looper's clock and sleep in real time together, because the
 * render finishes on a worker, and they read private fields by reflection to see the presenter's
 * mask, the renderer's filter and the dialog flag. The tests cover load sizing, brushing and undo,
 * the effect panel, saving, a deleted photo and a missing uri.
 */
package blur.background.photo.ImagePic.BlurUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import blur.background.photo.BlurEffectList;
import blur.background.photo.CaiJianFuZEXActivity;
import blur.background.photo.R;
import blur.background.photo.ImagePic.BaseDialogActivity;
import blur.background.photo.ImagePic.BlurPanelView;
import blur.background.photo.ImagePic.DialogRate.RateDialogUtils;
import blur.background.photo.ImagePic.Utils.SingBase.BitmapFileStore;
import blur.background.photo.ImagePic.Utils.SingBase.FilterGroup;

import butterknife.internal.DebouncingOnClickListener;

/** The focus-blur screen opened with a photo as the home screen and the picker open it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFocusBlurActivityTest {

    /**
     * Writes a solid-colour JPEG at quality 90 into the cache and returns its file Uri.
     */
    private static Uri photo(int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(30, 120, 200));
        // The name carries only the size, so each call for the same size rewrites the same file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_" + w + "x" + h + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(f);
    }

    /**
     * Polls up to 1000 rounds, each moving the looper clock 10 ms and sleeping 10 ms, so about 10
     * s of both, and then asserts the condition so that a timeout fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            // The clock moves on too: the renderer's worker holds a render back 600 ms while busy.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The real sleep gives background threads time to finish their work and post back to
            // the main looper.
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Walks from the runtime class up through each superclass because the field may be declared in
     * a parent, and throws NoSuchFieldException once the chain runs out.
     */
    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // setAccessible is needed to read private fields.
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Opens the screen with the photo as the "uri" extra and waits for its first render. */
    private static HomeFocusBlurActivity open(Uri uri) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeFocusBlurActivity.class).putExtra("uri", uri);
        HomeFocusBlurActivity activity = Robolectric.buildActivity(HomeFocusBlurActivity.class, intent).setup().get();
        await(() -> {
            try {
                // A non-null resultBitmap is taken as the first render having finished; a
                // reflection failure counts as not ready, so polling continues.
                return field(activity, "resultBitmap") != null;
            } catch (Exception e) {
                return false;
            }
        });
        return activity;
    }

    /**
     * Sends a single-pointer event with the down time and event time both set to now and no meta
     * state, through blurView's own dispatch path.
     */
    private static void touch(HomeFocusBlurActivity a, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        a.blurView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void loadsThePhotoCappedToTheMemorySideAndEven() throws Exception {
        // Both sides of 1201x801 are odd, so the test sees both the cap and the rounding to even
        // sizes at work.
        HomeFocusBlurActivity activity = open(photo(1201, 801));
        Bitmap shown = activity.blurView.getCurrentBitmap(true, 0);
        // The expected cap is taken from the same helper, with the same arguments, that the screen
        // is expected to use.
        int cap = RateDialogUtils.getMaxSideLength(2119f, activity);
        assertTrue(Math.max(shown.getWidth(), shown.getHeight()) <= cap);
        assertEquals(0, shown.getWidth() % 2);
        assertEquals(0, shown.getHeight() % 2);
        // 1201/801 is about 1.499, so after scaling and rounding to even sizes the ratio must stay
        // within 0.01 of 1.5.
        assertEquals(1.5f, shown.getWidth() / (float) shown.getHeight(), 0.01f);
    }

    @Test
    public void brushingOnThePhotoBuildsTheMaskAndUndoClearsIt() throws Exception {
        HomeFocusBlurActivity activity = open(photo(400, 300));
        Object presenter = field(activity, "presenter");
        // Touches are sent only after the view reports that it is no longer loading the image.
        await(() -> {
            try {
                return !(boolean) field(activity.blurView, "imageLoading");
            } catch (Exception e) {
                return false;
            }
        });
        float cx = activity.blurView.getWidth() / 2f, cy = activity.blurView.getHeight() / 2f;
        // The stroke goes down 100 px left of centre, makes five moves at 20 px steps from -80 to
        // 0, and lifts at the centre, drawing a horizontal line through the middle.
        touch(activity, MotionEvent.ACTION_DOWN, cx - 100, cy);
        for (int dx = -80; dx <= 0; dx += 20) {
            touch(activity, MotionEvent.ACTION_MOVE, cx + dx, cy);
        }
        touch(activity, MotionEvent.ACTION_UP, cx, cy);
        // The mask is read from the presenter after the stroke ends.
        Bitmap mask = (Bitmap) field(presenter, "blankBitmap");
        assertNotEquals(100, mask.getWidth());
        int painted = 0;
        // Every fourth pixel in each direction is sampled, and any sample that is not black counts
        // as painted.
        for (int x = 0; x < mask.getWidth(); x += 4) {
            for (int y = 0; y < mask.getHeight(); y += 4) {
                painted += mask.getPixel(x, y) != Color.BLACK ? 1 : 0;
            }
        }
        assertTrue(painted > 0);
        // The test expects two clicks on this control to undo the stroke; the same Bitmap
        // reference is sampled again, so it must be cleared in place rather than replaced.
        activity.findViewById(R.id.i_gn_qd_zsit_gn_bi).performClick();
        activity.findViewById(R.id.i_gn_qd_zsit_gn_bi).performClick();
        int left = 0;
        for (int x = 0; x < mask.getWidth(); x += 4) {
            for (int y = 0; y < mask.getHeight(); y += 4) {
                left += mask.getPixel(x, y) != Color.BLACK ? 1 : 0;
            }
        }
        assertEquals(0, left);
    }

    @Test
    public void theEffectPanelChoiceReachesTheRenderedPipeline() throws Exception {
        HomeFocusBlurActivity activity = open(photo(400, 300));
        // Tapping the first tool row opens the blur effect panel inside panelContainer.
        RecyclerView tools = activity.itemPicker.findViewById(R.id.i_gn_ifyf_qnxy_gn_bi);
        tools.getChildAt(0).findViewById(R.id.i_gn_nyjr_wtty_gn_bi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BlurPanelView panel = (BlurPanelView) activity.panelContainer.getChildAt(0);
        RecyclerView effects = panel.findViewById(R.id.i_gn_qnxy_gqzwjkkjhy_gn_bi);
        // The panel must list exactly as many effects as BlurEffectList.getEffects(0, true)
        // returns.
        assertEquals(BlurEffectList.getEffects(0, true).size(), effects.getAdapter().getItemCount());
        // The renderer is read once; getFilter is called on it by reflection after each tap to see
        // which pipeline is being rendered.
        Object holder = field(activity.blurView, "renderer");
        // Set.add returns false on a repeat, so every effect must begin its FilterGroup with a
        // different filter class.
        Set<Class<?>> leads = new HashSet<>();
        // Only a few thumbnails fit on the screen: each is scrolled into view, and tapped once the
        // previous effect's render has ended (the panel ignores taps while one runs).
        for (int i = 0; i < effects.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
            // each row is scrolled into view before it is looked up.
            effects.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            await(() -> {
                try {
                    return !(boolean) field(effects.getAdapter(), "locked");
                } catch (Exception e) {
                    return false;
                }
            });
            effects.findViewHolderForAdapterPosition(i).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            FilterGroup rendered = (FilterGroup) holder.getClass().getMethod("getFilter").invoke(holder);
            assertTrue(leads.add(rendered.getFilters().get(0).getClass()));
            // The sixth effect, at index 5, must lead with RatioPointFilter.
            if (i == 5) {
                assertEquals(RatioPointFilter.class, rendered.getFilters().get(0).getClass());
            }
        }
    }

    @Test
    public void saveWritesBothJpegsAtThePhotoSizeAndOpensTheEditScreenWithTheBigOne() throws Exception {
        HomeFocusBlurActivity activity = open(photo(600, 400));
        // Clicking this control saves the image; the test then waits until the next screen is
        // started.
        activity.findViewById(R.id.i_gn_qd_sjcy_gn_bi).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaiJianFuZEXActivity.class.getName(), next.getComponent().getClassName());
        String app = activity.getString(R.string.app_name);
        // The big file's name is read from the static pendingMessage field.
        String big = BaseDialogActivity.pendingMessage;
        assertTrue(big.startsWith(app + "_big_"));
        File dir = new File(BitmapFileStore.getCacheDir(0, 'c'));
        BitmapFactory.Options o = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header's size and type, without decoding any pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(dir, big).getPath(), o);
        assertEquals(600, o.outWidth);
        assertEquals(400, o.outHeight);
        // Exactly one file with the _small_ prefix must exist in that folder.
        File[] small = dir.listFiles((d, n) -> n.startsWith(app + "_small_"));
        assertEquals(1, small.length);
        // The same Options object is reused, so its out fields are overwritten with the small
        // file's values.
        BitmapFactory.decodeFile(small[0].getPath(), o);
        assertEquals(600, o.outWidth);
        // outMimeType confirms that the small file was written as JPEG.
        assertEquals("image/jpeg", o.outMimeType);
    }

    @Test
    public void saveAfterThePhotoFileIsGoneClosesTheProgressDialog() throws Exception {
        // The user opens a photo, its file is then deleted, and taps save: the progress dialog must not stay up.
        Uri uri = photo(400, 300);
        HomeFocusBlurActivity activity = open(uri);
        await(() -> {
            try {
                return !(boolean) field(activity.blurView, "imageLoading");
            } catch (Exception e) {
                return false;
            }
        });
        // The delete must succeed, or the test would not cover a photo whose file is gone.
        assertTrue(new File(uri.getPath()).delete());
        // ButterKnife's static click debounce may be left off by an earlier test; the screen's static 1 s double-tap guard
        // is cleared before and after the tap.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(HomeFocusBlurActivity.class, "lastClickTime", 0L);
        // Clicking this control saves the image.
        activity.findViewById(R.id.i_gn_qd_sjcy_gn_bi).performClick();
        ReflectionHelpers.setStaticField(HomeFocusBlurActivity.class, "lastClickTime", 0L);
        // The dialog flag must be set right after the click; the await then requires it to clear
        // again.
        assertTrue((boolean) field(activity, "dialogShowing"));
        await(() -> {
            try {
                return !(boolean) field(activity, "dialogShowing");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void aMissingUriShowsTheErrorAndCloses() {
        // The intent carries no "uri" extra.
        HomeFocusBlurActivity activity = Robolectric.buildActivity(HomeFocusBlurActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeFocusBlurActivity.class)).setup().get();
        // The screen is expected to show this exact toast text and then finish.
        assertEquals("data wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
