/*
 * Opens CropView inside a bare activity, picks the first preset of one category and toggles its
 * like button, checking the stored preference value, the button's selected state and the liked
 * list in category 0. Liking and then unliking the same preset must return the stored value to an
 * empty string.
 */
package blur.background.photo.ImagePic.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import blur.background.photo.FilterItemView;
import blur.background.photo.ImagePic.CropView;
import blur.background.photo.ImagePic.FileUtils;
import blur.background.photo.R;

/** The filter tool's like list (apply and cancel: FilterToolActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class CropViewTest {
    @Test
    public void likeButtonAddsAndRemovesThePreset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CropView cropView = new CropView(activity, Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        activity.setContentView(cropView);
        // Runs work posted to the main looper so that the category tabs and lists exist before the
        // clicks.
        shadowOf(Looper.getMainLooper()).idle();
        // Category 4 (L presets), its first preset.
        ((FilterItemView) cropView.findViewById(R.id.i_gn_knqyjwlwtzu9_gn_bi)).getChildAt(0).performClick();
        ((AdapterView<?>) cropView.findViewById(R.id.i_gn_mweqaKnqyjw9_gn_bi)).performItemClick(null, 0, 0);
        View like = cropView.findViewById(R.id.i_gn_gys_knqyjw_qnpj_gn_bi);
        assertEquals(View.VISIBLE, like.getVisibility());
        like.performClick();
        // The stored value lists the liked preset's fields separated by commas; with one like
        // there is one entry.
        assertEquals("L1,Kind062,filter/image/image_4.jpg", FileUtils.getValue(activity, "FilterLike", "IsFilterLike"));
        assertTrue(like.isSelected());
        // The liked preset follows ORI in category 0.
        ((FilterItemView) cropView.findViewById(R.id.i_gn_knqyjwlwtzu5_gn_bi)).getChildAt(0).performClick();
        AdapterView<?> liked = cropView.findViewById(R.id.i_gn_mweqaKnqyjw5_gn_bi);
        // Category 0 now holds two items, ORI and the liked preset, so position 1 selects the
        // liked one.
        assertEquals(2, liked.getAdapter().getCount());
        liked.performItemClick(null, 1, 1);
        // Choosing the preset from the liked list still shows it as liked; pressing like again
        // removes it and empties the stored value.
        assertTrue(like.isSelected());
        like.performClick();
        assertEquals("", FileUtils.getValue(activity, "FilterLike", "IsFilterLike"));
        assertFalse(like.isSelected());
    }
}
