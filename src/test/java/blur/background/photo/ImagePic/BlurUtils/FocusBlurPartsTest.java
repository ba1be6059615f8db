/*
 * Checks two parts of the focus-blur editor without its screen: how a touch on the Geometry zoom
 * view becomes a fraction of the image through its Bounds and a CoordinateMapper, and how a
 * BlurProcessor run through EffectUtils.apply blurs a bitmap. Each test builds its own views and
 * bitmaps, so the two share no state, and native graphics mode gives them real pixel values to
 * assert on.
 */
package blur.background.photo.ImagePic.BlurUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import blur.background.photo.BlurProcessor;
import blur.background.photo.Geometry;
import blur.background.photo.ImagePic.CoordinateMapper;
import blur.background.photo.ImagePic.Utils.SingBase.EffectUtils;

/** The focus-blur editor's parts that run without the screen: zoom, CPU blur. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FocusBlurPartsTest {
    @Test
    public void touchesMapToImageFractionsThroughTheZoomViewsBounds() {
        // A fully set-up Activity gives the zoom view a window to be measured and laid out in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Geometry zoom = new Geometry(activity);
        // The 400x400 layout params set the square area that the fit and scale values below are
        // worked out against.
        activity.setContentView(zoom, new ViewGroup.LayoutParams(400, 400));
        // Idling the main looper runs the pending layout, so the view has its size before the
        // bitmap is set and the bounds are read.
        shadowOf(Looper.getMainLooper()).idle();
        // A 200x100 bitmap has a 2:1 ratio, so fitting it into 400x400 fills the width and leaves
        // bands above and below.
        zoom.setBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        Geometry.Bounds bounds = zoom.getBounds("", true);
        CoordinateMapper mapper = new CoordinateMapper.Builder().build();
        // Fitted into 400x400: 400x200, centred, so the image runs from y 100 to 300.
        float[] p = mapper.mapPoint("", 'v', 100f, 250f, bounds);
        // Worked through: x 100 over the displayed width 400 gives 0.25, and y 250 minus the top
        // edge 100 is 150, over the displayed height 200 gives 0.75.
        assertEquals(0.25f, p[0], 1e-4);
        assertEquals(0.75f, p[1], 1e-4);
        assertEquals(400f, bounds.getDisplayWidth(), 1e-3);
        // The 200-pixel-wide image is drawn 400 wide, hence a scale of 2.
        assertEquals(2f, bounds.getScale(), 1e-4);
    }

    @Test
    public void cpuBlurSoftensAnEdgeAndKeepsTheSize() {
        // Columns 0 to 31 stay black and 32 to 63 turn white, which puts a sharp vertical edge
        // between x 31 and x 32.
        Bitmap half = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        half.eraseColor(Color.BLACK);
        for (int y = 0; y < 64; y++) {
            for (int x = 32; x < 64; x++) {
                half.setPixel(x, y, Color.WHITE);
            }
        }
        BlurProcessor processor = new BlurProcessor(64, 64);
        // Progress 8 sets a nonzero blur strength so the edge is softened.
        processor.setProgress(8);
        Bitmap blurred = EffectUtils.apply(half, processor);
        assertEquals(64, blurred.getWidth());
        // Pixel (31, 32) is the last black column beside the edge, so a blur mixes white into it
        // and its red channel must land strictly between the two extremes.
        int edge = Color.red(blurred.getPixel(31, 32));
        assertTrue(edge > 20 && edge < 235);
        // With progress 0, a pixel deep inside the black half must still read pure black.
        processor.setProgress(0);
        assertEquals(0, Color.red(EffectUtils.apply(half, processor).getPixel(16, 32)));
    }
}
