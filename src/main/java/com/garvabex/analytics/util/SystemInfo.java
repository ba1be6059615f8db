/*
 * Builds a new Gson JsonObject on each collect call from the Build constants and the context's
 * display metrics.
 */
package com.garvabex.analytics.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.gson.JsonObject;

/**
 * The device summary sent with every event, as JSON.
 */
public class SystemInfo {
    private final Context context;

    public SystemInfo(Context context) {
        this.context = context;
    }

    public JsonObject collect() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        JsonObject info = new JsonObject();
        info.addProperty("sdk_int", Build.VERSION.SDK_INT);
        info.addProperty("manufacturer", Build.MANUFACTURER);
        info.addProperty("device", Build.DEVICE);
        // Width and height in pixels joined by an x, e.g. "1080x2340"; the order follows the
        // current orientation.
        info.addProperty("screen", metrics.widthPixels + "x" + metrics.heightPixels);
        // densityDpi is the density bucket in dots per inch, e.g. 440, not a scale factor.
        info.addProperty("density", metrics.densityDpi);
        return info;
    }
}
