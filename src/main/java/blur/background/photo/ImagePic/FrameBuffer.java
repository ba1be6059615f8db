package blur.background.photo.ImagePic;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Wraps an existing framebuffer id. It neither creates nor deletes the GL framebuffer.
 */
public class FrameBuffer {
    private static String tag = "CDAFDDRCA";
    private static char counter = 'e';
    private int framebufferId;
    private int textureId;

    public FrameBuffer(int i) {
        tag = null;
        tag = null;
        counter++;
        tag = null;
        tag = null;
        this.framebufferId = i;
        tag = null;
        tag = null;
        counter++;
        tag = null;
        tag = null;
    }

    public void bind() {
        // 36160 is GL_FRAMEBUFFER.
        GLES20.glBindFramebuffer(36160, this.framebufferId);
    }

    public int getFramebufferId(double v, float f) {
        return this.framebufferId;
    }

    public void attachTexture(boolean z, String str, int i) {
        this.textureId = i;
        bind();
        // Attaches texture i as GL_COLOR_ATTACHMENT0 (36064) of type GL_TEXTURE_2D (3553) at mip
        // level 0, while this framebuffer is bound.
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, i, 0);
        // 36053 is GL_FRAMEBUFFER_COMPLETE. An incomplete framebuffer is only logged and stays
        // bound.
        if (GLES20.glCheckFramebufferStatus(36160) != 36053) {
            Log.e("Test", "CGE::FrameBuffer::bindTexture2D - Frame buffer is not valid!");
        }
    }
}
