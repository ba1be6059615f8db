/*
 * Checks ShapeMaskView's composed output by drawing it into bitmaps and reading pixels: the photo
 * is solid red and the blurred copy solid blue, so red means sharp and blue means blurred at that
 * point. setUp sizes the view to 200 by 100, installs both bitmaps and the first catalog shape,
 * and draws once. Each test then changes the shape, its position and size, the inversion or the
 * frame, and reads result() at the canvas size it needs.
 */
package blur.background.photo.ImagePic.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import blur.background.photo.ImagePic.DialogRate.FilterSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The CPU composition: sharp photo inside the shape, blurred copy outside, read from the output pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeMaskViewTest {
    private ShapeMaskView view;

    @Before
    public void setUp() {
        // measure and layout give the view its 200 by 100 size, which the touch coordinates and
        // expected pixels below assume.
        view = new ShapeMaskView(RuntimeEnvironment.getApplication(), null);
        view.measure(200, 100);
        view.layout(0, 0, 200, 100);
        view.setSourceBitmap(solid(200, 100, Color.RED), 1.0f);
        view.setBlurBitmap(0f, 'q', 0, solid(200, 100, Color.BLUE));
        view.setShape(ShapeCatalog.getShapes(780, true).get(0));
        // A first draw into a scratch bitmap runs the view's normal drawing before any test calls
        // drawResult.
        view.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
    }

    private static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** Output at the given size, as the save path draws it. */
    private Bitmap result(int w, int h) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.drawResult(new Canvas(out));
        return out;
    }

    /**
     * Builds one event with a pointer per point, with pointer ids 0, 1 and so on in argument
     * order, so a second point becomes pointer index 1.
     */
    private static MotionEvent event(int action, float[]... points) {
        int n = points.length;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        long t = SystemClock.uptimeMillis();
        // Precision 1 on both axes, and zero meta state, buttons, device, edge flags, source and
        // flags.
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void everyCatalogShapeKeepsTheCentreSharpOverTheBlur() {
        List<FilterSettings> shapes = ShapeCatalog.getShapes(780, true);
        // The catalog for these arguments holds 40 shapes; every one must leave the centre sharp
        // and the corner at 5,5 blurred, and must return a bitmap from loadBitmap.
        assertEquals(40, shapes.size());
        for (FilterSettings shape : shapes) {
            view.setShape(shape);
            Bitmap out = result(200, 100);
            assertEquals(shape.getTitle(), Color.RED, out.getPixel(100, 50));
            assertEquals(shape.getTitle(), Color.BLUE, out.getPixel(5, 5));
            assertNotNull(shape.loadBitmap(0, true));
        }
    }

    @Test
    public void dragAndPinchMoveAndGrowTheSharpArea() {
        // A one-finger drag of 60 px to the right moves the sharp area's centre from 100,50 to
        // 160,50.
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, new float[]{100, 50}));
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, new float[]{160, 50}));
        view.onTouchEvent(event(MotionEvent.ACTION_UP, new float[]{160, 50}));
        Bitmap moved = result(200, 100);
        assertEquals(Color.RED, moved.getPixel(160, 50));
        assertEquals(Color.BLUE, moved.getPixel(100, 50));

        // Two fingers spread from 20 px to 80 px apart around the shape's centre: 4x larger.
        assertEquals(Color.BLUE, moved.getPixel(160, 90));
        // The pointer-index bits mark the second finger, index 1, going down; the two fingers sit
        // 10 px either side of 160,50.
        view.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[]{150, 50}, new float[]{170, 50}));
        // Both midpoints stay at 160,50, so the pinch grows the shape without moving it, and
        // 160,90, 40 px below the centre, turns sharp.
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, new float[]{120, 50}, new float[]{200, 50}));
        assertEquals(Color.RED, result(200, 100).getPixel(160, 90));
    }

    @Test
    public void invertSwapsSharpAndBlurred() {
        // After inverting, the centre shows the blurred copy and the corner the photo.
        view.invertMask(0, 0, true);
        Bitmap out = result(200, 100);
        assertEquals(Color.BLUE, out.getPixel(100, 50));
        assertEquals(Color.RED, out.getPixel(5, 5));
    }

    @Test
    public void savedResultIsScaledToTheCanvasAndFrameTakesTheColour() {
        // With the border flag on and colour #00FF00 the ring frame draws green; the point 60 px
        // right of the scaled centre is about 0.86 of the 70 px radius, inside the ring.
        view.setIsWhiteFrameBorder(true);
        view.setColor("#00FF00");
        // A 400 by 200 canvas is twice the view size, so the centre moves to 200,100 and the mask
        // scales with it.
        Bitmap out = result(400, 200);
        assertEquals(Color.RED, out.getPixel(200, 100));
        assertEquals(Color.BLUE, out.getPixel(20, 20));
        // The ring frame of shape 1 lies between 0.74 and 1.0 of the mask's radius (70 px here).
        assertEquals(Color.GREEN, out.getPixel(200 + 60, 100));
        // A second save draws the background untinted.
        assertEquals(Color.BLUE, result(400, 200).getPixel(20, 20));
        // With false as the last argument the frame is no longer drawn, so the ring point shows
        // the sharp photo again.
        view.setFrameVisible('l', 0f, true, 'a', 'l', false);
        assertEquals(Color.RED, result(400, 200).getPixel(200 + 60, 100));
    }
}
