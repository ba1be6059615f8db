package blur.background.photo.ImagePic.DialogRate;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import blur.background.photo.ImagePic.Utils.SingBase.PreviewFilterRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;

/**
 * Off-screen driver of a PreviewFilterRenderer on the worker thread: an EGL pbuffer of a fixed
 * size (GPUImage's PixelBuffer) that draws frames or parts of frames and reads the pixels of the
 * bound framebuffer into bitmaps. Every call must come from the thread that built it.
 */
class BlurProcessor {
    private final PixelBuffer buffer;
    private PreviewFilterRenderer renderer;

    BlurProcessor(int width, int height) {
        buffer = new PixelBuffer(width, height);
    }

    void setRenderer(PreviewFilterRenderer renderer) {
        this.renderer = renderer;
        buffer.setRenderer(renderer);
    }

    /** Draws one frame, split at the filters' divide lines, with partListener told of each part. */
    void render(float value, PreviewFilterRenderer.PartListener partListener) {
        renderer.setPartListener(value, partListener);
        renderer.drawPart(value, 0, null);
    }

    /** Draws one whole frame. */
    void prepare() {
        renderer.onDrawFrame(null);
    }

    /** Copies what the bound framebuffer holds into bitmap, which must be mutable ARGB_8888. */
    void renderBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        ByteBuffer pixels = ByteBuffer.allocateDirect(bitmap.getWidth() * bitmap.getHeight() * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, bitmap.getWidth(), bitmap.getHeight(), GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        pixels.rewind();
        bitmap.copyPixelsFromBuffer(pixels);
    }

    void setParameters(double a, double b, double c) {
        Log.d("UnusedCode", "m_Zbyvoc3=" + a + "," + b + "," + c);
    }

    void release() {
        buffer.destroy();
    }
}
