/*
 * Robolectric tests of CutEditView, the crop tool, run on a real JPEG in the cache directory.
 * open() draws a 400x300 photo, saves it, builds the view from the file's Uri, stores every result
 * in a shared field and lays the view out. cropWithPreset clicks one entry in the ratio list, then
 * save, and returns what onResult received. The tests check each preset's aspect ratio and size
 * caps and the pixel colours of a square crop. They also check the failure toast and cancel on a
 * missing file, rotation by the ruler with the frame still covered, and ruler snapping under a
 * locale that writes decimals with a comma.
 */
package blur.background.photo.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import blur.background.photo.CutEditView;
import blur.background.photo.R;
import blur.background.photo.ImagePic.Utils.SingBase.CropImageView;

/** The crop tool on a 400x300 photo: left half red, right half blue. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutEditViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * cropWithPreset reads this right after the save click, so the test relies on onResult running
     * during that click; within one test it keeps the previous crop if a save delivers nothing.
     */
    private final AtomicReference<Bitmap> result = new AtomicReference<>();

    private CutEditView open() throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.BLUE);
        // The clip limits the red fill to x 0 through 199; the right half keeps the blue drawn
        // first.
        canvas.clipRect(0, 0, 200, 300);
        canvas.drawColor(Color.RED);
        File file = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Even at quality 100 JPEG shifts colours slightly, which is why the pixel checks go
            // through nearest().
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        CutEditView view = new CutEditView(context, Uri.fromFile(file));
        view.setResultListener(0f, 0f, 0f, 'k', true, new CutEditView.ResultListener() {
            public void onResult(Bitmap bitmap) {
                result.set(bitmap);
            }

            public void onCancel() {
            }
        });
        layout(view);
        return view;
    }

    private static void layout(View view) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        // Idling runs posted work, such as loading the photo or showing the toast, before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap cropWithPreset(CutEditView view, int preset) {
        RecyclerView presets = view.findViewById(R.id.i_gn_wjhdhqjwanjb_wfynt_gn_bi);
        // Scrolling and a fresh layout bind the preset's row so its view holder exists.
        presets.scrollToPosition(preset);
        layout(view);
        presets.findViewHolderForAdapterPosition(preset).itemView.performClick();
        view.findViewById(R.id.i_gn_qd_htsknwr_gn_bi).performClick();
        return result.get();
    }

    @Test
    public void eachPresetCropsToItsRatio() throws Exception {
        // Expected width/height per preset position: 0 follows the photo's 4:3, 1 is free and
        // skipped, and e.g. 6 expects 16/9 ≈ 1.78 within 0.02.
        float[] ratios = {400 / 300f, 0, 0.618f, 1, 4 / 3f, 3 / 4f, 16 / 9f, 9 / 16f};
        for (int preset = 0; preset < ratios.length; preset++) {
            if (preset == 1) {
                continue; // Free keeps the frame the user drags.
            }
            // A fresh view per preset, so the frame left by one preset cannot shape the next.
            Bitmap crop = cropWithPreset(open(), preset);
            assertNotNull(crop);
            assertEquals("preset " + preset, ratios[preset], crop.getWidth() / (float) crop.getHeight(), 0.02f);
            // The result must fit within 720 wide and 1280 high.
            assertTrue(crop.getWidth() <= 720 && crop.getHeight() <= 1280);
        }
        // 1:1 takes the middle 300x300: red on the left, blue on the right.
        Bitmap square = cropWithPreset(open(), 3);
        // 300x300 is the largest square in 400x300; centred it spans photo x 50 to 349, so crop x
        // 20 is photo x 70 (red) and crop x 280 is photo x 330 (blue).
        assertEquals(300, square.getWidth());
        assertEquals(Color.RED, nearest(square.getPixel(20, 150)));
        assertEquals(Color.BLUE, nearest(square.getPixel(280, 150)));
    }

    @Test
    public void photoThatCannotBeLoadedShowsFailedAndCancelStillLeaves() throws Exception {
        // The crop tool opens on a missing file: "failed" shows and cancel must reach the listener.
        CutEditView view = new CutEditView(context, Uri.fromFile(new File(context.getCacheDir(), "missing.jpg")));
        AtomicBoolean cancelled = new AtomicBoolean();
        view.setResultListener(0f, 0f, 0f, 'k', true, new CutEditView.ResultListener() {
            public void onResult(Bitmap bitmap) {
            }

            public void onCancel() {
                cancelled.set(true);
            }
        });
        layout(view);
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
        view.findViewById(R.id.i_gn_qd_hfshjq_gn_bi).performClick();
        assertTrue(cancelled.get());
    }

    /** A JPEG colour snapped to pure red or blue. */
    private static int nearest(int color) {
        // Only the red and blue channels are compared; green is ignored.
        return Color.red(color) > Color.blue(color) ? Color.RED : Color.BLUE;
    }

    @Test
    public void rulerTurnsThePhotoAndTheCropStaysCovered() throws Exception {
        CutEditView view = open();
        CropImageView stage = view.findViewById(R.id.i_gn_zha_htsyjsy_gn_bi);
        View ruler = view.findViewById(R.id.i_gn_mtw_xhwtqqanjb_gn_bi);
        // Each ruler label is 10 * 5 = 50 dp wide in pixels, e.g. 100 px at density 2, so label
        // 13.5 sits at scroll x 1350.
        float labelWidth = context.getResources().getDisplayMetrics().density * 10 * 5;
        // Label 9 is 0 degrees, 13.5 is 22.5 degrees.
        ruler.scrollTo(Math.round(13.5f * labelWidth), 0);
        // A 0.5 degree tolerance on the angle the stage reports.
        assertEquals(22.5f, stage.getImageTransformer(0, true).getCurrentAngle(0, true), 0.5f);
        view.findViewById(R.id.i_gn_qd_htsknwr_gn_bi).performClick();
        Bitmap crop = result.get();
        // Turned and scaled up to cover the frame: no empty (transparent or black) corner.
        assertEquals(400 / 300f, crop.getWidth() / (float) crop.getHeight(), 0.02f);
        // An empty corner, transparent or black, has red + blue = 0; a covered one is close to
        // pure red or blue.
        assertTrue(Color.red(crop.getPixel(1, 1)) + Color.blue(crop.getPixel(1, 1)) > 200);
    }

    @Test
    public void rulerSnapsToItsTenthLabelUnderACommaLocale() throws Exception {
        // The default is saved so the finally block can restore it and later tests do not run
        // under the German locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            CutEditView view = open();
            View ruler = view.findViewById(R.id.i_gn_mtw_xhwtqqanjb_gn_bi);
            float labelWidth = context.getResources().getDisplayMetrics().density * 10 * 5;
            // After the opening move of the ruler to 0 degrees.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // 13.46 labels lies just short of 13.5, the nearest tenth, which the ruler should
            // settle on after the release.
            ruler.scrollTo(Math.round(13.46f * labelWidth), 0);
            // An ACTION_UP is what makes the ruler snap; its coordinates do not matter to the
            // check.
            ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ruler.computeScroll();
            // (int) truncates, e.g. 13.5 * 100 px = 1350 exactly at density 2.
            assertEquals((int) (13.5f * labelWidth), ruler.getScrollX());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
