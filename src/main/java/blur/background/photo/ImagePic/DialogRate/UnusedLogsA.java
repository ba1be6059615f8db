/*
 * Static helpers that write their arguments to the debug log, one Log.d line per value under a
 * shared tag; placeholder does nothing.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.util.Log;

public class UnusedLogsA {
    static void logValues(double a, int b, String s, float c) {
        Log.d("UnusedCode", "m_Hqfxx_exe0=" + a);
        Log.d("UnusedCode", "m_con_mvkcc1=" + b);
        Log.d("UnusedCode", "m__LOPsvdob2=" + s);
        Log.d("UnusedCode", "m_Wkxkqob503=" + c);
    }

    static void logChar(char x) {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_LOPsvdobWkxkqob70=" + x);
    }

    static void placeholder() {
    }
}
