/*
 * Holds the SDK's process-wide state in static fields and starts it up. init spawns one background
 * thread that records the context and crash report path, installs the crash handler, fires the
 * first-open and app-start events through EventTracker, and then starts Heartbeat. The senders
 * read the context and path back through the getters, so getContext returns null after logging a
 * stack trace until that thread has run setup.
 */
package com.garvabex.analytics;

import android.content.Context;
import android.util.Log;

import com.garvabex.analytics.util.CrashHandler;
import com.garvabex.analytics.util.NotInitializedException;
import com.garvabex.analytics.util.Heartbeat;

public class Analyticer {
    private static boolean initialized = false;
    private static Context appContext;
    private static String crashReportPath = "";
    private static String userId;
    private static String deviceId;

    public static Context getContext() {
        if (appContext == null) {
            // thrown and caught at once so the missing initialization only shows up as a logged stack trace
            try {
                throw new NotInitializedException("Initialize Analyticer : call Analyticer.init(context, crashReportPath)");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appContext;
    }

    /**
     * Only the first call has any effect, and a later call with a different path is ignored. The
     * flag is set as soon as the thread is started, not when setup finishes.
     */
    public static void init(final Context context, String crashReportPath) {

        if (!initialized) {
            Log.d("Analyticer", "init");
            new Thread(() -> setup(context, crashReportPath)).start();
            initialized = true;
        }
    }

    public static String getCrashReportPath() {
        return crashReportPath;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getDeviceId() {
        // Returns an empty string instead of null, because BaseEventSender calls isEmpty on the
        // result.
        return deviceId == null ? "" : deviceId;
    }

    private static void installCrashHandler() {

        // Leaves an existing CrashHandler in place, so running setup again does not replace or
        // stack handlers.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(appContext));

        }
    }

    private static void setCrashReportPath(String crashReportPath) {
        Analyticer.crashReportPath = crashReportPath;
    }

    private static void setup(Context context, String crashReportPath) {
        appContext = context;
        setCrashReportPath(crashReportPath);
        installCrashHandler();
        EventTracker.getInstance().trackFirstOpen(context);
        EventTracker.getInstance().trackAppStart(context);
        Heartbeat.start(context);
    }


}
