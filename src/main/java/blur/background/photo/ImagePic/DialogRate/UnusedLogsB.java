/*
 * Static helpers that write each argument as its own debug log line under a shared tag, with a
 * fixed label before every value; the three methods differ only in the mix of argument types.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.util.Log;

public class UnusedLogsB {
    static void logStringDouble(String s, double d) {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkc0=" + s);
        Log.d("UnusedCode", "m_c_MbyzZkbkwodobc51=" + d);
    }

    static void logStringFloatBool(String s, float f, boolean b) {
        Log.d("UnusedCode", "m_Hqfxx_execon0=" + s);
        Log.d("UnusedCode", "m__mvkcc_MbyzZ1=" + f);
        Log.d("UnusedCode", "m_kbkwodobc6012=" + b);
    }

    static void logMixed(double d1, int i, boolean flag, float f2) {
        Log.d("UnusedCode", "m_Hqfxx_exe0=" + d1);
        Log.d("UnusedCode", "m_con_mvkcc1=" + i);
        Log.d("UnusedCode", "m__MbyzZkbk2=" + flag);
        Log.d("UnusedCode", "m_wodobc7013=" + f2);
    }
}
