/*
 * Wraps one GL framebuffer object: the constructor creates its name, attachTexture binds it and
 * attaches a 2D texture as color attachment 0, and delete releases it. Each call needs a current
 * GL context on the calling thread.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.opengl.GLES20;
import android.util.Log;

public class FrameBuffer
  extends GlObject
{
  static
  {
    initStatic(6283.0F);
    initStatic(3318, 'b');
    initStatic('t', "m_ZESwkqoXybwkvVobzLve1", true);
  }
  
  private int framebuffer;
  private int texture;
  
  public FrameBuffer()
  {
    int[] framebuffers = new int[1];
    GLES20.glGenFramebuffers(1, framebuffers, 0);
    this.framebuffer = framebuffers[0];
  }
  
  /**
   * Leaves this framebuffer bound. An incomplete framebuffer is only logged, and the texture stays
   * attached.
   */
  public void attachTexture(boolean paramBoolean, String paramString, int paramInt)
  {
    this.texture = paramInt;
    bind();
    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, paramInt, 0);
    paramInt = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
    if (paramInt != GLES20.GL_FRAMEBUFFER_COMPLETE) {
      Log.e("Test", "CGE::FrameBuffer::bindTexture2D - Frame buffer is not valid!");
    }
  }
  
  public void delete()
  {
    GLES20.glDeleteFramebuffers(1, new int[] { this.framebuffer }, 0);
  }
  
  public void bind()
  {
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffer);
  }
}
