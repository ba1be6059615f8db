package blur.background.photo.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareLauncherTest {
    /** FileProvider keeps the paths of the first test's data folder; each test has its own. */
    @Before
    public void forgetFileProviderPaths() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static void addImageApp(Activity activity, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Share";
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, info);
    }

    @Test
    public void sendsTheImageAndTextToTheTargetsAppThroughTheFileProvider() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        addImageApp(activity, "first.app");
        addImageApp(activity, "second.app");

        ShareLauncher.share(activity, ShareTarget.SECONDARY, "sharefb", ShareHelper.getShareContent(activity),
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("second.app", sent.getComponent().getPackageName());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=blur.background.photo"));
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("blur.background.photo.fileProvider", stream.getAuthority());
        assertTrue(activity.getContentResolver().openInputStream(stream).read() >= 0);
    }

    @Test
    public void withoutSuchAnAppTheSystemChooserOpens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ShareLauncher.share(activity, ShareTarget.PRIMARY, "sharefb", "text", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
