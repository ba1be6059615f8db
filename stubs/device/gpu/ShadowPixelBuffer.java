// Stands in for the device's GPU: the EGL pbuffer of GPUImage's PixelBuffer. This host has no EGL
// (EGLContext.getEGL() fails to load its native library, and its javax class lies outside
// Robolectric's reach), so the buffer keeps its size and owner thread without a context; the
// renderer is still called as usual, and the GL calls it makes draw nothing.
package device.gpu;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "jp.co.cyberagent.android.gpuimage.PixelBuffer", isInAndroidSdk = false)
public class ShadowPixelBuffer {
    @RealObject
    private Object buffer;

    @Implementation
    protected void __constructor__(int width, int height) {
        ReflectionHelpers.setField(buffer, "width", width);
        ReflectionHelpers.setField(buffer, "height", height);
        ReflectionHelpers.setField(buffer, "mThreadOwner", Thread.currentThread().getName());
    }

    @Implementation
    protected void destroy() {
    }
}
