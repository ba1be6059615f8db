/*
 * Tests the filter tool end to end through its views. open() stores a 300x200 bitmap in
 * BitmapFileStore, hands its name over through BaseDialogActivity.pendingMessage, starts
 * CaiJianFuZEXActivity and opens the FILTER item. pick() takes the tool from the overlay and
 * selects the first entry of each of its two lists. BlendShadow replaces GLES20.glBlendColor to
 * capture the constant alpha that the filter base's mix blend sets, so the slider's mix can be
 * checked without reading GL output.
 */
package blur.background.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.util.ArrayList;

import blur.background.photo.ImagePic.BaseDialogActivity;
import blur.background.photo.ImagePic.CropView;
import blur.background.photo.ImagePic.DialogRate.BottomMenuView;
import blur.background.photo.ImagePic.Utils.SingBase.BitmapFileStore;

/** The edit screen's FILTER item: the filter tool opens, apply adds the filtered photo at the slider's mix to the history, cancel adds nothing. */
@RunWith(RobolectricTestRunner.class)
public class FilterToolActivityTest {
    /** Records the constant alpha of GL blends; the host's GL draws nothing. */
    @Implements(GLES20.class)
    public static class BlendShadow extends ShadowGLES20 {
        /**
         * -1 means no blend colour was set; volatile makes a write from any thread visible to the
         * asserting thread.
         */
        static volatile float alpha = -1;

        @Implementation
        protected static void glBlendColor(float red, float green, float blue, float a) {
            // The filter base passes 1 - mix here, so a mix of 0.5 records 0.5.
            alpha = a;
        }
    }

    private CaiJianFuZEXActivity open() {
        // The edit screen reads a file name in the store's folder, as HomeFocusBlurActivity publishes it.
        BitmapFileStore.saveBitmap("m_JPG1", 'w', "filter_test", Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        // The activity reads this name while it is created to load the bitmap saved above, so it
        // must be set before buildActivity.
        BaseDialogActivity.pendingMessage = "filter_test";
        CaiJianFuZEXActivity activity = Robolectric.buildActivity(CaiJianFuZEXActivity.class).setup().get();
        activity.onItemClick(BottomMenuView.MenuItem.FILTER);
        // Runs the posted work that puts the tool into the overlay before pick looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Picks the first category, then its first preset; both lists must be populated or the clicks
     * reach no filter.
     */
    private static CropView pick(CaiJianFuZEXActivity activity) {
        ViewGroup overlay = activity.findViewById(R.id.i_gn_qfdtzy_jinytw_htsyfnsjw_gn_bi);
        // The tool is the overlay's only child while it is open; the tests check that the overlay
        // is empty again once it closes.
        CropView tool = (CropView) overlay.getChildAt(0);
        ((FilterItemView) tool.findViewById(R.id.i_gn_knqyjwlwtzu7_gn_bi)).getChildAt(0).performClick();
        ((AdapterView<?>) tool.findViewById(R.id.i_gn_mweqaKnqyjw7_gn_bi)).performItemClick(null, 0, 0);
        return tool;
    }

    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text matches; if none matches, get(0) throws and the test
        // fails.
        found.get(0).performClick();
    }

    @Test
    @Config(shadows = BlendShadow.class)
    public void applyPushesTheFilteredPhoto() throws Exception {
        CaiJianFuZEXActivity activity = open();
        // Kept so the result can be compared by identity after apply.
        Bitmap before = HomeFocusBlurTailorImageActivity.sourceBitmap;
        CropView tool = pick(activity); // the first preset is a FilterGroup
        ((SeekBar) ((ViewGroup) tool.getChildAt(0)).getChildAt(1)).setProgress(50);
        click(tool, "Apply");
        ViewGroup overlay = activity.findViewById(R.id.i_gn_qfdtzy_jinytw_htsyfnsjw_gn_bi);
        // Apply finishes asynchronously; the loop idles and sleeps for up to about 10 s until the
        // tool has removed itself.
        for (int i = 0; i < 1000 && overlay.getChildCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, overlay.getChildCount());
        // A different bitmap of the same 300x200 size shows the photo was replaced by the filtered
        // one without a resize.
        assertTrue(HomeFocusBlurTailorImageActivity.sourceBitmap != before);
        assertEquals(300, HomeFocusBlurTailorImageActivity.sourceBitmap.getWidth());
        assertEquals(200, HomeFocusBlurTailorImageActivity.sourceBitmap.getHeight());
        assertTrue(activity.findViewById(R.id.i_gn_nrl_zsit_gn_bi).isSelected());
        // Progress 50 became mix 0.5, and 1 - 0.5 = 0.5 is the alpha recorded by the shadow.
        assertEquals(0.5f, BlendShadow.alpha, 0.001f);
    }

    @Test
    public void cancelKeepsThePhoto() {
        CaiJianFuZEXActivity activity = open();
        Bitmap before = HomeFocusBlurTailorImageActivity.sourceBitmap;
        click(pick(activity), "Cancel");
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.i_gn_qfdtzy_jinytw_htsyfnsjw_gn_bi)).getChildCount());
        // assertSame: cancel must keep the same bitmap instance, not an equal copy.
        assertSame(before, HomeFocusBlurTailorImageActivity.sourceBitmap);
    }
}
