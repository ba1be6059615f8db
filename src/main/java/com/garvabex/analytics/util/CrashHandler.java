package com.garvabex.analytics.util;

import android.content.Context;
import android.util.Log;

import com.garvabex.analytics.EventTracker;
import com.garvabex.analytics.transport.FatalCrashSender;

/**
 * Sends each uncaught exception's stack trace to the collector as "fatal_crash", then hands the
 * exception on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.context = context;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "uncaught in " + thread.getName(), throwable);
        new FatalCrashSender().send("fatal_crash", Log.getStackTraceString(throwable), null, EventTracker.performanceCallback);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
