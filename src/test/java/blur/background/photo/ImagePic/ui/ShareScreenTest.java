/*
 * Opens ImageShareActivity with the file Uri of a saved JPEG and checks what it shows and what it
 * starts. saved() writes a 40 by 20 JPEG under the app's save root, open() passes its Uri in the
 * "ShareBmpPath" extra, and the tests press buttons or touch the image and then read started
 * intents, visibility and translations. A file that does not exist makes the screen show an error
 * toast and finish.
 */
package blur.background.photo.ImagePic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import blur.background.photo.ImagePic.Utils.Constants;
import blur.background.photo.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareScreenTest {
    /** FileProvider keeps the paths of the first test's data folder; each test has its own. */
    @Before
    public void forgetFileProviderPaths() throws Exception {
        // The static path cache is cleared in place so that FileProvider builds its paths from
        // this test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The share screen as an editor's save opens it: the saved JPEG's file Uri under "ShareBmpPath". */
    private static ImageShareActivity open(File saved) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShareActivity.class)
                .putExtra("ShareBmpPath", Uri.fromFile(saved).toString());
        return Robolectric.buildActivity(ImageShareActivity.class, intent).setup().get();
    }

    private static File saved() throws Exception {
        // Constants.saveRoot() decides the folder; FocusBlur/1.jpg is overwritten by each test,
        // and mkdirs covers the first run.
        File file = new File(Constants.saveRoot(), "FocusBlur/1.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 by 20 bitmap at quality 90; its size is what the screen must show and
            // share.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void showsTheSavedImageAndSendsItToTheSystemShareWithAReadGrant() throws Exception {
        ImageShareActivity share = open(saved());
        // The preview's drawable is a BitmapDrawable holding the decoded file at its full 40 by
        // 20.
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.i_gn_xmfwjGruUwjanjbNrlAnjb_gn_bi)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(20, shown.getHeight());

        share.findViewById(R.id.i_gn_xmfwjRtwj_gn_bi).performClick();
        // The share button starts a chooser, and the send intent is its EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("blur.background.photo.fileProvider", stream.getAuthority());
        // Reading the content Uri back through the resolver decodes the same 40 px wide image, so
        // the Uri reaches the saved file.
        assertEquals(40, BitmapFactory.decodeStream(share.getContentResolver().openInputStream(stream)).getWidth());
    }

    @Test
    public void theTwoShareButtonsLaunchTheFirstAndSecondImageApp() throws Exception {
        ImageShareActivity share = open(saved());
        // With no image app yet, the system chooser opens instead.
        share.findViewById(R.id.i_gn_xmfwjKfhjgttp_gn_bi).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());
        for (String pkg : new String[]{"first.app", "second.app"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.name = pkg + ".Share";
            shadowOf(share.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
        }
        share.findViewById(R.id.i_gn_xmfwjKfhjgttp_gn_bi).performClick();
        // The first button opens the first app found and the second button the second.
        assertEquals("first.app", shadowOf(share).getNextStartedActivity().getComponent().getPackageName());
        share.findViewById(R.id.i_gn_xmfwjNsxyflwfr_gn_bi).performClick();
        assertEquals("second.app", shadowOf(share).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aTapZoomsTheImageAndALeftSwipeSlidesThePanelOutUntilTheNextTap() throws Exception {
        ImageShareActivity share = open(saved());
        // image is the view tapped to zoom; zoomed is the layer that shows the enlarged copy.
        View image = share.findViewById(R.id.i_gn_xrfqqUwjanjbNrlAnjb_gn_bi);
        View zoomed = share.findViewById(R.id.i_gn_xmfwjGnlUwjanjbNrlAnjb_gn_bi);
        image.performClick();
        assertEquals(View.VISIBLE, zoomed.getVisibility());
        share.findViewById(R.id.i_gn_ytzhm_rfxp_anjb_gn_bi).performClick();
        // Closing hides the layer as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, zoomed.getVisibility());

        View area = share.findViewById(R.id.i_gn_xhwtqqAnjbHtsyfnsjw_gn_bi);
        long now = SystemClock.uptimeMillis();
        // A down at x 300 and an up at x 100 after 100 ms make a 200 px swipe to the left.
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 20, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 20, 0));
        // 1100 ms lets the slide finish before the translations are read: the image has moved left
        // and the view read next has moved down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(image.getTranslationX() < 0);
        assertTrue(share.findViewById(R.id.i_gn_qd_xmfwjtymjw_gn_bi).getTranslationY() > 0);

        image.performClick();
        // Tapping the image again slides everything back, and after the same wait its X
        // translation is 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(0f, image.getTranslationX(), 0f);
    }

    @Test
    public void homeReturnsToTheHomeScreen() throws Exception {
        ImageShareActivity share = open(saved());
        share.findViewById(R.id.i_gn_xmfwjYtuMtrj_gn_bi).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(HomeFocusMainBlurActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP returns to the existing home screen instead of stacking a new one, and the
        // share screen finishes.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(share.isFinishing());
    }

    @Test
    public void aMissingImageShowsSaveErrorAndCloses() {
        // The Uri points at a file that does not exist.
        ImageShareActivity share = open(new File(Environment.getExternalStorageDirectory(), "Pictures/none.jpg"));
        assertEquals("Save Error", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
        // The screen reports result code 1 for this error.
        assertEquals(1, shadowOf(share).getResultCode());
    }
}
