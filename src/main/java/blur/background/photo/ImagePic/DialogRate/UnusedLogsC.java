/*
 * Static helpers that write each argument to the debug log as a separate labelled line under a
 * shared tag; logEmpty does nothing.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.util.Log;

public class UnusedLogsC {
    static void logDoubleIntCharDouble(double d1, int i, char c, double d2) {
        Log.d("UnusedCode", "m_Hqfxx_exe0=" + d1);
        Log.d("UnusedCode", "m_con_mvkcc1=" + i);
        Log.d("UnusedCode", "m__MbyzBkds2=" + c);
        Log.d("UnusedCode", "m_yWkxkqob53=" + d2);
    }

    static void logChar(char x) {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_MbyzBkdsyWkxkqob70=" + x);
    }

    static void logEmpty() {
    }
}
