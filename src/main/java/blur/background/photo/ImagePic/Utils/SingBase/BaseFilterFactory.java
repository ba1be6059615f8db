package blur.background.photo.ImagePic.Utils.SingBase;

import android.util.Log;

/**
 * Base of FilterFactory: writes each argument as its own debug line under the shared log tag.
 */
public class BaseFilterFactory {
    static void initWithChar(char a) {
        Log.d("UnusedCode", "m_initWithChar0=" + a);
    }

    static void initWithFloat(float a, String b) {
        Log.d("UnusedCode", "m_initWithFloat0=" + a);
        Log.d("UnusedCode", "m_initWithFloat1=" + b);
    }

    static void initWithStrings(String a, int b, String c) {
        Log.d("UnusedCode", "m_initWithStrings0=" + a);
        Log.d("UnusedCode", "m_initWithStrings1=" + b);
        Log.d("UnusedCode", "m_initWithStrings2=" + c);
    }
}
