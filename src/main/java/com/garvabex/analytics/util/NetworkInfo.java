/*
 * Looks up the active network through ConnectivityManager again on each call and derives three
 * readings from it. A missing manager or no active network yields "none", "disconnected" and -1.
 */
package com.garvabex.analytics.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

/**
 * The active network as the collector gets it: its type ("wifi", "mobile", "other", "none"), its state, and
 * the wifi signal level 0-4 (-1 off wifi).
 */
public class NetworkInfo {
    private static android.net.NetworkInfo active(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static String getNetworkType(Context context) {
        android.net.NetworkInfo info = active(context);
        if (info == null) {
            return "none";
        }
        // Any other type, such as ethernet, maps to "other".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
    }

    public static String getConnectionState(Context context) {
        android.net.NetworkInfo info = active(context);
        // The state enum's name in lower case, e.g. CONNECTED becomes "connected".
        return info == null ? "disconnected" : info.getState().name().toLowerCase();
    }

    public static int getSignalLevel(Context context) {
        android.net.NetworkInfo info = active(context);
        if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
            return -1;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Maps the RSSI onto 5 buckets, 0 to 4; e.g. a strong signal at -50 dBm gives 4.
        return WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 5);
    }
}
