package blur.background.photo.ImagePic.DialogRate;

import android.os.SystemClock;
import android.util.Log;

/**
 * Times how long the picker stays in the foreground: setEnabled(true) starts the clock, track
 * logs the time since then once and stops it.
 */
public class StatsTracker {
    private static long startTime = -1;

    public static void setEnabled(boolean enabled) {
        startTime = enabled ? SystemClock.elapsedRealtime() : -1;
    }

    public static void track(float f, String tag) {
        if (startTime >= 0) {
            Log.d("StatsTracker", "picker shown for " + (SystemClock.elapsedRealtime() - startTime) + " ms");
            startTime = -1;
        }
    }
}
