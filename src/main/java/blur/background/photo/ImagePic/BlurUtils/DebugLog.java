/*
 * Static helpers that write each argument to the Android debug log under the tag "UnusedCode", one
 * Log.d line per value, each prefixed with a fixed label. The three methods differ only in how
 * many values they take and their types.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.util.Log;

public class DebugLog {
    static void logTwo(String str1, String s) {
        String tag = "UnusedCode";
        Log.d(tag, "m_Hqfxx_execon_mvkc0=" + str1);
        Log.d(tag, "m_c_LOYVCN2Wkxkqob51=" + s);
    }

    static void logThree(String s, String s1, String t) {
        String tag = "UnusedCode";
        Log.d(tag, "m_Hqfxx_execon0=" + s);
        Log.d(tag, "m__mvkcc_LOYVC1=" + s1);
        Log.d(tag, "m_N2Wkxkqob6012=" + t);
    }

    static void logFour(double s, int s1, float s2, float s3) {
        String tag = "UnusedCode";
        Log.d(tag, "m_Hqfxx_exe0=" + s);
        Log.d(tag, "m_con_mvkcc1=" + s1);
        Log.d(tag, "m__LOYVCN2W2=" + s2);
        Log.d(tag, "m_kxkqob7013=" + s3);
    }
}
