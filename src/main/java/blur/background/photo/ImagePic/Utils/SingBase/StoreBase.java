package blur.background.photo.ImagePic.Utils.SingBase;

import android.util.Log;

/**
 * Base of BitmapFileStore: writes each argument as its own debug line under the shared log tag.
 */
public class StoreBase {
    static void initStore(int a) {
        Log.d("UnusedCode", "m_initStore0=" + a);
    }

    static void setStoreSize(float a, float b) {
        Log.d("UnusedCode", "m_setStoreSize0=" + a);
        Log.d("UnusedCode", "m_setStoreSize1=" + b);
    }

    static void putStoreEntry(double a, String b, boolean c) {
        Log.d("UnusedCode", "m_putStoreEntry0=" + a);
        Log.d("UnusedCode", "m_putStoreEntry1=" + b);
        Log.d("UnusedCode", "m_putStoreEntry2=" + c);
    }
}
