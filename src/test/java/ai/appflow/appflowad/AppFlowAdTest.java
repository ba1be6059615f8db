/*
 * Robolectric tests of the ad SDK's remote configuration and its ad event reporting. A test either
 * serves a parameter JSON for user u1 from a local ParameterServer, pointing the SDK at it through
 * the appflow.parameter.url system property, or sets AdCache.platform directly. setUp installs a
 * listener that appends each event as "<kind> <id>" to events, and tearDown stops any server,
 * clears the property and removes the listener. Neither resets AdCache, so each test sets the
 * platform it needs. Tests that load ads idle the main looper so queued callbacks run before the
 * event order is asserted.
 */
package ai.appflow.appflowad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.appflow.appflowad.a.AdCache;
import ai.appflow.appflowad.b.AdEventForwarder;
import ai.appflow.appflowad.b.AdEventListener;
import ai.appflow.appflowad.b.AdPlatform;
import ai.appflow.appflowad.b.BannerHeight;
import ai.appflow.service.ParameterServer;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppFlowAdTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() {
        // Each callback records its kind and id in call order, so a test can compare the whole
        // sequence with one assertEquals.
        AppFlowAd.listener = new AdEventListener() {
            public void onAdRequested(String id) { events.add("requested " + id); }
            public void onAdLoaded(String id) { events.add("loaded " + id); }
            public void onAdFailed(String id) { events.add("failed " + id); }
            public void onAdOpened(String id) { events.add("opened " + id); }
            public void onAdClosed(String id) { events.add("closed " + id); }
            public void onAdClicked(String id) { events.add("clicked " + id); }
        };
    }

    @After
    public void tearDown() {
        // server is null when the test never started one or has already stopped it, as the remote
        // config test does.
        if (server != null)
            server.stop(0);
        // Clearing the URL keeps a later test from pointing the SDK at this server's closed port.
        System.clearProperty("appflow.parameter.url");
        AppFlowAd.listener = null;
    }

    /** Serves parameters for user "u1" and starts the SDK as the app does. */
    private void startWith(String parameters) throws Exception {
        File file = File.createTempFile("parameters", ".json");
        file.deleteOnExit();
        // The parameters become the value of key u1, e.g. {"u1": {"ad_platform": "facebook"}},
        // matching the user id passed to initialize below.
        Files.write(file.toPath(), ("{\"u1\": " + parameters + "}").getBytes("UTF-8"));
        // Port 0 lets the system pick a free port, read back through getAddress to build the URL.
        server = ParameterServer.start(file, 0);
        System.setProperty("appflow.parameter.url", "http://localhost:" + server.getAddress().getPort() + "/parameters");
        AppFlowAd.initialize(app, "u1", "app-id", true);
    }

    /**
     * Polls up to 500 times at 20 ms, about 10 s, for results that arrive after initialize
     * returns; the last assert fails the test if the condition never held.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
            Thread.sleep(20);
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void remoteConfigIsAppliedStoredAndKeptWhenServiceIsDown() throws Exception {
        List<String> ids = Arrays.asList("b-1", "b-2");
        startWith("{\"ad_platform\": \"AdMob\", \"banner\": [\"b-1\", \"b-2\"]}");
        // The JSON says "AdMob" but the cache holds AdPlatform.admob, so the platform name is
        // matched regardless of case.
        await(() -> AdCache.platform == AdPlatform.admob && ids.equals(AdCache.bannerIds));

        // With the server gone, the second initialize cannot fetch, so the values checked below
        // can only come from what the first run stored.
        server.stop(0);
        server = null;
        // Emptying the in-memory cache first shows that updateFromParameters restores the values,
        // rather than them merely surviving in memory.
        AdCache.platform = AdPlatform.not_set;
        AdCache.bannerIds.clear();
        AppFlowAd.initialize(app, "u1", "app-id", true);
        AdCache.updateFromParameters();
        assertEquals(AdPlatform.admob, AdCache.platform);
        assertEquals(ids, AdCache.bannerIds);
    }

    @Test
    public void nextBannerIdRotatesThroughTheIds() {
        AdCache.bannerIds = new ArrayList<>(Arrays.asList("b-1", "b-2"));
        HashSet<String> seen = new HashSet<>();
        // 200 draws over two ids; the set comparison requires every id to come up at least once
        // and no other id to appear.
        for (int i = 0; i < 200; i++)
            seen.add(AdCache.nextBannerId());
        assertEquals(new HashSet<>(AdCache.bannerIds), seen);
    }

    @Test
    public void facebookPlatformServesAudienceNetworkBanners() throws Exception {
        startWith("{\"ad_platform\": \"facebook\"}");
        await(() -> AdCache.platform == AdPlatform.facebook);
        // The null forwarder shows createBanner works without an event forwarder.
        View banner = AppFlowAd.createBanner(app, BannerHeight.height_50, "p-1", null);
        assertTrue(banner instanceof com.facebook.ads.AdView);
    }

    @Test
    public void bannerReportsRequestLoadAndClick() {
        // Setting the platform directly means no parameter server is needed.
        AdCache.platform = AdPlatform.admob;
        View banner = AppFlowAd.createBanner(app, BannerHeight.height_250, "b-1", new AdEventForwarder());
        // Idling delivers the queued request and load callbacks before the click, fixing the order
        // requested, loaded, clicked.
        shadowOf(Looper.getMainLooper()).idle();
        banner.performClick();
        // The expected id is not the "b-1" passed in, so the banner reports its events under this
        // fixed unit id.
        String id = "ca-app-pub-3940256099942544/6300978111";
        assertEquals(Arrays.asList("requested " + id, "loaded " + id, "clicked " + id), events);
    }

    @Test
    public void interstitialReportsLoadedOpenedClosedOnBothPlatforms() {
        for (AdPlatform platform : new AdPlatform[]{AdPlatform.admob, AdPlatform.facebook}) {
            AdCache.platform = platform;
            // Clearing per platform makes each pass check only its own sequence.
            events.clear();
            Object ad = AppFlowAd.createInterstitial(app, "i-1", new AdEventForwarder());
            shadowOf(Looper.getMainLooper()).idle();
            AppFlowAd.showInterstitial(ad);
            // The id is read from the first event because the unit id differs by platform; every
            // later event must carry that same id, and platform.name() labels a failure.
            String id = events.get(0).substring("requested ".length());
            assertEquals(platform.name(), Arrays.asList("requested " + id, "loaded " + id, "opened " + id, "closed " + id), events);
        }
    }
}
