/*
 * Reads and writes single string and boolean values in private SharedPreferences files, opening
 * the named file again on each call. Writes go through apply, so they reach memory at once and are
 * written to disk in the background.
 */
package blur.background.photo.ImagePic;

import android.content.Context;

/**
 * The app's SharedPreferences helper: one value under a key in a named preferences file.
 */
public class FileUtils {
    public static String getValue(Context context, String file, String key) {
        // Returns null when the key is absent.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putValue(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static boolean readFlag(Context context, String file, String key, boolean defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void writeFlag(String tag, int code, String tag2, char c, int code2, Context context, String file, String key, boolean value) {
        // Stores the boolean that readFlag later returns for the same file and key.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
