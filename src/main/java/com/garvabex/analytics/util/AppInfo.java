/*
 * Reads versionName from PackageManager for the app's own package and turns both a null name and a
 * failed lookup into an empty string.
 */
package com.garvabex.analytics.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {
    /**
     * The app's version name, "" when it has none.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
