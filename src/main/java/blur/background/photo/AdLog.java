package blur.background.photo;

import android.util.Log;

/**
 * Debug log of the ad code.
 */
public class AdLog {
    private static final String TAG = "AdLog";

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
