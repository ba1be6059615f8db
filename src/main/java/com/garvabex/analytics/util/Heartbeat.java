package com.garvabex.analytics.util;

import android.content.Context;

import com.garvabex.analytics.EventTracker;
import com.garvabex.analytics.transport.ReplayEventSender;
import com.garvabex.crashreporter.storage.CrashRecord;
import com.garvabex.crashreporter.storage.CrashStore;

import java.util.HashMap;

/**
 * Run at each start: sends the events kept in CrashStore again, with their own time, and drops
 * those the collector took.
 */
public class Heartbeat {
    public static void start(Context context) {
        CrashStore.CrashDao dao = CrashStore.getInstance(context).crashDao();
        for (CrashRecord record : dao.getAll()) {
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("timestamp", record.timestamp);
            if (new ReplayEventSender().send(record.eventName, record.payload, extras, EventTracker.performanceCallback)) {
                dao.delete(record);
            }
        }
    }
}
