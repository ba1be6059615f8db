package blur.background.photo.ImagePic.Utils.SingBase;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import jp.co.cyberagent.android.gpuimage.PixelBuffer;

/**
 * Renders a GLSurfaceView.Renderer into an EGL pbuffer of a fixed size and reads it back as a
 * bitmap, through GPUImage's PixelBuffer. Every call must come from the thread that built it.
 */
public class OffscreenRenderer {
    private final PixelBuffer buffer;

    public OffscreenRenderer(int width, int height) {
        buffer = new PixelBuffer(width, height);
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        buffer.setRenderer(renderer);
    }

    public Bitmap getBitmap() {
        return buffer.getBitmap();
    }

    public void release() {
        buffer.destroy();
    }
}
