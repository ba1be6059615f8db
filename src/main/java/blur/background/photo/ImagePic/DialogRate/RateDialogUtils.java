/*
 * Static helpers for a rating dialog, styled snackbars and a memory-based cap on image size.
 * showRateDialog keeps the caller's callback in a static field that the two button handlers read
 * and then clear. The snackbar overloads lead into one that attaches an optional callback and
 * passes the bar to a styling step, which also shows it. Both getMaxSideLength overloads combine
 * the heap limit from getMemoryClass with the total RAM from getTotalMemory.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import blur.background.photo.R;

import com.google.android.material.snackbar.Snackbar;

public class RateDialogUtils {

    public static float dialogWidth = 50;
    public static float dialogHeight = 50;

    public static int codeRated = 0xf1;
    public static int codeLater = 0xf2;
    public static int codeClose = 0xf3;

    // Picks a maximum image side length from the heap size and the total device memory.
    public static int getMaxSideLength(float fraction, Context context) {
        ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = mgr.getMemoryClass();
        int max = 1080;
        // A heap class of 48 MB or less returns 864 at once, without the total-memory lookup.
        if (memoryClass <= 48) {
            return 1080 - 216;
        }
        float left = (float) memoryClass * 0.1f;
        // Grows with the square root of a tenth of the heap: 256 MB gives sqrt(25.6/4)*1024, about
        // 2590, while 64 MB gives about 1295.
        double targetMax = Math.sqrt(left / 4) * 1024;
        long totalMemory = RateDialogUtils.getTotalMemory(true, context);
        // The L suffix makes each product a long, because 7800 * 1000000 would overflow int. A
        // failed lookup returns -1, lands in the last branch and gives 960.
        if (totalMemory > 7800 * 1000000L) {
            max = 1580;
        } else if (totalMemory > 5800 * 1000000L) {
            max = 1600 - 320;
        } else if (totalMemory > 3800 * 1000000L) {
            max = 1350 - 270;
        } else if (totalMemory > 2800 * 1000000L) {
            max = 1080 - 216;
        } else if (totalMemory > 1800 * 1000000L) {
            max = 1080 - 216;
        } else {
            max = 960;
        }
        // The tier can only lower the value. A 256 MB heap with 4 GB of RAM gives min(2590, 1080)
        // = 1080, and the cast then drops any fraction.
        if (targetMax > max)
            targetMax = max;
        return (int) targetMax;
    }

    public static void showSnackbar(boolean unusedFlag, int unusedCode, View view, int messageRes, int duration) {
        showSnackbar(true, 789 + 105, view, messageRes, duration, null);
    }

    private static String tag = "m_ac";

    public static void showRateDialog(String unusedTag, char unusedChar, Activity activity, RateDialogUtils.RateDialogCallback callback) {
        // Replaces any earlier callback. It stays set until a button clears it or the next call
        // overwrites it.
        RateDialogUtils.listener = callback;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(R.string.v_gn_htr_gfhp_ynyqj_gn_bi)
                .setMessage(R.string.v_gn_htr_gfhp_rjxxflj_gn_bi)
                .setPositiveButton(R.string.v_gn_htr_gfhp_djx_gn_bi, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null)
                            listener.onRate();
                        // Cleared after use so that one dialog reports only once.
                        listener = null;
                    }
                })
                .setNegativeButton(R.string.v_gn_htr_gfhp_hfsjq_gn_bi, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null)
                            listener.onLater();
                        listener = null;
                    }
                })
                .create().show();
    }


    private static RateDialogUtils.RateDialogCallback listener;

    public interface RateDialogCallback {
        void onRate();

        void onLater();
    }


    public static void placeholder(float unusedFloat, double unusedDouble, char unusedChar, boolean unusedFlag) {

    }

    // Same as above, with larger limits for devices with more memory.
    public static int getMaxSideLength(char unusedChar, int unusedInt, char unusedChar2, Context context) {
        ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = mgr.getMemoryClass();
        int max = 1080;
        if (memoryClass <= 48) {
            return 1080 - 216;
        }
        float left = (float) memoryClass * 0.1f;
        // Same formula as the first overload, with different tier caps: for example 1980 above 7.8
        // GB and 1480 from 2.8 to 5.8 GB.
        double targetMax = Math.sqrt(left / 4) * 1024;
        long totalMemory = RateDialogUtils.getTotalMemory(true, context);
        if (totalMemory > 7800 * 1000000L) {
            max = 2280 - 300;
        } else if (totalMemory > 5800 * 1000000L) {
            max = 1600 - 20;
        } else if (totalMemory > 3800 * 1000000L) {
            max = 1500 - 20;
        } else if (totalMemory > 2800 * 1000000L) {
            max = 1500 - 20;
        } else if (totalMemory > 1800 * 1000000L) {
            max = 1080 - 216;
        } else {
            max = 960;
        }
        if (targetMax > max)
            targetMax = max;
        return (int) targetMax;
    }

    public static void showSnackbar(boolean unusedFlag, int unusedCode, View view, int messageRes, int duration, Snackbar.Callback callback) {
        Snackbar snackbar = Snackbar.make(view, messageRes, duration);
        // When a callback is given, it is attached before applySnackbarStyle calls show.
        if (callback != null)
            snackbar.addCallback(callback);
        applySnackbarStyle(true, 786 + 108, snackbar);
    }


    public static long getTotalMemory(boolean unusedFlag, Context context) {
        long m = -1;
        // totalMem is in bytes, which is why the tiers compare against multiples of a million. Any
        // exception falls through to -1.
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.getMemoryInfo(mi);
                return mi.totalMem;
            } catch (Exception e) {
                // unknown total memory
            }
        }
        return m;
    }


    private static void applySnackbarStyle(boolean unusedFlag, int unusedCode, Snackbar snackbar) {
        // Casts the view to SnackbarLayout, sets its background drawable and makes the message
        // text white before showing.
        Snackbar.SnackbarLayout sbView = (Snackbar.SnackbarLayout) snackbar.getView();
        sbView.setBackgroundResource(R.drawable.r_gn_crq_lwfinjsy_gfw_gl_gn_bi);
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        snackbar.show();
    }
}
