/*
 * Launches the app's screens under Robolectric and checks the activities and intents they start.
 * The launcher tests cover the new-user flag, the deletion of a leftover temp file and the
 * two-second delay before home opens, also when the user leaves and comes back. The home tests
 * cover the storage permission asked before the picker, the camera capture written through the
 * FileProvider, and the top bar's settings, effect gallery and rating dialog.
 */
package blur.background.photo.ImagePic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import blur.background.photo.AdConfig;
import blur.background.photo.ImagePic.Base.BaseActivity;
import blur.background.photo.ImagePic.BlurEffectActivity;
import blur.background.photo.ImagePic.BlurUtils.HomeFocusBlurActivity;
import blur.background.photo.R;
import blur.background.photo.SelectImageActivity;
import blur.background.photo.rate.RateDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Both storage permissions, requested and granted together; index 0 is the first one asked
     * for.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The click debounce and FileProvider's paths are static; each test starts with a fresh clock and data folder. */
    @Before
    public void forgetStaticState() throws Exception {
        Field click = BaseActivity.ViewChecker.class.getDeclaredField("lastClickTime");
        click.setAccessible(true);
        // -1 clears the recorded click so the first click of a test is not dropped by the
        // debounce.
        click.setLong(null, -1);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The map is cleared in place so that FileProvider builds its paths again from this test's
        // folders.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Builds the launcher through create, start and resume with the given intent.
     */
    private static Activity launch(Intent intent) {
        return Robolectric.buildActivity(StarActiviry.class, intent).setup().get();
    }

    @Test
    public void theLauncherMarksTheNewUserEmptiesTheCacheAndOpensHomeAfterTwoSeconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A file left in the temp folder; the launcher must delete it on start.
        File left = new File(Environment.getExternalStorageDirectory(), ".blurphototmpb/big.jpg");
        left.getParentFile().mkdirs();
        assertTrue(left.createNewFile());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The package's launch intent resolves to the launcher activity, so the test starts the
        // app the way the system would.
        assertEquals(StarActiviry.class.getName(), intent.getComponent().getClassName());

        Activity start = launch(intent);
        assertTrue(AdConfig.isNewUser(0, 0, "", app));
        assertFalse(left.exists());
        // At 1900 ms no activity has started; 100 ms later, at 2000 ms, home starts and the
        // launcher finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(start).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(HomeFocusMainBlurActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(start.isFinishing());
        // Home must also set up from the exact intent the launcher sent.
        Robolectric.buildActivity(HomeFocusMainBlurActivity.class, home).setup();

        // A second launch reports isNewUser false, so only the first launch counts as new.
        launch(intent);
        assertFalse(AdConfig.isNewUser(0, 0, "", app));
    }

    @Test
    public void leavingTheLauncherBeforeTwoSecondsOpensNoHomeUntilTheUserComesBack() {
        // The user leaves the launch screen at once: home must not open behind their back, only 2 s after they return.
        ActivityController<StarActiviry> controller = Robolectric.buildActivity(StarActiviry.class).setup();
        controller.pause().stop();
        // Three seconds is longer than the two-second delay, so a timer left running while stopped
        // would already have opened home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // After returning, two seconds of idling are enough for home to open.
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent home = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(HomeFocusMainBlurActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void eachHomeButtonAsksForStorageAndOpensThePickerWithItsFunction() {
        // Each row pairs a home button with the number the picker must receive in its "function"
        // extra.
        int[][] buttons = {{R.id.ll_blur_bt, 1}, {R.id._ll_shapbt, 16}, {R.id.ll_bgblur_bt, 17}};
        for (int[] button : buttons) {
            // A new home screen per button keeps one click from carrying into the next; the
            // one-second idle lets posted start-up work run.
            HomeFocusMainBlurActivity home = Robolectric.buildActivity(HomeFocusMainBlurActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            home.findViewById(button[0]).performClick();
            ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
            assertEquals(STORAGE[0], asked.requestedPermissions[0]);
            // Robolectric records the permission request as a started activity with this action;
            // no picker starts before the answer.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
            assertNull(shadowOf(home).getNextStartedActivity());

            shadowOf(home.getApplication()).grantPermissions(STORAGE);
            // Result codes of 0 mean both permissions were granted.
            home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
            Intent picker = shadowOf(home).getNextStartedActivity();
            assertEquals(SelectImageActivity.class.getName(), picker.getComponent().getClassName());
            assertEquals(button[1], picker.getIntExtra("function", 0));
            // Denying again resets the shared application, so the next button has to ask afresh.
            shadowOf(home.getApplication()).denyPermissions(STORAGE);
        }
    }

    @Test
    public void theCameraWritesThroughTheFileProviderAndItsPhotoOpensTheFocusBlurEditor() {
        HomeFocusMainBlurActivity home = Robolectric.buildActivity(HomeFocusMainBlurActivity.class).setup().get();
        // With camera and storage already granted, the click goes straight to the capture intent.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, STORAGE[0], STORAGE[1]);
        home.findViewById(R.id.iv_carme).performClick();

        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra("output");
        assertEquals("blur.background.photo.fileProvider", output.getAuthority());
        // The write grant flag lets the camera app write to the content Uri it is given.
        assertTrue((camera.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);

        // RESULT_OK with no data still opens the editor, whose "uri" extra points at the capture
        // file under the external ".tmpb" folder rather than at returned data.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeFocusBlurActivity.class.getName(), editor.getComponent().getClassName());
        Uri photo = editor.getParcelableExtra("uri");
        assertEquals(new File(Environment.getExternalStorageDirectory(), ".tmpb/image_capture.jpg").getPath(), photo.getPath());
    }

    @Test
    public void theTopBarOpensSettingsTheEffectGalleryAndTheRatingDialog() {
        HomeFocusMainBlurActivity home = Robolectric.buildActivity(HomeFocusMainBlurActivity.class).setup().get();
        home.findViewById(R.id.ivbt_seting).performClick();
        // The settings button opens SetingSZActivity.
        assertEquals(SetingSZActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tv_effects).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(BlurEffectActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery learns it was opened from home through a non-null "is_fromhome" extra.
        assertNotNull(gallery.getStringExtra("is_fromhome"));

        home.findViewById(R.id.iv_dialog_rate).performClick();
        // Lets the fragment transaction for the rating dialog commit before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((RateDialog) home.getSupportFragmentManager().getFragments().get(0)).getView();
        dialog.findViewById(R.id.rate).performClick();
        // The rate button opens the app's store page, built from its package name.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), store.getDataString());
        dialog.findViewById(R.id.suggest).performClick();
        // The suggest button starts a chooser, and the mail intent travels in its EXTRA_INTENT.
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        dialog.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing dismisses the dialog, leaving no fragment once the looper has run.
        assertTrue(home.getSupportFragmentManager().getFragments().isEmpty());
    }
}
