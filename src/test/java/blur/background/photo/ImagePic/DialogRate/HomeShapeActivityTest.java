/*
 * Opens HomeShapeActivity as the picker does, with a 300x200 solid red PNG as the intent data, and
 * checks the shape composite, the shape list and invert modes, saving, a file that is not an
 * image, and the exit dialog on back. setUp waits until the crop view holds its blurred copy and
 * draws the view once, so each test starts from a loaded screen. Composites are read by drawing
 * the crop view's result into a bitmap at the photo's size, and the tests treat the centre as
 * inside the shape and the corner (2, 2) as outside it.
 */
package blur.background.photo.ImagePic.DialogRate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.R;
import blur.background.photo.ImagePic.ProgressDialogFragment;
import blur.background.photo.ImagePic.BlurUtils.BlurProcessor;
import blur.background.photo.ImagePic.BlurUtils.ModeHolder;
import blur.background.photo.ImagePic.Utils.ShapeCatalog;
import blur.background.photo.ImagePic.ui.ImageShareActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** The shape-blur editor opened as the picker opens it (function 16, a photo Uri), GPU through its stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeShapeActivityTest {
    private HomeShapeActivity activity;
    private Bitmap photo;

    @Before
    public void setUp() throws Exception {
        photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the pixels stay exactly Color.RED, which the exact pixel
            // comparisons need.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeShapeActivity.class);
        // The photo arrives as the intent's data rather than as an extra.
        intent.setData(Uri.fromFile(file));
        activity = Robolectric.buildActivity(HomeShapeActivity.class, intent).setup().get();
        await(() -> field(activity.cropView, "alternateBitmap") != null);
        // Bitmap.createBitmap rejects a size of zero, so each side is kept at least 1 in case the
        // view has not been laid out.
        activity.cropView.draw(new Canvas(Bitmap.createBitmap(Math.max(1, activity.cropView.getWidth()), Math.max(1, activity.cropView.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Looks only at fields declared on the runtime class itself, not its superclasses; a
     * reflection failure becomes an AssertionError, so callers need no try block.
     */
    private static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // idle runs only tasks that are already due and does not move the looper's clock; the real
        // sleep lets worker threads post back.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The composite at the photo's size, as Save draws it. */
    private Bitmap result() {
        Bitmap out = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        activity.cropView.drawResult(new Canvas(out));
        return out;
    }

    /**
     * Passes a ModeHolder straight to onItemChosen, without going through the panel's views.
     */
    private void choose(ModeHolder.Mode mode) {
        ModeHolder item = new ModeHolder();
        item.setMode(mode);
        activity.onItemChosen(item);
    }

    @Test
    public void photoLoadsSharpInsideTheShapeOverItsBlurredCopy() {
        Bitmap blurred = (Bitmap) field(activity.cropView, "alternateBitmap");
        assertEquals(300, blurred.getWidth());
        Bitmap out = result();
        assertEquals(Color.RED, out.getPixel(150, 100));
        // Outside the shape, the composite must match the blurred copy pixel for pixel.
        assertEquals(blurred.getPixel(2, 2), out.getPixel(2, 2));
        // Before any choice, the shape must be the first entry of ShapeCatalog.getShapes(0, true).
        assertSame(ShapeCatalog.getShapes(0, true).get(0), field(activity.cropView, "shapeItem"));
    }

    @Test
    public void shapeListAndInvertChangeTheMask() {
        choose(ModeHolder.Mode.SHAPE_BLUR);
        RecyclerView shapes = activity.panelContainer.findViewById(R.id.i_gn_xmfuj_qnxy_gn_bi);
        // measure(0, 0) is an unspecified measure; layout then gives the list a 1080x200 area so
        // its rows get holders.
        shapes.measure(0, 0);
        shapes.layout(0, 0, 1080, 200);
        shapes.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertSame(ShapeCatalog.getShapes(0, true).get(1), field(activity.cropView, "shapeItem"));

        // The stand-in GPU leaves the blurred copy empty: hand the view an opaque one as a GPU would.
        Bitmap blurred = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        blurred.eraseColor(Color.BLUE);
        // onResult hands the view the blue bitmap as its blurred copy; the corner then turns blue.
        activity.onResult(blurred);
        assertEquals(Color.BLUE, result().getPixel(2, 2));
        // INVERT swaps the two regions: the centre shows the blue blurred copy and the corner
        // shows the sharp red photo.
        choose(ModeHolder.Mode.INVERT);
        Bitmap out = result();
        assertEquals(Color.BLUE, out.getPixel(150, 100));
        assertEquals(Color.RED, out.getPixel(2, 2));
    }

    @Test
    public void saveWritesAJpegAndOpensTheShareScreen() throws Exception {
        // ButterKnife's click debounce is static and re-enabled by a post to the main looper; a click at the end of an
        // earlier test in this JVM leaves it off, as Robolectric drops that post between tests. Turn it back on.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // A null target is used because the field is static.
        debounce.setBoolean(null, true);
        activity.findViewById(R.id.i_gn_qd_sjcy_gn_bi).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageShareActivity.class.getName(), next.getComponent().getClassName());
        // The extra holds a Uri string, which is parsed to get its file path.
        File saved = new File(Uri.parse(next.getStringExtra("ShareBmpPath")).getPath());
        try (FileInputStream in = new FileInputStream(saved)) {
            // 0xFF followed by 0xD8 is the start-of-image marker that every JPEG file begins with.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        assertTrue(saved.getPath().contains("FocusBlur"));
    }

    @Test
    public void saveWithAFileThatIsNotAnImageDoesNothing() throws Exception {
        // The user opens a file that is not an image and taps save: no crash, and no loading dialog is left up.
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a photo".getBytes());
        }
        // The intent is copied from the working screen's intent, with only its data changed to the
        // text file.
        HomeShapeActivity broken = Robolectric.buildActivity(HomeShapeActivity.class, new Intent(activity.getIntent()).setData(Uri.fromFile(text))).setup().get();
        // The test waits until the processor singleton reports no instance before tapping save.
        await(() -> BlurProcessor.getInstance() == null);
        // As in saveWritesAJpegAndOpensTheShareScreen; the screen's static 1 s double-tap guard is cleared before and after the tap.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(HomeShapeActivity.class, "lastClickTime", 0L);
        broken.findViewById(R.id.i_gn_qd_sjcy_gn_bi).performClick();
        ReflectionHelpers.setStaticField(HomeShapeActivity.class, "lastClickTime", 0L);
        // Idling runs whatever the click posted, so a dialog fragment added later would be in the
        // manager by now.
        shadowOf(Looper.getMainLooper()).idle();
        // The progress dialog fragment is looked up by its class-name tag and must be absent.
        assertNull(broken.getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.class.getName()));
    }

    @Test
    public void backShowsTheExitDialog() {
        // Back must open a dialog; pressing its positive button is expected to finish the screen.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
