/*
 * Feeds the ad library its parameters from a local HTTP server, then opens the settings screen and
 * checks its version label, its single native ad view, and the intents of its share, privacy,
 * feedback and back buttons. The server and the system property that points at it exist only until
 * the parameters have arrived.
 */
package blur.background.photo.ImagePic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.appflow.appflowad.AppFlowAd;
import ai.appflow.appflowad.a.AdCache;
import ai.appflow.appflowad.b.AdPlatform;
import ai.appflow.service.ParameterServer;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import blur.background.photo.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    @Test
    public void settingsShowVersionBannerAndSendTheirIntents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port, which is read back from the server's address
        // to build the URL.
        HttpServer server = ParameterServer.start(new File("stubs/ai/appflow/service/parameters.json"), 0);
        System.setProperty("appflow.parameter.url", "http://localhost:" + server.getAddress().getPort() + "/parameters");
        AppFlowAd.initialize(app, app.getString(R.string.appflow_user_id), app.getString(R.string.admob_app_id), true);
        // Polls until AdCache.platform leaves not_set, at most 250 times 20 ms, about five
        // seconds.
        for (int i = 0; i < 250 && AdCache.platform == AdPlatform.not_set; i++) {
            Thread.sleep(20);
        }
        // Stopping the server and clearing the property keep later code from reaching it.
        server.stop(0);
        System.clearProperty("appflow.parameter.url");

        SetingSZActivity activity = Robolectric.buildActivity(SetingSZActivity.class).setup().get();
        // Runs posted work so the version label and the ad view are filled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("V1.03", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.rl_native)).getChildCount());

        activity.findViewById(R.id.i_gn_xjyynsl_xmfwj_htsyfnsjw_gn_bi).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=blur.background.photo"));

        activity.findViewById(R.id.i_gn_xjyynsl_utqnhd_htsyfnsjw_gn_bi).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://docs.example/privacy-policy", privacy.getDataString());

        activity.findViewById(R.id.i_gn_xjyynsl_htsyfhy_htsyfnsjw_gn_bi).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Feedback goes through a chooser whose EXTRA_INTENT holds the mail intent with the
        // address.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // This button finishes the activity.
        activity.findViewById(R.id.i_gn_xjyynsl_ytu_gfhp_nhts_gn_bi).performClick();
        assertTrue(activity.isFinishing());
    }
}
