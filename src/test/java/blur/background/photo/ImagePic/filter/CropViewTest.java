package blur.background.photo.ImagePic.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import blur.background.photo.FilterItemView;
import blur.background.photo.ImagePic.BitmapCallback;
import blur.background.photo.ImagePic.CropView;
import blur.background.photo.ImagePic.FileUtils;
import blur.background.photo.R;

/** The filter tool: open on a photo, pick a preset, apply or cancel; the like list. */
@RunWith(RobolectricTestRunner.class)
public class CropViewTest {
    private Activity activity;
    private CropView cropView;
    private final ArrayList<Bitmap> results = new ArrayList<>();
    private int finished;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        cropView = new CropView(activity, Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        cropView.setBitmapCallback('j', 'm', 0f, new BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                results.add(bitmap);
            }

            @Override
            public void onFinished() {
                finished++;
            }
        });
        activity.setContentView(cropView);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens category 4 (L presets, with their own intensities) and picks its first preset. */
    private void pickFirstLegacyPreset() {
        ((FilterItemView) cropView.findViewById(R.id.i_gn_knqyjwlwtzu9_gn_bi)).getChildAt(0).performClick();
        AdapterView<?> grid = cropView.findViewById(R.id.i_gn_mweqaKnqyjw9_gn_bi);
        assertEquals(12, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
    }

    private void click(String text) {
        ArrayList<View> found = new ArrayList<>();
        cropView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 1000 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void applyReturnsTheFilteredPhotoAtItsSize() throws Exception {
        pickFirstLegacyPreset();
        assertEquals("L1", CropView.context);
        click("Apply");
        awaitResult();
        assertEquals(1, results.size());
        assertEquals(300, results.get(0).getWidth());
        assertEquals(200, results.get(0).getHeight());
    }

    @Test
    public void cancelReturnsNothing() throws Exception {
        pickFirstLegacyPreset();
        click("Cancel");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, finished);
        assertTrue(results.isEmpty());
    }

    @Test
    public void likeButtonAddsAndRemovesThePreset() {
        pickFirstLegacyPreset();
        View like = cropView.findViewById(R.id.i_gn_gys_knqyjw_qnpj_gn_bi);
        assertEquals(View.VISIBLE, like.getVisibility());
        like.performClick();
        assertEquals("L1,Kind062,filter/image/image_4.jpg", FileUtils.getValue(activity, "FilterLike", "IsFilterLike"));
        assertTrue(like.isSelected());
        // The liked preset follows ORI in category 0.
        ((FilterItemView) cropView.findViewById(R.id.i_gn_knqyjwlwtzu5_gn_bi)).getChildAt(0).performClick();
        AdapterView<?> liked = cropView.findViewById(R.id.i_gn_mweqaKnqyjw5_gn_bi);
        assertEquals(2, liked.getAdapter().getCount());
        liked.performItemClick(null, 1, 1);
        assertTrue(like.isSelected());
        like.performClick();
        assertEquals("", FileUtils.getValue(activity, "FilterLike", "IsFilterLike"));
        assertFalse(like.isSelected());
    }
}
