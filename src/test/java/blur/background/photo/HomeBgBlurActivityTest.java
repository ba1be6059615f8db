/*
 * Opens HomeBgBlurActivity with a 300x200 PNG whose left half is red and right half blue, written
 * to the cache folder and passed as intent data with function 17, then drives the tool bar and
 * reads back pixels. Native graphics mode makes drawing and compressing produce real pixels, so
 * colours can be compared. setUp waits for the private sourceBitmap field, since the photo loads
 * after setup returns; private state is read through reflection. tool() taps a tool bar entry and
 * returns the panel it places in the host, and background() reads the preview's overlay bitmap
 * that the blur, tile and mosaic tools fill.
 */
package blur.background.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import ai.appflow.appflowad.a.AdCache;
import ai.appflow.appflowad.b.AdPlatform;
import blur.background.photo.ImagePic.BlurUtils.BlurProcessor;
import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.DialogRate.BlurPreviewView;
import blur.background.photo.ImagePic.Utils.SingBase.ImageProcessor;
import blur.background.photo.ImagePic.ui.ImageShareActivity;

/** The background-blur editor opened as the picker opens it (function 17, a photo Uri). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeBgBlurActivityTest {
    private HomeBgBlurActivity activity;
    private BlurPreviewView preview;

    @Before
    public void setUp() throws Exception {
        // Left half red, right half blue.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Columns 150 to 299 turn blue, so the colour edge sits exactly at the middle column.
        for (int x = 150; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded photo keeps exact red and blue for the equality
            // checks.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeBgBlurActivity.class);
        intent.putExtra("function", 17);
        intent.setData(Uri.fromFile(file));
        activity = Robolectric.buildActivity(HomeBgBlurActivity.class, intent).setup().get();
        // Without this wait the photo may still be loading when a test starts.
        await(() -> field(activity, "sourceBitmap") != null);
        preview = activity.findViewById(R.id.i_gn_rfns_anjb_gn_bi);
    }

    private static Object field(Object target, String name) {
        try {
            // Only fields declared on the object's own class are found; an unknown name fails the
            // test through AssertionError.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            // Idling before each sleep lets main-thread callbacks posted by background work run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void layout(View view) {
        // A RecyclerView binds its view holders only during layout, so without this
        // findViewHolderForAdapterPosition returns null; width is exactly 1080, height at most
        // 300.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** Taps a tool of the tool bar: 0 blur, 1 tile, 2 border, 3 mosaic, 4 background. */
    private View tool(int position) {
        RecyclerView bar = activity.findViewById(R.id.i_gn_wjhdhqjwanjb_gn_bi);
        layout(bar);
        bar.findViewHolderForAdapterPosition(position).itemView.performClick();
        ViewGroup host = activity.findViewById(R.id.i_gn_qd_gtyytr_utu_anjb_gn_bi);
        // The chosen tool shows its panel as the host's first child.
        return host.getChildAt(0);
    }

    /** Moves the slider that the blur, tile and mosaic tools share. */
    private static void slide(View slider, int value) {
        ((AdjustSeekBar) slider.findViewById(R.id.i_gn_xjjpgfw_xywjslym_gn_bi)).setProgress(value);
    }

    private Bitmap background() {
        // The overlay must be a BitmapDrawable here, or the cast fails the test.
        return ((BitmapDrawable) preview.overlayDrawable).getBitmap();
    }

    @Test
    public void photoLoadsAsTheSquarePreviewOverItsBlurredBackground() {
        // Equal width and height make the preview square, so the 300x200 photo is letterboxed
        // inside it.
        assertEquals(preview.getLayoutParams().width, preview.getLayoutParams().height);
        // The default blur value 0.6 (radius 15) mixes the two halves near the middle of the crop.
        int middle = background().getPixel(148, 150);
        // Both channels above 20 mean the pixel is neither pure red nor pure blue.
        assertTrue(Color.red(middle) > 20 && Color.blue(middle) > 20);
        int s = preview.getWidth();
        // The photo fills width s and height 2s/3, centred, so s/4 and 3s/4 on the middle row hit
        // the unblurred red and blue halves, while row 2 lies in the empty band of height s/6
        // above the photo and has alpha 0.
        Bitmap photo = preview.controlView.renderBitmap(true, s, 1f);
        assertEquals(Color.RED, photo.getPixel(s / 4, s / 2));
        assertEquals(Color.BLUE, photo.getPixel(3 * s / 4, s / 2));
        assertEquals(0, Color.alpha(photo.getPixel(s / 2, 2)));
    }

    @Test
    public void aBlurTypeTextureIsReadFromTheResourceItNames() {
        ImageProcessor texture = new ImageProcessor();
        texture.setLoadState(672, 't', 'n', ImageSource.SourceType.BLUR);
        texture.setRadius('t', 756, R.drawable.bgblur_tool_blur);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The result keeps the 40x30 size of the photo passed in, whatever the size of the
        // drawable texture.
        Bitmap result = preview.renderImage(true, 872, photo, texture, 1f);
        assertEquals(40, result.getWidth());
        assertEquals(30, result.getHeight());
    }

    @Test
    public void blurSliderSetsTheBackgroundBlur() {
        // Value 0 leaves no blur, so a pixel left of the edge stays pure red; at 100, blue reaches
        // that same pixel.
        slide(tool(0), 0);
        assertEquals(Color.RED, background().getPixel(140, 150));
        slide(tool(0), 100);
        int mixed = background().getPixel(140, 150);
        assertTrue(Color.blue(mixed) > 20);
    }

    @Test
    public void tileSliderShrinksTheTilesAsTheValueGrows() {
        slide(tool(1), 100);
        // Ten tiles a row: the photo's red and blue halves repeat every 80 px of 800.
        assertEquals(Color.RED, background().getPixel(20, 400));
        assertEquals(Color.BLUE, background().getPixel(60, 400));
        assertEquals(Color.RED, background().getPixel(100, 400));
        slide(tool(1), 0);
        // At 0 the tiles are wider, so x=100 is still red and blue begins by x=300.
        assertEquals(Color.RED, background().getPixel(100, 400));
        assertEquals(Color.BLUE, background().getPixel(300, 400));
    }

    @Test
    public void mosaicSliderShrinksTheBlocksAsTheValueGrows() {
        // A red ramp, so each block shows its edge.
        Bitmap ramp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Column x gets red x*255/299, e.g. 0 at x=0 and 255 at x=299, so neighbouring
                // blocks always differ in colour.
                ramp.setPixel(x, y, Color.rgb(x * 255 / 299, 0, 0));
            }
        }
        // Replaces the photo so the mosaic works on the ramp.
        activity.setSourceBitmap(true, ramp);
        slide(tool(3), 0);
        // At value 0 a block is 25 px: (24,24) matches (0,0) and x=25 starts a new block; at 50,
        // blocks shrink to 15 px.
        assertEquals(background().getPixel(0, 0), background().getPixel(24, 24));
        assertTrue(background().getPixel(0, 0) != background().getPixel(25, 0));
        slide(tool(3), 50);
        assertEquals(background().getPixel(0, 0), background().getPixel(14, 0));
        assertTrue(background().getPixel(0, 0) != background().getPixel(15, 0));
    }

    @Test
    public void borderChoiceShadowDrawsAShadowUnderThePhoto() {
        ViewGroup strip = (ViewGroup) ((ViewGroup) tool(2)).getChildAt(0);
        int s = preview.getWidth();
        // One example: for s=900 the photo is 600 tall, spanning rows 150 to 750, so below =
        // (900+600)/2+3 = 753, just under the photo.
        int below = (s + s * 200 / 300) / 2 + 3;
        assertEquals(0, Color.alpha(preview.controlView.renderBitmap(true, s, 1f).getPixel(s / 2, below)));
        // The strip's first choice is the shadow; after it, the pixel under the photo has alpha
        // above 60.
        strip.getChildAt(0).performClick();
        assertTrue(Color.alpha(preview.controlView.renderBitmap(true, s, 1f).getPixel(s / 2, below)) > 60);
    }

    @Test
    public void backgroundFillsWithAColourOfThePhotoAtTheChosenOpacity() {
        View picker = tool(4);
        layout(picker);
        RecyclerView colours = picker.findViewById(R.id.i_gn_htqtw_qnxy_gn_bi);
        // Position 1 is tapped, and the assertion expects colorList entry 0, so the picker's
        // positions are one ahead of the list.
        colours.findViewHolderForAdapterPosition(1).itemView.performClick();
        @SuppressWarnings("unchecked")
        String first = ((List<String>) field(activity, "colorList")).get(0);
        // The default opacity 25% is alpha 0x40.
        assertEquals(Color.parseColor("#40" + first), ((ColorDrawable) preview.colorView.getBackground()).getColor());
        // The colour view is shown only once a colour is chosen.
        assertEquals(View.VISIBLE, preview.colorView.getVisibility());
    }

    @Test
    public void saveWritesAJpegAndOpensTheShareScreen() throws Exception {
        // The first save shows the loaded interstitial; once it has closed, the next save goes without it.
        AdCache.platform = AdPlatform.admob;
        // Rebuilt so the new activity starts with the AdMob platform already set.
        activity = Robolectric.buildActivity(HomeBgBlurActivity.class, activity.getIntent()).setup().get();
        await(() -> field(activity, "sourceBitmap") != null);
        activity.findViewById(R.id.i_gn_qd_sjcy_gn_bi).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Consumes the first start, so the next await waits for the start caused by the second
        // save.
        shadowOf(activity).getNextStartedActivity();
        AdCache.platform = AdPlatform.not_set;
        activity.findViewById(R.id.i_gn_qd_sjcy_gn_bi).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageShareActivity.class.getName(), next.getComponent().getClassName());
        // The share screen receives the saved file as a Uri string in the ShareBmpPath extra.
        File saved = new File(Uri.parse(next.getStringExtra("ShareBmpPath")).getPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the type and size without loading pixels.
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(saved)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        assertEquals("image/jpeg", options.outMimeType);
        // 300x300: the saved image is the square canvas, sized by the photo's 300 px long side.
        assertEquals(300, options.outWidth);
        assertEquals(300, options.outHeight);
    }

    @Test
    public void saveWithAPhotoThatDidNotDecodeDoesNothing() throws Exception {
        // The user opens a photo whose file is gone and taps save: no crash, and no share screen opens.
        Intent intent = new Intent(activity.getIntent()).setData(Uri.fromFile(new File(activity.getCacheDir(), "gone.png")));
        HomeBgBlurActivity broken = Robolectric.buildActivity(HomeBgBlurActivity.class, intent).setup().get();
        // BlurProcessor.getInstance() returning null marks the end of the failed load.
        await(() -> BlurProcessor.getInstance() == null);
        assertNull(field(broken, "sourceBitmap"));
        broken.findViewById(R.id.i_gn_qd_sjcy_gn_bi).performClick();
        // Running queued work gives a save that started an activity the chance to do so before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(broken).peekNextStartedActivity());
    }

    @Test
    public void missingPhotoShowsTheToastAndStops() {
        // Without intent data the activity shows the toast and finishes during setup.
        HomeBgBlurActivity empty = Robolectric.buildActivity(HomeBgBlurActivity.class).setup().get();
        assertEquals("data wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void backShowsTheExitDialog() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

}
