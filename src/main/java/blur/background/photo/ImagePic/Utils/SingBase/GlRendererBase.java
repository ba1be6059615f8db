package blur.background.photo.ImagePic.Utils.SingBase;

import android.util.Log;

/**
 * Base of CameraGlRenderer. Its static hooks write each argument as a debug line under the shared
 * log tag.
 */
public class GlRendererBase {
    static void initStatic(float a, float b) {
        Log.d("UnusedCode", "m_Wodxno0=" + a + "," + b);
    }

    static void initStatic(String a, float b, int c) {
        Log.d("UnusedCode", "m_Wodxno1=" + a + "," + b + "," + c);
    }

    static void initStatic(double a, int b, int c, float d) {
        Log.d("UnusedCode", "m_Wodxno2=" + a + "," + b + "," + c + "," + d);
    }
}
