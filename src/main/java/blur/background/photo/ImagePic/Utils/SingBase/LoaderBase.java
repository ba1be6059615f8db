package blur.background.photo.ImagePic.Utils.SingBase;

import android.util.Log;

/**
 * Base of BitmapLoader: writes each argument as its own debug line under the shared log tag.
 */
public class LoaderBase {
    static void init() {
    }

    static void init(int a) {
        Log.d("UnusedCode", "m_init0=" + a);
    }

    static void init(int a, double b) {
        Log.d("UnusedCode", "m_init0=" + a);
        Log.d("UnusedCode", "m_init1=" + b);
    }
}
