/*
 * Robolectric tests of BlurEditorView's curve tool, run with native graphics so bitmaps are really
 * drawn. open() builds the view on a 40x20 bitmap, records the applied bitmap and whether onBitmap
 * ran on the main looper, then lays it out at screen size. Touch events go straight to the curve
 * editor, the first child of its container. masterPoints reads the master control points out of
 * the private FilterChain by reflection. The tests check that a drag adds and moves a point, that
 * a tap in an occupied column adds none, and that a preset sets the curves and apply delivers the
 * photo.
 */
package blur.background.photo.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

import blur.background.photo.BlurEditorView;
import blur.background.photo.R;
import blur.background.photo.ImagePic.BitmapCallback;
import blur.background.photo.ImagePic.FilterChain;

/** The curve tool (BlurEditorView): points dragged in the curve editor and presets set the tone curve. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CurveToolTest {
    private final AtomicReference<Bitmap> applied = new AtomicReference<>();
    /**
     * Written in onBitmap and only checked after the preset test's polling loop has seen a result.
     */
    private boolean appliedOnMain;

    private BlurEditorView open() {
        BlurEditorView view = new BlurEditorView(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        view.setBitmapCallback('j', 'm', 0f, new BitmapCallback() {
            public void onBitmap(Bitmap bitmap) {
                // The edit screen puts the result into its views: it must come on the main thread.
                appliedOnMain = Looper.myLooper() == Looper.getMainLooper();
                applied.set(bitmap);
            }

            public void onFinished() {
            }
        });
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        return view;
    }

    /**
     * Two reflective hops: the view's "filter" chain, its "toneCurve", then that curve's master
     * "rgbCompositeControlPoints".
     */
    private static PointF[] masterPoints(BlurEditorView view) {
        FilterChain chain = ReflectionHelpers.getField(view, "filter");
        return ReflectionHelpers.getField(ReflectionHelpers.getField(chain, "toneCurve"), "rgbCompositeControlPoints");
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same and metaState is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void draggingAPointBendsTheMasterCurve() {
        BlurEditorView view = open();
        View curve = ((ViewGroup) view.findViewById(R.id.i_gn_qd_nrl_htsyfnsjw_gn_bi)).getChildAt(0);
        // The test assumes a 120 px inset on each side of the plot, so screen x = 120 + plot *
        // curveX; padding + plot / 2 is curve x 0.5.
        int padding = 120;
        float plot = curve.getWidth() - 2 * padding;
        // A new point at x 0.5, dragged up to y 0.8.
        touch(curve, MotionEvent.ACTION_DOWN, padding + plot / 2, padding + plot / 2);
        touch(curve, MotionEvent.ACTION_MOVE, padding + plot / 2, padding + plot * 0.2f);
        touch(curve, MotionEvent.ACTION_UP, padding + plot / 2, padding + plot * 0.2f);
        PointF[] points = masterPoints(view);
        // Three points: the two ends plus the dragged one, which the test expects at index 2 with
        // y 0.8.
        assertEquals(3, points.length);
        assertEquals(0.8f, points[2].y, 0.01f);
    }

    @Test
    public void aTapStraightAboveAPointAddsNoSecondPointInItsColumn() {
        BlurEditorView view = open();
        View curve = ((ViewGroup) view.findViewById(R.id.i_gn_qd_nrl_htsyfnsjw_gn_bi)).getChildAt(0);
        int padding = 120;
        float plot = curve.getWidth() - 2 * padding;
        touch(curve, MotionEvent.ACTION_DOWN, padding + plot / 2, padding + plot / 2);
        touch(curve, MotionEvent.ACTION_UP, padding + plot / 2, padding + plot / 2);
        // Farther than the hit distance from (0.5, 0.5), at the same x.
        touch(curve, MotionEvent.ACTION_DOWN, padding + plot / 2, padding + plot * 0.1f);
        touch(curve, MotionEvent.ACTION_UP, padding + plot / 2, padding + plot * 0.1f);
        assertEquals(3, masterPoints(view).length);
        FilterChain chain = ReflectionHelpers.getField(view, "filter");
        java.util.List<Float> spline = ReflectionHelpers.getField(ReflectionHelpers.getField(chain, "toneCurve"), "rgbCompositeCurve");
        // The curve through (0, 0), (0.5, 0.5) and (1, 1) stays the identity.
        assertEquals(0f, spline.get(200), 1f);
    }

    @Test
    public void presetSetsTheCurvesAndApplyRendersThePhoto() throws Exception {
        BlurEditorView view = open();
        RecyclerView presets = view.findViewById(R.id.i_gn_wjhdhqjwanjb_gn_bi);
        // Position 1 must be the preset named "C2"; selectedMode is static, so its value outlives
        // this view.
        presets.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("C2", BlurEditorView.selectedMode);
        // C2 turns the master curve upside down.
        PointF[] points = masterPoints(view);
        // An inverted master curve: the first point maps to y 1 and the second to y 0.
        assertEquals(1f, points[0].y, 0.001f);
        assertEquals(0f, points[1].y, 0.001f);
        view.findViewById(R.id.i_gn_qd_htsknwr_gn_bi).performClick();
        // Apply renders later on the main looper; polling idles it for up to about 10 s until
        // onBitmap has stored a result.
        for (int i = 0; i < 1000 && applied.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(40, applied.get().getWidth());
        assertTrue(applied.get().getHeight() == 20);
        assertTrue(appliedOnMain);
    }
}
