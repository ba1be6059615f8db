/*
 * Drives the pack manager screen under Robolectric against packs written to external storage by
 * Packs. setUp writes a three-pack group and unpacks two of them. open() launches the activity and
 * returns its list, and count() reads the image-count text from one row. The tests check three
 * things: the listed rows; that a drag followed by the save click stores new positions under
 * effect_order and reorders a fresh screen; and that delete empties a pack folder while keeping
 * the folder.
 */
package blur.background.photo.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.ImagePic.DialogRate.ManagerUtilsaaActivity;
import blur.background.photo.ImagePic.FileUtils;
import blur.background.photo.ImagePic.ImageListView;
import blur.background.photo.R;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackManagerTest {
    /**
     * Application context for FileUtils reads and writes, so values stored here are the ones the
     * activity reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Folder of the one-image Soft pack, kept so the delete test can inspect it after the click.
     */
    private File soft;

    @Before
    public void setUp() throws Exception {
        // Rain is not downloaded, so the manager lists only Soft (1 image) and Glow (2 images).
        Packs.group("Blur", "http://127.0.0.1:9/packs", "Soft", "Glow", "Rain");
        soft = Packs.unpacked("Soft", 1);
        Packs.unpacked("Glow", 2);
    }

    private RecyclerView open() {
        // Each call builds a new activity through create, start and resume, so a second call shows
        // state loaded again from storage.
        return Robolectric.buildActivity(ManagerUtilsaaActivity.class).setup().get().findViewById(R.id.i_gn_wjhdhqjwanjb_gn_bi);
    }

    private static String count(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row not laid out, so callers only
        // ask for rows the first layout bound.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.i_gn_yjcy_sfrj_gn_bi)).getText().toString();
    }

    @Test
    public void listsDownloadedPacksAndDraggingStoresTheNewOrder() throws Exception {
        RecyclerView list = open();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("1", count(list, 0));
        // touchHelper is private in ImageListView, the list's parent, and mCallback is private in
        // ItemTouchHelper; reflection reaches the callback so onMove can be called as a drag would
        // call it.
        Field helper = ImageListView.class.getDeclaredField("touchHelper");
        helper.setAccessible(true);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper.get(list.getParent())))
                .onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        ((android.app.Activity) list.getContext()).findViewById(R.id.i_gn_gys_itsj_gn_bi).performClick();
        // After rows 0 and 1 are swapped, the save click stores Glow at 0 and Soft at 1, so the
        // reopened list shows Glow's 2 images first and Soft's 1 second.
        assertEquals("0", FileUtils.getValue(app, "effect_order", "Glow"));
        assertEquals("1", FileUtils.getValue(app, "effect_order", "Soft"));
        RecyclerView reopened = open();
        assertEquals("2", count(reopened, 0));
        assertEquals("1", count(reopened, 1));
    }

    @Test
    public void deleteEmptiesThePackFolderAndClearsItsMark() {
        // Soft gets a stored position first, so the test can see delete reset it to 0.
        FileUtils.putValue(app, "effect_order", "Soft", "1");
        RecyclerView list = open();
        assertEquals("1", count(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.i_gn_gys_ijqjyj_gn_bi).performClick();
        assertEquals(0, soft.list().length);
        assertEquals("0", FileUtils.getValue(app, "effect_order", "Soft"));
        assertEquals(1, list.getAdapter().getItemCount());
        // The folder itself survives the delete; only its files are removed.
        assertTrue(soft.exists());
    }

    @Test
    public void tappingADeletedRowBeforeTheNextLayoutIsIgnored() {
        // The user deletes Soft's row and taps that row again before the list lays out: the tap must not crash.
        RecyclerView list = open();
        // The row view is taken before the delete, so the second click reaches a row whose item is
        // already gone from the adapter.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.i_gn_gys_ijqjyj_gn_bi).performClick();
        row.performClick();
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
