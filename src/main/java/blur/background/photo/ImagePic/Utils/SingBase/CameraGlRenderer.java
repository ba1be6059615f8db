/*
 * Draws a bitmap or camera preview frames as a texture through a GPUImage filter, acting as the
 * GLSurfaceView renderer. Other threads hand work to the GL thread with runOnDraw, and onDrawFrame
 * drains that queue before it clears and has the filter draw the current texture from the vertex
 * and texture buffers. updateLayout fits the image's aspect ratio to the surface, either by
 * pulling in the texture coordinates or by shrinking the quad, and is rerun when the surface,
 * image size or rotation changes. Preview frames are converted to RGBA in a reused buffer before
 * upload, and each camera byte array is handed back.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import blur.background.photo.ImagePic.DialogRate.TextureLoader;
import blur.background.photo.ImagePic.DialogRate.TextureRotationUtil;
import jp.co.cyberagent.android.gpuimage.gpu.GPUImageNativeLibrary;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class CameraGlRenderer
  extends GlRendererBase
  implements SurfaceTexture.OnFrameAvailableListener, Camera.PreviewCallback, GLSurfaceView.Renderer
{
  /**
   * Four x,y pairs in clip space: bottom-left, bottom-right, top-left, top-right. updateLayout
   * either uses this array as it is or scales a fresh copy of it, and never writes into it.
   */
  public static final float[] VERTICES = new float[] { -1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F };
  
  /**
   * Size of the content in the texture, taken from the bitmap in setImage or the preview size in
   * onPreviewFrame; updateLayout uses it for the aspect fit.
   */
  private int imageWidth;
  private int imageHeight;
  /**
   * Direct buffers in native order that are handed to the filter's draw call; updateLayout refills
   * them in place and rewinds them to position 0 so each draw reads from the start.
   */
  private final FloatBuffer vertexBuffer;
  private final FloatBuffer textureBuffer;
  private blur.background.photo.Rotation rotation;
  private boolean flipHorizontal;
  private boolean flipVertical;
  private int surfaceWidth;
  private int surfaceHeight;
  private GPUImageFilter filter;
  /**
   * FIFO of work from other threads, run at the start of onDrawFrame on the GL thread; adding and
   * draining both synchronize on the queue itself.
   */
  private final Queue<Runnable> pendingTasks;
  /**
   * -1 means no texture: onDrawFrame draws nothing while it holds -1, and each upload passes the
   * current id to TextureLoader.loadTexture.
   */
  private int textureId = -1;
  private boolean scaleDisabled = false;
  private blur.background.photo.PhotoRenderer.ScaleMode scaleType = blur.background.photo.PhotoRenderer.ScaleMode.BOTH_DIMENSIONS;
  private boolean clearEnabled = true;
  private SurfaceTexture surfaceTexture = null;
  private boolean frameReady = false;
  /**
   * onSurfaceChanged calls notifyAll on this once the new surface size is stored and applied.
   */
  public final Object lock = new Object();
  private boolean needsResize = false;
  /**
   * While set, preview frames no longer replace the texture, so the last frame stays on screen;
   * setImage clears it.
   */
  private boolean frozen = false;
  private FrameListener frameListener;
  private boolean isReady = false;
  /**
   * RGBA pixels of the latest preview frame, one int per pixel, kept across frames.
   */
  private IntBuffer previewBuffer;
  /**
   * 1 when setImage dropped a column from an odd-width bitmap, otherwise 0.
   */
  private int oddPadding;
  private float[] bgColors;
  
  public CameraGlRenderer(GPUImageFilter paramGPUImageFilter)
  {
    this.filter = paramGPUImageFilter;
    this.pendingTasks = new LinkedList();
    this.vertexBuffer = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    ((Buffer)this.vertexBuffer.put(VERTICES)).position(0);
    this.textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    // Surface and image sizes are still 0 here, so 0/0 gives a NaN scale, Math.round(NaN) is 0,
    // neither size test fires and both ratios are 1; the buffers start as the full quad with plain
    // texture coordinates.
    setRotationFlip(blur.background.photo.Rotation.NORMAL, false, false);
  }
  
  public void setFrameListener(char paramChar, double paramDouble, FrameListener paramFrameListener)
  {
    this.frameListener = paramFrameListener;
  }
  
  /**
   * Runs on the GL thread: stores the size, refits the layout to the new aspect, sets the viewport
   * and the filter's output size, and only then wakes threads waiting on lock.
   */
  public void onSurfaceChanged(GL10 paramGL10, int paramInt1, int paramInt2)
  {
    this.surfaceWidth = paramInt1;
    this.surfaceHeight = paramInt2;
    updateLayout();
    GLES20.glViewport(0, 0, paramInt1, paramInt2);
    GLES20.glUseProgram(this.filter.getProgram());
    this.filter.onOutputSizeChanged(paramInt1, paramInt2);
    synchronized (this.lock)
    {
      this.lock.notifyAll();
      return;
    }
  }
  
  /**
   * The swap is deferred to the GL thread because destroy and init make GL calls. The new filter
   * is given the current surface size here, since onSurfaceChanged does not rerun for it.
   */
  public void setFilter(final GPUImageFilter newFilter)
  {
    runOnDraw(new Runnable()
    {
      public void run()
      {
        GPUImageFilter localGPUImageFilter = CameraGlRenderer.this.filter;
        CameraGlRenderer.this.filter = newFilter;
        if (localGPUImageFilter != null) {
          localGPUImageFilter.destroy();
        }
        if (CameraGlRenderer.this.filter != null)
        {
          CameraGlRenderer.this.filter.init();
          GLES20.glUseProgram(CameraGlRenderer.this.filter.getProgram());
          CameraGlRenderer.this.filter.onOutputSizeChanged(CameraGlRenderer.this.surfaceWidth, CameraGlRenderer.this.surfaceHeight);
        }
      }
    });
  }
  
  public void setImage(final Bitmap image, final boolean recycle)
  {
    // A null or recycled bitmap clears the texture instead of loading it.
    if ((image == null) || (image.isRecycled()))
    {
      clearImage();
      return;
    }
    // These flags change at once on the caller's thread, while the upload waits for the next
    // frame.
    this.frameReady = true;
    this.frozen = false;
    runOnDraw(new Runnable()
    {
      public void run()
      {
        Bitmap localBitmap = null;
        // An odd width is cut down by one column before the texture upload
        if (image.getWidth() % 2 == 1)
        {
          // For example, a 5-pixel-wide bitmap becomes 4 wide; drawing it at 0,0 onto the narrower
          // copy drops its rightmost column.
          localBitmap = Bitmap.createBitmap(image.getWidth() - 1, image.getHeight(), Bitmap.Config.ARGB_8888);
          Canvas localCanvas = new Canvas(localBitmap);
          localCanvas.drawARGB(0, 0, 0, 0);
          if ((image != null) && (!image.isRecycled())) {
            localCanvas.drawBitmap(image, 0.0F, 0.0F, null);
          }
          CameraGlRenderer.this.oddPadding = 1;
        }
        else
        {
          CameraGlRenderer.this.oddPadding = 0;
        }
        // The current id is passed in along with the caller's recycle flag; the temporary copy, if
        // any, is recycled just after.
        CameraGlRenderer.this.textureId = TextureLoader.loadTexture(localBitmap != null ? localBitmap : image, CameraGlRenderer.this.textureId, recycle);
        if (localBitmap != null) {
          localBitmap.recycle();
        }
        // The size comes from the original bitmap, so an odd-width image is laid out with its full
        // width.
        CameraGlRenderer.this.imageWidth = image.getWidth();
        CameraGlRenderer.this.imageHeight = image.getHeight();
        CameraGlRenderer.this.updateLayout();
      }
    });
  }
  
  public int getSurfaceHeight()
  {
    return this.surfaceHeight;
  }
  
  public void setBackgroundColor(boolean paramBoolean, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    this.bgColors = new float[] { paramFloat1, paramFloat2, paramFloat3, paramFloat4 };
  }
  
  public void onDrawFrame(GL10 paramGL10)
  {
    // Queued tasks run first, so new textures, filters and layouts take effect in this same frame.
    synchronized (this.pendingTasks)
    {
      while (!this.pendingTasks.isEmpty()) {
        ((Runnable)this.pendingTasks.poll()).run();
      }
    }
    try
    {
      // Latches the newest SurfaceTexture frame; any exception is swallowed and drawing goes on.
      if (this.surfaceTexture != null) {
        this.surfaceTexture.updateTexImage();
      }
    }
    catch (Exception localException) {}
    // Returning here also skips the clear, so the surface keeps what it last showed.
    if ((this.textureId == -1) || (!this.frameReady)) {
      return;
    }
    if (this.clearEnabled)
    {
      // This clears color and depth, while the clear below clears color only.
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
      // The buffer is cleared a second time in the chosen color, and the filter gets the same
      // color.
      if ((this.bgColors != null) && (this.bgColors.length >= 4))
      {
        GLES20.glClearColor(this.bgColors[0], this.bgColors[1], this.bgColors[2], this.bgColors[3]);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (this.filter != null) {
          this.filter.setGpuBgColors(this.bgColors[0], this.bgColors[1], this.bgColors[2], this.bgColors[3]);
        }
      }
      else
      {
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      }
    }
    if (this.filter != null)
    {
      // Rotation and flips are sent to the filter before every draw.
      this.filter.setmRotation(this.rotation, this.flipHorizontal, this.flipVertical);
      this.filter.draw(this.textureId, this.vertexBuffer, this.textureBuffer);
    }
  }
  
  /**
   * Only notifies the listener; the frame itself is latched in the next onDrawFrame.
   */
  public void onFrameAvailable(SurfaceTexture paramSurfaceTexture)
  {
    if (this.frameListener != null) {
      this.frameListener.onFrame();
    }
  }
  
  /**
   * Deferred to the GL thread; after it runs, textureId is -1 and onDrawFrame draws nothing, while
   * frameReady keeps its value.
   */
  public void clearImage()
  {
    runOnDraw(new Runnable()
    {
      public void run()
      {
        GLES20.glDeleteTextures(1, new int[] { CameraGlRenderer.this.textureId }, 0);
        CameraGlRenderer.this.textureId = -1;
      }
    });
  }
  
  /**
   * Takes effect at the next updateLayout, not at once.
   */
  public void setScaleType(blur.background.photo.PhotoRenderer.ScaleMode paramScaleMode)
  {
    this.scaleType = paramScaleMode;
  }
  
  /**
   * Aspect fit. Example: surface 1080x1920, image 1000x500, NORMAL rotation: scale min(1.08,
   * 3.84)=1.08 gives 1080x540; the width matches, so ratioHeight=540/1920=0.28125 and
   * ratioWidth=1. For 90 and 270 degrees the surface sides are swapped first.
   */
  private void updateLayout()
  {
    float f1 = this.surfaceWidth;
    float f2 = this.surfaceHeight;
    if ((this.rotation == blur.background.photo.Rotation.ROTATION_270) || (this.rotation == blur.background.photo.Rotation.ROTATION_90))
    {
      f1 = this.surfaceHeight;
      f2 = this.surfaceWidth;
    }
    float f3 = Math.min(f1 / this.imageWidth, f2 / this.imageHeight);
    int i = Math.round(this.imageWidth * f3);
    int j = Math.round(this.imageHeight * f3);
    float ratioWidth;
    float ratioHeight;
    if (i != f1)
    {
      ratioWidth = i / f1;
      ratioHeight = 1.0F;
    }
    else if (j != f2)
    {
      ratioHeight = j / f2;
      ratioWidth = 1.0F;
    }
    else
    {
      ratioWidth = 1.0F;
      ratioHeight = 1.0F;
    }
    float[] arrayOfFloat1 = VERTICES;
    float[] arrayOfFloat2 = TextureRotationUtil.getRotation(this.rotation, this.flipHorizontal, this.flipVertical);
    // Here the quad stays full and the texture coordinates shrink to a centred crop that fills the
    // surface; in the example the x coordinates become 0.359375 and 0.640625, the middle 28.125%
    // of the image, which has the surface's aspect.
    if (this.scaleType == blur.background.photo.PhotoRenderer.ScaleMode.BOTH_DIMENSIONS)
    {
      arrayOfFloat2 = getTextureVertices(arrayOfFloat2, (1.0F - ratioWidth) / 2.0F, (1.0F - ratioHeight) / 2.0F);
    }
    else if (!this.scaleDisabled)
    {
      if ((this.rotation != blur.background.photo.Rotation.ROTATION_90) && (this.rotation != blur.background.photo.Rotation.ROTATION_270))
      {
        arrayOfFloat1 = new float[8];
        arrayOfFloat1[0] = (VERTICES[0] * ratioWidth);
        arrayOfFloat1[1] = (VERTICES[1] * ratioHeight);
        arrayOfFloat1[2] = (VERTICES[2] * ratioWidth);
        arrayOfFloat1[3] = (VERTICES[3] * ratioHeight);
        arrayOfFloat1[4] = (VERTICES[4] * ratioWidth);
        arrayOfFloat1[5] = (VERTICES[5] * ratioHeight);
        arrayOfFloat1[6] = (VERTICES[6] * ratioWidth);
        arrayOfFloat1[7] = (VERTICES[7] * ratioHeight);
      }
      else
      {
        // The ratios were computed on swapped sides, so x takes ratioHeight and y takes
        // ratioWidth.
        arrayOfFloat1 = new float[8];
        arrayOfFloat1[0] = (VERTICES[0] * ratioHeight);
        arrayOfFloat1[1] = (VERTICES[1] * ratioWidth);
        arrayOfFloat1[2] = (VERTICES[2] * ratioHeight);
        arrayOfFloat1[3] = (VERTICES[3] * ratioWidth);
        arrayOfFloat1[4] = (VERTICES[4] * ratioHeight);
        arrayOfFloat1[5] = (VERTICES[5] * ratioWidth);
        arrayOfFloat1[6] = (VERTICES[6] * ratioHeight);
        arrayOfFloat1[7] = (VERTICES[7] * ratioWidth);
      }
    }
    else
    {
      arrayOfFloat1 = new float[8];
      arrayOfFloat1[0] = (VERTICES[0] * ratioWidth);
      arrayOfFloat1[1] = (VERTICES[1] * ratioHeight);
      arrayOfFloat1[2] = (VERTICES[2] * ratioWidth);
      arrayOfFloat1[3] = (VERTICES[3] * ratioHeight);
      arrayOfFloat1[4] = (VERTICES[4] * ratioWidth);
      arrayOfFloat1[5] = (VERTICES[5] * ratioHeight);
      arrayOfFloat1[6] = (VERTICES[6] * ratioWidth);
      arrayOfFloat1[7] = (VERTICES[7] * ratioHeight);
    }
    ((Buffer)this.vertexBuffer).clear();
    ((Buffer)this.vertexBuffer.put(arrayOfFloat1)).position(0);
    ((Buffer)this.textureBuffer).clear();
    ((Buffer)this.textureBuffer.put(arrayOfFloat2)).position(0);
  }
  
  /**
   * Layout is recomputed on the GL thread via runOnDraw.
   */
  public void setRotation(final blur.background.photo.Rotation paramRotation)
  {
    runOnDraw(new Runnable()
    {
      public void run()
      {
        CameraGlRenderer.this.rotation = paramRotation;
        CameraGlRenderer.this.updateLayout();
      }
    });
  }
  
  /**
   * Unlike setRotation, this applies at once on the calling thread; the constructor uses it.
   */
  public void setRotationFlip(blur.background.photo.Rotation paramRotation, boolean paramBoolean1, boolean paramBoolean2)
  {
    this.rotation = paramRotation;
    this.flipHorizontal = paramBoolean1;
    this.flipVertical = paramBoolean2;
    updateLayout();
  }
  
  public int getSurfaceWidth()
  {
    return this.surfaceWidth;
  }
  
  public blur.background.photo.Rotation getRotation()
  {
    return this.rotation;
  }
  
  /**
   * Sets up the filter for the new GL context; with depth testing off, the quad is drawn without
   * any depth check.
   */
  public void onSurfaceCreated(GL10 paramGL10, EGLConfig paramEGLConfig)
  {
    GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
    GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    this.filter.init();
  }
  
  /**
   * Callable from any thread; nothing runs until the next onDrawFrame.
   */
  public void runOnDraw(Runnable paramRunnable)
  {
    synchronized (this.pendingTasks)
    {
      this.pendingTasks.add(paramRunnable);
      return;
    }
  }
  
  /**
   * Example: a 1280x720 preview needs 921600 ints. The buffer is only reallocated when a frame
   * needs more than it holds.
   */
  public void onPreviewFrame(final byte[] data, final Camera camera)
  {
    final Camera.Size size = camera.getParameters().getPreviewSize();
    // Allocated from the preview size, and again whenever the preview size grows.
    if ((this.previewBuffer == null) || (this.previewBuffer.capacity() < size.width * size.height)) {
      this.previewBuffer = IntBuffer.allocate(size.width * size.height);
    }
    // A frame is queued only when the queue is empty. Frames that arrive while the GL thread is
    // busy are dropped rather than piling up, and their buffers handed back to the camera.
    if (this.pendingTasks.isEmpty()) {
      runOnDraw(new Runnable()
      {
        public void run()
        {
          // On the first frame imageWidth differs from the preview width, so the size is set, the
          // layout is fitted and drawing is enabled.
          if ((CameraGlRenderer.this.needsResize) || (CameraGlRenderer.this.imageWidth != size.width))
          {
            CameraGlRenderer.this.imageWidth = size.width;
            CameraGlRenderer.this.imageHeight = size.height;
            CameraGlRenderer.this.needsResize = false;
            CameraGlRenderer.this.updateLayout();
            CameraGlRenderer.this.frameReady = true;
          }
          if (!CameraGlRenderer.this.frozen)
          {
            GPUImageNativeLibrary.YUVtoRBGA(data, size.width, size.height, CameraGlRenderer.this.previewBuffer.array());
            CameraGlRenderer.this.textureId = TextureLoader.loadTexture(CameraGlRenderer.this.previewBuffer, size, CameraGlRenderer.this.textureId);
          }
          // The array goes back to the camera only after YUVtoRBGA has read it, so the camera can
          // fill it again.
          camera.addCallbackBuffer(data);
        }
      });
    } else {
      camera.addCallbackBuffer(data);
    }
  }
  
  /**
   * Even-index entries are mapped with the third argument and odd-index entries with the second.
   */
  private float[] getTextureVertices(float[] paramArrayOfFloat, float paramFloat2, float paramFloat3)
  {
    return new float[] { mirrorCoord(paramArrayOfFloat[0], paramFloat3), mirrorCoord(paramArrayOfFloat[1], paramFloat2), mirrorCoord(paramArrayOfFloat[2], paramFloat3), mirrorCoord(paramArrayOfFloat[3], paramFloat2), mirrorCoord(paramArrayOfFloat[4], paramFloat3), mirrorCoord(paramArrayOfFloat[5], paramFloat2), mirrorCoord(paramArrayOfFloat[6], paramFloat3), mirrorCoord(paramArrayOfFloat[7], paramFloat2) };
  }
  
  /**
   * A nonzero coordinate becomes 1 - d and zero becomes d, so 0..1 becomes d..1-d; with d=0.359375
   * that is 0.359375..0.640625.
   */
  private float mirrorCoord(float paramFloat1, float paramFloat2)
  {
    if (paramFloat1 != 0.0F) {
      paramFloat1 = 1.0F - paramFloat2;
    } else {
      paramFloat1 = paramFloat2;
    }
    return paramFloat1;
  }
  
  static
  {
    initStatic(2143.0F, 1999.0F);
    initStatic("m_Hqfxx_execon0", 1417.0F, 1464);
    initStatic(1196.0D, 1200, 1122, 1135.0F);
  }
  
  /**
   * Told by onFrameAvailable each time the SurfaceTexture has a new frame.
   */
  public static abstract interface FrameListener
  {
    public abstract void onFrame();
  }
}
