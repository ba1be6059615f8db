/*
 * Turns app actions (app start, first open, screen views, ad requests, shows and clicks) into
 * named events for one shared AsyncEventSender. Each EventResult that a send reports through
 * performanceCallback is collected into a static list. The first getInstance call creates that
 * sender and a main-looper Handler, whose message 1 loop sends the collected list through
 * RpcEventSender, which empties it. The track methods use the static sender, so getInstance must
 * run before any of them. Adding, clearing and flushing the list are all static synchronized on
 * the class, so gRPC callback threads and the main-thread flush take turns.
 */
package com.garvabex.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.garvabex.analytics.callback.EventCallback;
import com.garvabex.analytics.callback.EventResult;
import com.garvabex.analytics.transport.AsyncEventSender;
import com.garvabex.analytics.transport.BaseEventSender;
import com.garvabex.analytics.transport.RpcEventSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventTracker {

    private static final String LOG_TAG = EventTracker.class.getSimpleName();
    private static String appStartEvent = "ev_app_start";
    private static String firstOpenEvent = "ev_first_open";
    private static String screenViewEvent = "ev_screen_view";
    private static String adsClickEvent = "ev_ads_click";
    private static String adsShowEvent = "ev_ads_show";
    private static String adsRequestEvent = "ev_ads_request";
    private static String placementKey = "placement";
    private static String adSourceKey = "ad_source";
    private static String formatKey = "format";
    private static volatile EventTracker instance;
    private static BaseEventSender sender;
    private static Handler handler;
    /**
     * Raw list of EventResult objects that recordPerformance appends to and only
     * clearPerformanceInfo empties.
     */
    private static List performanceEvents = new ArrayList();
    /**
     * Public and reassignable, and every track method passes whatever it holds as the send
     * callback.
     */
    public static EventCallback performanceCallback = EventTracker::recordPerformance;

    public static synchronized void clearPerformanceInfo() {
        Log.d(LOG_TAG, "clearPerformanceInfo");
        performanceEvents.clear();
    }

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    Log.e(LOG_TAG, "CurrentThread" + Thread.currentThread().getName());
                    sender = new AsyncEventSender();
                    // message 1 flushes the collected performance results and reschedules itself every five minutes, message 0 stops the loop
                    handler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case 0: {
                                    this.removeMessages(1);
                                    break;
                                }
                                case 1: {
                                    this.removeMessages(1);
                                    Log.d(LOG_TAG, "performance loop point");
                                    flushPerformanceInfo();
                                    this.sendEmptyMessageDelayed(1, 300000);
                                    break;
                                }
                            }
                        }
                    };
                    // Starts the loop at once, so the first flush runs as soon as the main looper
                    // handles it, which may be before any result exists.
                    handler.sendEmptyMessage(1);
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Serializes the whole list with Gson into one JSON array and sends it as the properties of a
     * single "_im_rpc_request" event with no callback. An empty list sends nothing. The list is
     * emptied inside RpcEventSender.send while this lock is still held, which works because
     * synchronized is reentrant.
     */
    private static synchronized void flushPerformanceInfo() {
        if (performanceEvents.size() > 0) {
            RpcEventSender rpcSender = new RpcEventSender();
            String performanceInfoJson = new Gson().toJson(performanceEvents);
            rpcSender.send("_im_rpc_request", performanceInfoJson, null, null);
            Log.d(LOG_TAG, "performanceInfo:" + performanceInfoJson);
        }
    }

    public void trackAppStart(Context context) {
        this.trackEvent(appStartEvent);
    }

    public void trackScreenView(String screenName) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("screen_name", screenName);
        // An empty properties string is treated like null by AsyncEventSender, so only the extras
        // JSON is sent, for example {"screen_name":"Home"}.
        sender.send(screenViewEvent, "", params, performanceCallback);
    }

    public void trackAdsClick(String placement, String adSource, String format) {
        sendAdEvent(adsClickEvent, placement, adSource, format);
    }

    public void trackFirstOpen(Context context) {
        // This is the same preferences file that BaseEventSender reads install_source from, and a
        // missing first_open key counts as a first open.
        SharedPreferences preferences = context.getSharedPreferences("analyticer.xml", Context.MODE_PRIVATE);
        boolean isFirstOpen = preferences.getBoolean("first_open", true);
        if (isFirstOpen) {
            // 第一次打开
            this.trackEvent(firstOpenEvent);
            // The flag flips whatever the delivery outcome, so a failed first-open send is only
            // kept in AsyncEventSender's local store and is not retried from here.
            preferences.edit().putBoolean("first_open", false).apply();
        }
    }

    public void trackEvent(String eventName) {
        // With null properties and extras, AsyncEventSender sets only the event name on the custom
        // event.
        sender.send(eventName, null, null, performanceCallback);
    }

    public void trackAdsShow(String placement, String adSource, String format) {
        sendAdEvent(adsShowEvent, placement, adSource, format);
    }

    public void trackAdsRequest(String placement, String adSource, String format) {
        sendAdEvent(adsRequestEvent, placement, adSource, format);
    }

    /**
     * Null results are dropped, so the list only ever holds real EventResult objects.
     */
    private static synchronized void recordPerformance(EventResult result) {
        if (null != result) {
            performanceEvents.add(result);
        }
    }

    /**
     * Puts the three values under fixed keys, so the extras look like
     * {"placement":"top","ad_source":"a","format":"banner"} (HashMap order may vary).
     */
    private void sendAdEvent(String eventName, String placement, String adSource, String format) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(placementKey, placement);
        params.put(adSourceKey, adSource);
        params.put(formatKey, format);

        sender.send(eventName, "", params, performanceCallback);
        Log.d(LOG_TAG, eventName + " " + placement + " " + adSource + " " + format);
    }

}
