/*
 * Converts between dp and pixels using the display density, and reads the screen size in pixels
 * from the context's DisplayMetrics.
 */
package blur.background.photo.ImagePic;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static int dpToPx(Context context, float n2) {
        Resources resources = context.getResources();
        float f2 = resources.getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest integer: 16 dp at
        // density 2.75 gives 44.0 + 0.5, so 44.
        return (int) (n2 * f2 + 0.5f);
    }

    public static int getScreenWidth(char c, String str, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static int pxToDp(boolean flag, Context context, float px) {
        Resources resources = context.getResources();
        float density = resources.getDisplayMetrics().density;
        // The same rounding applies in reverse: 100 px at density 3 gives 33.33 + 0.5, so 33.
        return (int) (px / density + 0.5f);
    }

    public static int getScreenHeight(boolean flag, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return displayMetrics.heightPixels;
    }
}
