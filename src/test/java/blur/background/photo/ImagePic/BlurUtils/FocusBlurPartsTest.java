package blur.background.photo.ImagePic.BlurUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import blur.background.photo.BlurEffectList;
import blur.background.photo.BlurProcessor;
import blur.background.photo.Geometry;
import blur.background.photo.R;
import blur.background.photo.StrokeCanvas;
import blur.background.photo.ImagePic.BlurPanelView;
import blur.background.photo.ImagePic.CoordinateMapper;
import blur.background.photo.ImagePic.Utils.SingBase.EffectUtils;

/** The focus-blur editor's parts that run without the screen: tool bar, effect panel, brush, zoom, CPU blur. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FocusBlurPartsTest {

    private Activity show(View view) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view, new ViewGroup.LayoutParams(400, 400));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void toolBarReportsTheTappedToolUnderTheModeTheScreenSwitchesOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ItemPickerView picker = new ItemPickerView(activity, null);
        List<ModeHolder.Mode> picked = new ArrayList<>();
        picker.setItemListener(0, 0f, item -> picked.add(item.getMode()));
        show(picker);
        RecyclerView list = picker.findViewById(R.id.i_gn_ifyf_qnxy_gn_bi);
        list.getChildAt(0).findViewById(R.id.i_gn_nyjr_wtty_gn_bi).performClick();
        list.getChildAt(4).findViewById(R.id.i_gn_nyjr_wtty_gn_bi).performClick();
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(List.of(ModeHolder.Mode.EFFECT, ModeHolder.Mode.COLOR), picked);
    }

    @Test
    public void effectPanelHandsOnTheTappedEffect() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlurPanelView panel = new BlurPanelView(activity);
        List<ListenerHolder> chosen = new ArrayList<>();
        panel.setListener(0, true, new BlurPanelView.BlurPanelListener() {
            @Override public void onSizeChanged(int index) { }
            @Override public void onEffectSelected(ListenerHolder tf) { chosen.add(tf); }
            @Override public void onProgressChanged(int size) { }
            @Override public void onProgressFinished(int index) { }
        });
        show(panel);
        RecyclerView list = panel.findViewById(R.id.i_gn_qnxy_gqzwjkkjhy_gn_bi);
        list.getChildAt(1).performClick();
        assertEquals(BlurEffectList.BlurEffectType.MOTION_H, chosen.get(0).getListener(0f));
        assertEquals(16, list.getAdapter().getItemCount());
    }

    @Test
    public void brushPaintsTheMaskAndUndoAndInvertChangeIt() {
        Bitmap[] mask = new Bitmap[1];
        StrokeCanvas canvas = new StrokeCanvas(null, 1000, 500, b -> mask[0] = b);
        canvas.setZoomScale("", 0f, 0.05f);
        canvas.handleTouch(0f, touch(MotionEvent.ACTION_DOWN, 0, 0), 0.2f, 0.5f, 1f);
        for (float x = 0.25f; x <= 0.5f; x += 0.05f) {
            canvas.handleTouch(0f, touch(MotionEvent.ACTION_MOVE, 0, 0), x, 0.5f, 1f);
        }
        canvas.handleTouch(0f, touch(MotionEvent.ACTION_UP, 0, 0), 0.5f, 0.5f, 1f);
        int painted = mask[0].getPixel(mask[0].getWidth() * 35 / 100, mask[0].getHeight() / 2);
        assertNotEquals(Color.BLACK, painted);
        assertEquals(Color.BLACK, mask[0].getPixel(5, 5));
        canvas.undo(0f, 0);
        assertEquals(Color.BLACK, mask[0].getPixel(mask[0].getWidth() * 35 / 100, mask[0].getHeight() / 2));
        canvas.startNewPath("", 'i');
        assertNotEquals(Color.BLACK, mask[0].getPixel(5, 5));
    }

    @Test
    public void touchesMapToImageFractionsThroughTheZoomViewsBounds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Geometry zoom = new Geometry(activity);
        show(zoom);
        zoom.setBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        Geometry.Bounds bounds = zoom.getBounds("", true);
        CoordinateMapper mapper = new CoordinateMapper.Builder().build();
        // Fitted into 400x400: 400x200, centred, so the image runs from y 100 to 300.
        float[] p = mapper.mapPoint("", 'v', 100f, 250f, bounds);
        assertEquals(0.25f, p[0], 1e-4);
        assertEquals(0.75f, p[1], 1e-4);
        assertEquals(400f, bounds.getDisplayWidth(), 1e-3);
        assertEquals(2f, bounds.getScale(), 1e-4);
    }

    @Test
    public void cpuBlurSoftensAnEdgeAndKeepsTheSize() {
        Bitmap half = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        half.eraseColor(Color.BLACK);
        for (int y = 0; y < 64; y++) {
            for (int x = 32; x < 64; x++) {
                half.setPixel(x, y, Color.WHITE);
            }
        }
        BlurProcessor processor = new BlurProcessor(64, 64);
        processor.setProgress(8);
        Bitmap blurred = EffectUtils.apply(half, processor);
        assertEquals(64, blurred.getWidth());
        int edge = Color.red(blurred.getPixel(31, 32));
        assertTrue(edge > 20 && edge < 235);
        processor.setProgress(0);
        assertEquals(0, Color.red(EffectUtils.apply(half, processor).getPixel(16, 32)));
    }
}
