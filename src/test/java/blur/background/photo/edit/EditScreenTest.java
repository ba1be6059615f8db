/*
 * Robolectric tests of CaiJianFuZEXActivity, the edit screen, on a red 400x300 photo. start()
 * saves the photo through BitmapFileStore under a unique name and puts that name in the static
 * BaseDialogActivity.pendingMessage. Only after that does it build the activity, which has to find
 * the photo by that name. Helpers read the shown bitmap from the Geometry view and the undo and
 * redo state from selected indicators, and open tools into the tool container. The tests cover a
 * square crop entering the history, stepping back and forward, and a Next double tap that must
 * save one JPEG and open the share screen once.
 */
package blur.background.photo.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.function.BooleanSupplier;

import blur.background.photo.CaiJianFuZEXActivity;
import blur.background.photo.CutEditView;
import blur.background.photo.Geometry;
import blur.background.photo.HomeFocusBlurTailorImageActivity;
import blur.background.photo.R;
import blur.background.photo.ImagePic.BaseDialogActivity;
import blur.background.photo.ImagePic.DialogRate.BottomMenuView;
import blur.background.photo.ImagePic.Utils.Constants;
import blur.background.photo.ImagePic.Utils.SingBase.BitmapFileStore;
import blur.background.photo.ImagePic.ui.ImageShareActivity;

/** The edit screen, started as HomeFocusBlurActivity's save starts it, with a 400x300 photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditScreenTest {
    private CaiJianFuZEXActivity activity;

    private void start() {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The nanoTime suffix makes each run's name unique, so a file left by an earlier test
        // cannot be picked up.
        String name = "test_big_" + System.nanoTime();
        BitmapFileStore.saveBitmap("m_JPG1", 'w', name, photo);
        // Must be set before buildActivity, since the activity starts from the name it finds here.
        BaseDialogActivity.pendingMessage = name;
        activity = Robolectric.buildActivity(CaiJianFuZEXActivity.class).setup().get();
    }

    /** Idles the main looper until done, 10 s at most. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private ViewGroup tools() {
        return activity.findViewById(R.id.i_gn_qfdtzy_jinytw_htsyfnsjw_gn_bi);
    }

    private Bitmap shown() {
        // The first child of the photo container is a Geometry; its bitmap is the photo currently
        // shown.
        return ((Geometry) ((ViewGroup) activity.findViewById(R.id.i_gn_qfdtzy_htsyfnsjw_gn_bi)).getChildAt(0)).getBitmap();
    }

    private boolean canStepBack() {
        // Stepping back is available exactly when this indicator is selected.
        return activity.findViewById(R.id.i_gn_nrl_zsit_gn_bi).isSelected();
    }

    private static void tap(ViewGroup tool, int listId, int item) {
        // Idling first lets the list bind its rows so the view holder lookup finds one.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = tool.findViewById(listId);
        list.findViewHolderForAdapterPosition(item).itemView.performClick();
    }

    /** Editor, preset 1:1, save: the square crop is shown, kept as the source and put into the history. */
    private void cropSquare() throws InterruptedException {
        activity.onItemClick(BottomMenuView.MenuItem.EDITOR);
        // The tool is added to the container later, not during onItemClick, so the test waits for
        // a child.
        idleUntil(() -> tools().getChildCount() > 0);
        CutEditView crop = (CutEditView) tools().getChildAt(0);
        // Position 3 is the 1:1 preset.
        tap(crop, R.id.i_gn_wjhdhqjwanjb_wfynt_gn_bi, 3);
        crop.findViewById(R.id.i_gn_qd_htsknwr_gn_bi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cropSavePutsTheCroppedPhotoIntoTheHistory() throws Exception {
        start();
        // A freshly opened screen has no history to step back through.
        assertFalse(canStepBack());
        cropSquare();
        // Saving removes the crop tool from the container.
        assertEquals(0, tools().getChildCount());
        assertEquals(300, shown().getWidth());
        assertEquals(300, shown().getHeight());
        // The static sourceBitmap becomes the 300 px crop, so later tools start from it.
        assertEquals(300, HomeFocusBlurTailorImageActivity.sourceBitmap.getWidth());
        assertTrue(canStepBack());
    }

    @Test
    public void undoAndRedoStepThroughTheHistory() throws Exception {
        start();
        cropSquare();
        activity.findViewById(R.id.i_gn_anjb_zsit_gn_bi).performClick();
        // Stepping back shows the 400 px original again, clears undo and turns on redo.
        assertEquals(400, shown().getWidth());
        assertFalse(canStepBack());
        assertTrue(activity.findViewById(R.id.i_gn_nrl_wjit_gn_bi).isSelected());
        activity.findViewById(R.id.i_gn_anjb_wjit_gn_bi).performClick();
        assertEquals(300, shown().getWidth());
        assertTrue(canStepBack());
        assertFalse(activity.findViewById(R.id.i_gn_nrl_wjit_gn_bi).isSelected());
        // Stepped back again, the editor starts from the 400x300 photo shown: saved as it opens, it stays 400 wide.
        activity.findViewById(R.id.i_gn_anjb_zsit_gn_bi).performClick();
        activity.onItemClick(BottomMenuView.MenuItem.EDITOR);
        idleUntil(() -> tools().getChildCount() > 0);
        tools().getChildAt(0).findViewById(R.id.i_gn_qd_htsknwr_gn_bi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(400, shown().getWidth());
    }

    @Test
    public void nextSavesAJpegAndOpensTheShareScreenOnce() throws Exception {
        start();
        View next = activity.findViewById(R.id.i_gn_qd_itsj_gn_bi);
        next.performClick();
        // Two taps back to back, well within the one second the check below relies on.
        next.performClick();
        Intent[] share = new Intent[1];
        // A one-element array because the lambda can only capture effectively final locals;
        // polling stops once a started activity is recorded.
        idleUntil(() -> (share[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(share[0]);
        assertEquals(ImageShareActivity.class.getName(), share[0].getComponent().getClassName());
        // The extra holds a Uri string; its path is the saved file.
        File saved = new File(Uri.parse(share[0].getStringExtra("ShareBmpPath")).getPath());
        assertTrue(saved.getPath().startsWith(new File(Constants.saveRoot(), "FocusBlur").getPath()));
        assertTrue(saved.getName().endsWith(".jpg") && saved.length() > 0);
        // The second tap came within a second: no second save, no second share screen.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes what it returns, so null here means no second activity
        // was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
