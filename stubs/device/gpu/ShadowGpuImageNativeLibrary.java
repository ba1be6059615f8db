// Stands in for the device's GPU: GPUImage's native library, which reads the rendered pbuffer
// back into a bitmap. This host has no GPU, so the bitmap keeps its empty pixels.
package device.gpu;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary", isInAndroidSdk = false)
public class ShadowGpuImageNativeLibrary {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void adjustBitmap(Bitmap bitmap) {
    }
}
