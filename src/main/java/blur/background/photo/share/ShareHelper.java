package blur.background.photo.share;

import android.content.Context;

import blur.background.photo.R;

/**
 * The text that goes with a shared image: the app name and its store page.
 */
public class ShareHelper {
    public static String getShareContent(Context context) {
        return context.getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}
