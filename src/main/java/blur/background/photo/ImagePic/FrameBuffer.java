/*
 * Wraps an OpenGL ES 2.0 framebuffer name supplied by the caller and attaches a 2D texture to it
 * as the colour target, so draws made while it is bound render into that texture.
 */
package blur.background.photo.ImagePic;

import android.opengl.GLES20;
import android.util.Log;

public class FrameBuffer {
    private static String tag = "CDAFDDRCA";
    private static char counter = 'e';
    private int framebufferId;
    private int textureId;

    /**
     * The id is used as given; no framebuffer is generated or deleted here, so the caller owns its
     * lifetime.
     */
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
        // Calls must run on a thread with a current GL context.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferId);
    }

    public int getFramebufferId(double v, float f) {
        return this.framebufferId;
    }

    public void attachTexture(boolean z, String str, int i) {
        // Only the most recently attached texture id is kept.
        this.textureId = i;
        bind();
        // Attaches texture i as the colour attachment at mip level 0, while this framebuffer is
        // bound.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, i, 0);
        // An incomplete framebuffer is only logged and stays bound.
        if (GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            Log.e("Test", "CGE::FrameBuffer::bindTexture2D - Frame buffer is not valid!");
        }
    }
}
