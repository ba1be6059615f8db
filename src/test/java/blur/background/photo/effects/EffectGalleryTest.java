/*
 * Robolectric tests of BlurEffectActivity's effect gallery, fed by a ServerSocket from the Packs
 * helper that serves the given bytes. Each test sets up a group titled "Blur" pointing at that
 * server, with the packs Soft and Glow. It opens the gallery from home, taps the Glow entry and
 * drives the action button of the bar added to the container. The first test checks that a zip
 * download is extracted into the pack folder, that the zip is removed, and that a second tap opens
 * the image picker and finishes the gallery. The second checks that a body which is not a zip
 * leaves the download label.
 */
package blur.background.photo.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.ImagePic.BlurEffectActivity;
import blur.background.photo.ImagePic.DialogRate.EffectBarView;
import blur.background.photo.R;
import blur.background.photo.SelectImageActivity;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Compiles once SelectImageActivity is in the build (pom testExcludes until then).
@RunWith(RobolectricTestRunner.class)
public class EffectGalleryTest {
    @Test
    public void galleryListsPacksAndTheBarDownloadsAndAppliesOne() throws Exception {
        // Three entries, so the extracted pack folder should hold three files.
        byte[] zip = Packs.zip("a.png", "b.png", "c.png");
        // try-with-resources closes the socket when the test ends, failing or not.
        try (ServerSocket server = Packs.serve(zip)) {
            Packs.group("Blur", Packs.url(server), "Soft", "Glow");
            BlurEffectActivity activity = Robolectric.buildActivity(BlurEffectActivity.class,
                    new Intent().putExtra("is_fromhome", "1")).setup().get();
            RecyclerView grid = activity.findViewById(R.id.i_gn_wjhdhqjwanjb_gn_bi);
            // the banner (flagged Soft), the group title, then one entry per pack
            assertEquals(4, grid.getAdapter().getItemCount());
            assertEquals("Blur", ((TextView) grid.findViewHolderForAdapterPosition(1).itemView).getText().toString());
            grid.findViewHolderForAdapterPosition(3).itemView.performClick();

            ViewGroup container = activity.findViewById(R.id.i_gn_qd_jkkjhy_fhy_wtty_gn_bi);
            // The bar is the container's second child.
            EffectBarView bar = (EffectBarView) container.getChildAt(1);
            assertEquals(2, ((RecyclerView) bar.findViewById(R.id.i_gn_wjhdhqjwanjb_gn_bi)).getAdapter().getItemCount());
            TextView action = bar.findViewById(R.id.i_gn_gys_itbsqtfi_gn_bi);
            action.performClick();
            // The download finishes later; await polls until the label switches to the string
            // shown once a pack is ready.
            Packs.await(() -> action.getText().toString().equals(activity.getString(R.string.v_gn_wjx_itbsqtfi_fuuqd_gn_bi)));
            assertEquals(3, new File(Packs.root(), "Glow").list().length);
            // The archive is deleted after extraction.
            assertFalse(new File(Packs.root(), "Glow.zip").exists());

            // Tapping the same button after the download opens the image picker.
            action.performClick();
            Intent picker = shadowOf(activity).getNextStartedActivity();
            assertEquals(SelectImageActivity.class.getName(), picker.getComponent().getClassName());
            // The picker must receive function 4; 0 is the default for an absent extra.
            assertEquals(4, picker.getIntExtra("function", 0));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void aPackDownloadThatIsNoZipKeepsTheDownloadLabel() throws Exception {
        // The user downloads a pack whose body is not a zip: nothing is extracted, so the button must still offer the download.
        try (ServerSocket server = Packs.serve("not a zip archive".getBytes("UTF-8"))) {
            Packs.group("Blur", Packs.url(server), "Soft", "Glow");
            BlurEffectActivity activity = Robolectric.buildActivity(BlurEffectActivity.class,
                    new Intent().putExtra("is_fromhome", "1")).setup().get();
            ((RecyclerView) activity.findViewById(R.id.i_gn_wjhdhqjwanjb_gn_bi)).findViewHolderForAdapterPosition(3).itemView.performClick();
            ViewGroup container = activity.findViewById(R.id.i_gn_qd_jkkjhy_fhy_wtty_gn_bi);
            TextView action = container.getChildAt(1).findViewById(R.id.i_gn_gys_itbsqtfi_gn_bi);
            action.performClick();
            // Clickable again means the download attempt has ended.
            Packs.await(action::isClickable);
            assertEquals(activity.getString(R.string.v_gn_wjx_itbsqtfi_itbsqtfi_gn_bi), action.getText().toString());
        }
    }
}
