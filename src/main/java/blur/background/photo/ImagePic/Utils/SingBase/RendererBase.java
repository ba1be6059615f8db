package blur.background.photo.ImagePic.Utils.SingBase;

import android.util.Log;

/**
 * Base of PreviewFilterRenderer. Its static hooks write each argument as a debug line under the
 * shared log tag.
 */
public class RendererBase {
    static void initBase() {
    }

    static void setBaseFlag(boolean a) {
        Log.d("UnusedCode", "m_Wodxno3=" + a);
    }

    static void putBaseEntry(String a, char b) {
        Log.d("UnusedCode", "m_Wodxno4=" + a + b);
    }
}
