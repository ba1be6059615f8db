/*
 * Tests the analytics SDK end to end against CollectorStandIn, whose received FireEventRequests
 * are looked up by event name with await. The SDK keeps its state in statics. The class setup
 * clears the gRPC channel, the initialized flag and the crash store; each test first waits for the
 * startup ev_app_start; and restart() clears the tracker, store and collector afterwards. Tests
 * cover startup events, tracked events with their extras, and a performance report flushed on a
 * five-minute timer. Others cover events kept in CrashStore when refused or when the collector is
 * down or silent, their replay at the next start, and uncaught exceptions.
 */
package com.garvabex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.garvabex.analytics.transport.AsyncEventSender;
import com.garvabex.analytics.transport.BaseEventSender;
import com.garvabex.analytics.transport.FatalCrashSender;
import com.garvabex.analytics.util.Heartbeat;
import com.garvabex.crashreporter.storage.CrashRecord;
import com.garvabex.crashreporter.storage.CrashStore;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import collector.CollectorStandIn;
import proto.EventProto.FireEventRequest;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * Started once per class and shared by all tests, which clear it between runs.
     */
    private static CollectorStandIn collector;
    private Application app;

    /** The SDK keeps its state in statics; each test starts it again as a new process would. */
    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @BeforeClass
    public static void startCollector() throws Exception {
        collector = CollectorStandIn.start();
        setStatic(BaseEventSender.class, "grpcChannel", null);
        setStatic(Analyticer.class, "initialized", false);
        // Earlier test classes ran without the collector: their store must not be replayed here.
        setStatic(CrashStore.class, "instance", null);
    }

    @Before
    public void awaitStart() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every test waits up to 10 seconds for the startup event, so what the application start
        // sends has arrived before the test acts.
        assertNotNull(collector.await("ev_app_start", 10000));
    }

    @After
    public void restart() throws Exception {
        // The flag and both singletons are cleared so the next test begins with unset SDK statics,
        // and the collector is cleared so no event from this test is seen there.
        setStatic(Analyticer.class, "initialized", false);
        setStatic(EventTracker.class, "instance", null);
        setStatic(CrashStore.class, "instance", null);
        collector.clear();
    }

    private static Map<?, ?> extras(FireEventRequest request) {
        // Extras arrive as a JSON string inside the custom event; Gson turns it into a Map that
        // the tests compare against strings.
        return new Gson().fromJson(request.getCustomEvent().getExtras(), Map.class);
    }

    @Test
    public void applicationStartSendsFirstOpenOnceAndAppStartWithDeviceInfo() throws Exception {
        // A timeout of 0 reads only what already arrived, which awaitStart guaranteed for this
        // event.
        FireEventRequest start = collector.await("ev_app_start", 0);
        assertNotNull(collector.await("ev_first_open", 10000));
        assertEquals("android", start.getDeviceInfo().getOs());
        assertEquals("blur.background.photo", start.getDeviceInfo().getPackageName());
        assertEquals("mobile", start.getDeviceInfo().getNetworkType());
        assertEquals("1.1.2", start.getSdkVersion());
        assertTrue(start.getSystemInfo().contains("sdk_int"));

        collector.clear();
        // Running init again after clearing the flag acts as a later launch: the test expects
        // ev_app_start again but no second ev_first_open.
        setStatic(Analyticer.class, "initialized", false);
        Analyticer.init(app, "token");
        assertNotNull(collector.await("ev_app_start", 10000));
        assertNull(collector.await("ev_first_open", 0));
    }

    @Test
    public void trackedEventsReachTheCollectorWithTheirProperties() throws Exception {
        EventTracker tracker = EventTracker.getInstance();
        tracker.trackEvent("ev_saved");
        tracker.trackScreenView("home");
        tracker.trackAdsRequest("p1", "admob", "banner");
        tracker.trackAdsShow("p2", "facebook", "interstitial");
        tracker.trackAdsClick("p3", "admob", "mrect");

        assertNotNull(collector.await("ev_saved", 10000));
        assertEquals("home", extras(collector.await("ev_screen_view", 10000)).get("screen_name"));
        Map<?, ?> request = extras(collector.await("ev_ads_request", 10000));
        assertEquals("p1", request.get("placement"));
        assertEquals("admob", request.get("ad_source"));
        assertEquals("banner", request.get("format"));
        assertEquals("interstitial", extras(collector.await("ev_ads_show", 10000)).get("format"));
        assertEquals("p3", extras(collector.await("ev_ads_click", 10000)).get("placement"));
    }

    @Test
    public void performanceReportIsFlushedEveryFiveMinutes() throws Exception {
        // Startup tasks are run and their events cleared first, so only the report triggered below
        // is counted.
        shadowOf(Looper.getMainLooper()).idle();
        collector.clear();
        CountDownLatch done = new CountDownLatch(1);
        // The send's result is handed to EventTracker.performanceCallback by hand, and the latch
        // waits for the background send to finish.
        new AsyncEventSender().send("ev_saved", null, null, result -> {
            EventTracker.performanceCallback.onResult(result);
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));

        // After 4 virtual minutes no _im_rpc_request has arrived; one more minute brings it, so
        // the flush happens at the five-minute mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertNull(collector.await("_im_rpc_request", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        FireEventRequest report = collector.await("_im_rpc_request", 0);
        // The report names the FireEvent method with code 0, the success status of the call made
        // above.
        assertTrue(report.getCustomEvent().getProperties().contains("\"method\":\"Eventd.FireEvent\",\"code\":0"));
    }

    @Test
    public void refusedEventIsKeptInCrashStoreAndSentAgainAtTheNextStart() throws Exception {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("screen_name", "home");
        CountDownLatch done = new CountDownLatch(1);
        long before = System.currentTimeMillis();
        // The test expects an event with an empty name to be refused and stored with its extras
        // serialized as JSON.
        new AsyncEventSender().send("", null, extra, result -> done.countDown());
        assertTrue(done.await(10, TimeUnit.SECONDS));

        List<CrashRecord> kept = CrashStore.getInstance(app).crashDao().getAll();
        assertEquals(1, kept.size());
        assertEquals("", kept.get(0).eventName);
        assertEquals("{\"screen_name\":\"home\"}", kept.get(0).payload);
        // The stored time must fall between the clock read before the send and the clock read
        // after the record was checked.
        assertTrue(kept.get(0).timestamp >= before && kept.get(0).timestamp <= System.currentTimeMillis());

        // A fatal_crash record with the fixed timestamp 1234 is added; after Heartbeat.start it
        // must reach the collector with that timestamp and payload, and of the two stored records
        // one remains.
        CrashStore.getInstance(app).crashDao().insert(new CrashRecord("fatal_crash", "trace", 1234L));
        Heartbeat.start(app);
        FireEventRequest replayed = collector.await("fatal_crash", 0);
        assertEquals(1234L, replayed.getTimestamp());
        assertEquals("trace", replayed.getCustomEvent().getProperties());
        assertEquals(1, CrashStore.getInstance(app).crashDao().getAll().size());
    }

    @Test
    public void eventSentWhileTheCollectorIsDownIsKeptInCrashStore() throws Exception {
        String address = System.getProperty("garvabex.collector");
        // Binding port 0 and closing at once gives a port with no listener, so connections to it
        // are refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        int port = closed.getLocalPort();
        closed.close();
        // The channel is cleared so the send below uses the changed collector address property.
        setStatic(BaseEventSender.class, "grpcChannel", null);
        System.setProperty("garvabex.collector", "127.0.0.1:" + port);
        try {
            HashMap<String, Object> extra = new HashMap<>();
            extra.put("screen_name", "share");
            CountDownLatch done = new CountDownLatch(1);
            new AsyncEventSender().send("ev_share", null, extra, result -> done.countDown());
            // A longer wait of 15 seconds allows time for the failed connection.
            assertTrue(done.await(15, TimeUnit.SECONDS));
            List<CrashRecord> kept = CrashStore.getInstance(app).crashDao().getAll();
            assertEquals(1, kept.size());
            assertEquals("ev_share", kept.get(0).eventName);
            assertEquals("{\"screen_name\":\"share\"}", kept.get(0).payload);
            // A crash report that can't reach the collector is kept as well, for a later start.
            new FatalCrashSender().send("fatal_crash", "trace", null, result -> { });
            kept = CrashStore.getInstance(app).crashDao().getAll();
            assertEquals(2, kept.size());
            assertEquals("fatal_crash", kept.get(1).eventName);
            assertEquals("trace", kept.get(1).payload);
        } finally {
            // Channel and address are restored even when an assertion fails, so later tests reach
            // the shared collector again.
            setStatic(BaseEventSender.class, "grpcChannel", null);
            System.setProperty("garvabex.collector", address);
        }
    }

    @Test
    public void crashReportToACollectorThatNeverAnswersIsKeptInCrashStore() throws Exception {
        String address = System.getProperty("garvabex.collector");
        // This socket stays bound but never accepts, so a connection gets no reply.
        java.net.ServerSocket silent = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        setStatic(BaseEventSender.class, "grpcChannel", null);
        System.setProperty("garvabex.collector", "127.0.0.1:" + silent.getLocalPort());
        try {
            // Sent on its own thread so the test can limit the wait to 30 seconds and fail if send
            // never returns.
            Thread reporting = new Thread(() -> new FatalCrashSender().send("fatal_crash", "trace", null, result -> { }));
            reporting.start();
            reporting.join(30000);
            assertFalse(reporting.isAlive());
            List<CrashRecord> kept = CrashStore.getInstance(app).crashDao().getAll();
            assertEquals(1, kept.size());
            assertEquals("trace", kept.get(0).payload);
        } finally {
            silent.close();
            setStatic(BaseEventSender.class, "grpcChannel", null);
            System.setProperty("garvabex.collector", address);
        }
    }

    @Test
    public void uncaughtExceptionIsSentAsFatalCrash() throws Exception {
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();
        // The thread's uncaught exception must come out as a fatal_crash whose properties include
        // the exception's class and message; await with 0 after join requires it to have arrived
        // by the time the thread ends.
        assertTrue(collector.await("fatal_crash", 0).getCustomEvent().getProperties().contains("IllegalStateException: boom"));
    }
}
