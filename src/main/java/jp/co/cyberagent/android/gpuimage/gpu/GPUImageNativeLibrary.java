package jp.co.cyberagent.android.gpuimage.gpu;

import android.content.Context;

/**
 * The project's door to GPUImage's native library, whose JNI names bind only to GPUImage's own
 * class; the calls are handed on to it.
 */
public class GPUImageNativeLibrary {
    private static boolean loaded;

    /** Loads the native library once, by touching GPUImage's class. */
    public static synchronized void initGpuNativeLibrary(Context context) {
        if (!loaded) {
            new jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary();
            loaded = true;
        }
    }

    public static void YUVtoRBGA(byte[] yuv, int width, int height, int[] out) {
        jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary.YUVtoRBGA(yuv, width, height, out);
    }
}
