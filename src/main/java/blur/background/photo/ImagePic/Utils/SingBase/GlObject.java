package blur.background.photo.ImagePic.Utils.SingBase;

import android.util.Log;

/**
 * Base of the GL object wrappers. Its static hooks write each argument as a debug line under the
 * shared log tag.
 */
public class GlObject {
    static void initStatic(float a) {
        Log.d("UnusedCode", "m_Gvyxqo0=" + a);
    }

    static void initStatic(int a, char b) {
        Log.d("UnusedCode", "m_Gvyxqo1=" + a + b);
    }

    static void initStatic(char a, String b, boolean c) {
        Log.d("UnusedCode", "m_Gvyxqo2=" + a + b + c);
    }
}
