package blur.background.photo.ImagePic.DialogRate;

import android.util.Log;

/**
 * Base of ProcessorTask. Its static hooks write each argument as a debug line under the shared log
 * tag.
 */
public class ProcessorBase {
    static void traceFloatDouble(float a, double b) {
        Log.d("UnusedCode", "m_Zbyvoc0=" + a + "," + b);
    }

    static void traceDoubleStringInt(double a, String b, int c) {
        Log.d("UnusedCode", "m_Zbyvoc1=" + a + "," + b + "," + c);
    }

    static void traceDoubleIntBooleanChar(double a, int b, boolean c, char d) {
        Log.d("UnusedCode", "m_Zbyvoc2=" + a + "," + b + "," + c + "," + d);
    }
}
