package blur.background.photo.ImagePic.Utils.SingBase;

import android.util.Log;

/**
 * Base of AspectFitHelper. Its static hooks write each argument as a debug line under the shared
 * log tag.
 */
public class HelperBase {
    static void putHelperEntry(char a, float b, float c) {
        Log.d("UnusedCode", "m_Rovzob0=" + a + "," + b + "," + c);
    }

    static void setHelperState(boolean a, int b, double c, String d) {
        Log.d("UnusedCode", "m_Rovzob1=" + a + "," + b + "," + c + "," + d);
    }

    static void initHelper() {
    }
}
