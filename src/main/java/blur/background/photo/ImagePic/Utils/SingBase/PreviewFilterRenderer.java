/*
 * Renders a camera preview or a still bitmap through a GPUImage filter on a GL surface. Callers on
 * any thread hand work to the GL thread by queueing runnables in runOnDraw, which onDrawFrame and
 * drawPart drain before drawing; camera frames, bitmap uploads and filter swaps all travel this
 * way. Each upload sets textureId and the image size, and updateTransform then turns image size,
 * view size, rotation and flips into the vertex and texture coordinates the filter draws with.
 * Drawing happens only once a texture exists and hasFrame is set.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.gpu.GPUImageNativeLibrary;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class PreviewFilterRenderer extends RendererBase implements
        SurfaceTexture.OnFrameAvailableListener,
        Camera.PreviewCallback,
        GLSurfaceView.Renderer {
    private Handler mainHandler;
    private SurfaceTexture surfaceTexture;
    private IntBuffer pixelBuffer;
    /**
     * -1 means no texture is loaded; drawing is skipped until an upload sets a real id.
     */
    private int textureId ;
    /**
     * Set by a bitmap load or a changed preview size; together with a valid texture it allows
     * drawing.
     */
    private boolean hasFrame;
    private GPUImageFilter filter;
    private int viewWidth;
    private int viewHeight;
    private int imageWidth;
    private int imageHeight;
    /**
     * Guarded by its own monitor; producers add on any thread, while the draw methods and
     * removePendingBitmap take tasks out.
     */
    private final Queue<Runnable> runOnDraw;
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer textureBuffer;
    private static final float[] QUAD_VERTICES = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    private blur.background.photo.Rotation scaleType;
    private boolean flipVertical;
    private boolean flipHorizontal;
    private FrameListener frameListener;
    private PartListener partListener;
    private float[] backgroundColor = null;
    /**
     * 1 when the last bitmap was trimmed to an even width, 0 otherwise.
     */
    private int cropFlag;
    private blur.background.photo.TransformMatrix transformMatrix;
    private final float[] vertexCoords = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    /**
     * Notified after every surface size change, so a thread waiting on it can tell the viewport
     * has been set.
     */
    public final Object lock = new Object();
    private boolean sizeChanged;
    private boolean ready;
    private boolean previewActive;
    private boolean pendingReset;
    /**
     * Holds the quad corners; updateTransform transforms them and resetVertices copies them into
     * vertexBuffer.
     */
    private blur.background.photo.ImagePic.BlurUtils.CornerTransformer blurHelper;
    private blur.background.photo.PhotoRenderer.ScaleMode defaultMode;

    static {
        initBase();
        setBaseFlag(true);
        putBaseEntry("m_Hqfxx_execon_mvkcc_L0", 'p');
    }

    public PreviewFilterRenderer(final GPUImageFilter filter) {
        super();
        this.surfaceTexture = null;
        this.hasFrame = false;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.sizeChanged = false;
        this.previewActive = false;
        this.pendingReset = false;
        this.blurHelper = new blur.background.photo.ImagePic.BlurUtils.CornerTransformer();
        this.textureId = -1;
        this.ready = false;
        this.defaultMode = blur.background.photo.PhotoRenderer.ScaleMode.BOTH_DIMENSIONS;
        this.filter = filter;
        this.runOnDraw = new LinkedList<Runnable>();
        (this.vertexBuffer = ByteBuffer.allocateDirect(this.vertexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()).put(this.vertexCoords).position(0);
        this.textureBuffer = ByteBuffer.allocateDirect(blur.background.photo.ImagePic.DialogRate.TexCoords.BASE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // This must follow the buffer setup, since updateTransform writes into both buffers; with
        // the sizes still zero the matrix step is skipped and only the coordinates are filled.
        this.setScaleType(blur.background.photo.Rotation.NORMAL, false, false);
    }

    /**
     * Runs on the GL thread when the surface size changes; the stored size is later used by
     * updateTransform and by setFilter for a new filter.
     */
    public void onSurfaceChanged(final GL10 gl, final int n, final int n2) {
        this.viewWidth = n;
        this.viewHeight = n2;
        GLES20.glViewport(0, 0, n, n2);
        GLES20.glUseProgram(this.filter.getProgram());
        this.filter.onOutputSizeChanged(n, n2);
        final Object lock = this.lock;
        synchronized (lock) {
            this.lock.notifyAll();
        }
    }

    public void onPreviewFrame(final byte[] array, final Camera camera) {
        final Camera.Size previewSize = camera.getParameters().getPreviewSize();
        // The RGBA buffer is reused across frames and only reallocated when a larger preview needs
        // more pixels, one int per pixel.
        if (this.pixelBuffer == null || this.pixelBuffer.capacity() < previewSize.width * previewSize.height) {
            this.pixelBuffer = IntBuffer.allocate(previewSize.width * previewSize.height);
        }
        // A frame is converted only when no draw work is pending; otherwise its buffer goes
        // straight back to the camera and the frame is dropped, so frames never pile up in the
        // queue.
        if (this.runOnDraw.isEmpty()) {
            this.queueRunnable(new Runnable() {
                @Override
                public void run() {
                    // A new preview width, or a forced size change, refreshes the stored image
                    // size and the transform before the frame is shown.
                    if (PreviewFilterRenderer.this.sizeChanged || PreviewFilterRenderer.this.imageWidth != previewSize.width) {
                        PreviewFilterRenderer.this.imageWidth = previewSize.width;
                        PreviewFilterRenderer.this.imageHeight = previewSize.height;
                        PreviewFilterRenderer.this.sizeChanged = false;
                        PreviewFilterRenderer.this.updateTransform();
                        PreviewFilterRenderer.this.hasFrame = true;
                    }
                    if (!PreviewFilterRenderer.this.previewActive) {
                        GPUImageNativeLibrary.YUVtoRBGA(array, previewSize.width, previewSize.height, PreviewFilterRenderer.this.pixelBuffer.array());
                        PreviewFilterRenderer.this.textureId = blur.background.photo.ImagePic.DialogRate.TextureLoader.loadPreviewTexture(PreviewFilterRenderer.this.pixelBuffer, previewSize, PreviewFilterRenderer.this.textureId);
                    }
                    // Returning the byte array lets the camera reuse it for a later frame, after
                    // the conversion has read it.
                    camera.addCallbackBuffer(array);
                }
            });
        } else {
            camera.addCallbackBuffer(array);
        }
    }

    /**
     * GL calls here need the current GL context, so this belongs on the GL thread.
     */
    public void deleteTexture() {
        if (this.textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
            this.textureId = -1;
        }
    }

    /**
     * b becomes the task's smooth flag and b2 its refresh flag; any upload still waiting in the
     * queue is removed first, so only the newest bitmap is loaded.
     */
    public void loadBitmap(final Bitmap bitmap, final boolean b, final boolean b2) {
        this.hasFrame = true;
        this.previewActive = false;
        this.removePendingBitmap(true, 1374);
        this.queueRunnable(new BitmapLoadTask(bitmap, b, b2));
    }

    public void setScaleType(final blur.background.photo.Rotation scaleType, final boolean flipVertical, final boolean flipHorizontal) {
        this.scaleType = scaleType;
        this.flipVertical = flipVertical;
        this.flipHorizontal = flipHorizontal;
        this.updateTransform();
    }

    public void onDrawFrame(final GL10 gl) {
        // Per frame: clear, run queued GL work, latch the newest surface texture image, then draw
        // only if a texture exists and hasFrame is set. Errors from updateTexImage are ignored.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        synchronized (this.runOnDraw) {
            while (!this.runOnDraw.isEmpty()) {
                this.runOnDraw.poll().run();
            }
        }
        try {
            if (this.surfaceTexture != null) {
                this.surfaceTexture.updateTexImage();
            }
        } catch (Exception ex) {
        }
        if (this.textureId != -1 && this.hasFrame) {
            // A background colour needs four entries, red, green, blue and alpha; without one the
            // clear is transparent white.
            if (this.backgroundColor != null && this.backgroundColor.length >= 4) {
                GLES20.glClearColor(this.backgroundColor[0], this.backgroundColor[1], this.backgroundColor[2], this.backgroundColor[3]);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            } else {
                GLES20.glClearColor(1.0f, 1.0f, 1.0f, 0.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
            if (this.filter != null) {
                this.filter.draw(this.textureId, this.vertexBuffer, this.textureBuffer);
            }
        }
    }

    public void setPartListener(final float n, final PartListener partListener) {
        this.partListener = partListener;
    }

    public void setFilter(final GPUImageFilter filter) {
        // Swapping filters touches GL objects, so it is queued for the GL thread: the old filter
        // is destroyed, then the new one is initialised and sized to the current view.
        this.queueRunnable(new Runnable() {
            @Override
            public void run() {
                final GPUImageFilter oldFilter = PreviewFilterRenderer.this.filter;
                PreviewFilterRenderer.this.filter = filter;
                if (oldFilter != null) {
                    oldFilter.destroy();
                }
                if (PreviewFilterRenderer.this.filter != null) {
                    PreviewFilterRenderer.this.filter.init();
                    GLES20.glUseProgram(PreviewFilterRenderer.this.filter.getProgram());
                    PreviewFilterRenderer.this.filter.onOutputSizeChanged(PreviewFilterRenderer.this.viewWidth, PreviewFilterRenderer.this.viewHeight);
                }
            }
        });
    }

    public void loadBitmap(final Bitmap bitmap) {
        // Loads with the smooth flag false and recomputes the transform after the upload.
        this.loadBitmap(bitmap, false, true);
    }

    private void updateTransform() {
        float n = (float)this.viewWidth;
        float n2 = (float)this.viewHeight;
        // Quarter-turn rotations swap the view's width and height
        if (this.scaleType == blur.background.photo.Rotation.ROTATION_270 || this.scaleType == blur.background.photo.Rotation.ROTATION_90) {
            n = (float)this.viewHeight;
            n2 = (float)this.viewWidth;
        }
        // Worked example with ROTATION_90, a 1080 by 1920 view and a 1000 by 500 image: the
        // swapped sizes are 1920 by 1080, min(1.92, 2.16) = 1.92, and the scaled image rounds to
        // 1920 by 960.
        final float min = Math.min(n / this.imageWidth, n2 / this.imageHeight);
        final int round = Math.round(this.imageWidth * min);
        final int round2 = Math.round(this.imageHeight * min);
        boolean b;
        if (round != n) {
            b = (round2 == n2);
        } else {
            b = true;
        }
        boolean b2;
        if (round2 != n2) {
            b2 = (round == n);
        } else {
            b2 = true;
        }
        final float[] vertices = this.vertexCoords;
        final float[] coords = blur.background.photo.ImagePic.DialogRate.TexCoords.getRotatedCoords(this.scaleType, this.flipVertical, this.flipHorizontal);
        // Skipped while any size is zero, which avoids dividing by zero before both the surface
        // and an image are known.
        if (this.viewWidth != 0 && this.viewHeight != 0 && this.imageWidth != 0 && this.imageHeight != 0) {
            (this.transformMatrix = new blur.background.photo.TransformMatrix()).scaleAroundPoint(this.imageWidth * 1.0f / this.viewWidth, this.imageHeight * 1.0f / this.viewHeight, -1.0f, -1.0f);
            final blur.background.photo.TransformMatrix buildFitMatrix = AspectFitHelper.buildFitMatrix('m', 1562.0, this.imageWidth, this.imageHeight, (float)this.viewWidth, (float)this.viewHeight);
            this.transformMatrix.multiply(buildFitMatrix);
            this.blurHelper.transformCorners(this.transformMatrix);
        }
        // Runs even when the matrix step was skipped, so the vertices then come from whatever
        // corners the helper already holds.
        this.resetVertices("m_er014", 642, 637.0f, true, 678);
        this.textureBuffer.clear();
        this.textureBuffer.put(coords).position(0);
    }

    protected void queueRunnable(final Runnable runnable) {
        // Synchronised because camera and UI threads add while the GL thread drains.
        synchronized (this.runOnDraw) {
            this.runOnDraw.add(runnable);
        }
    }

    public void onSurfaceCreated(final GL10 gl, final EGLConfig eglConfig) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // Uses the filter given to the constructor, so that filter has to be non-null by the time
        // the surface is created.
        this.filter.init();
    }

    /**
     * Same steps as onDrawFrame, but the filter draws through drawByPart, passing the part
     * listener.
     */
    public void drawPart(final float n, final int n2, final GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        synchronized (this.runOnDraw) {
            while (!this.runOnDraw.isEmpty()) {
                this.runOnDraw.poll().run();
            }
        }
        try {
            if (this.surfaceTexture != null) {
                this.surfaceTexture.updateTexImage();
            }
        } catch (Exception ex) {
        }
        if (this.textureId != -1 && this.hasFrame) {
            if (this.backgroundColor != null && this.backgroundColor.length >= 4) {
                GLES20.glClearColor(this.backgroundColor[0], this.backgroundColor[1], this.backgroundColor[2], this.backgroundColor[3]);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            } else {
                GLES20.glClearColor(1.0f, 1.0f, 1.0f, 0.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
            if (this.filter != null) {
                this.filter.drawByPart(this.textureId, this.vertexBuffer, this.textureBuffer, this.partListener);
            }
        }
    }

    public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
        if (this.frameListener != null) {
            this.frameListener.onFrameReady();
        }
    }

    public GPUImageFilter getFilter() {
        return this.filter;
    }

    public void resetVertices(final String s, int currentTimeMillis, final float n, final boolean b, final int n2) {
        this.vertexBuffer.clear();
        final float[] corners = this.blurHelper.getCorners(true);
        this.vertexBuffer.put(corners).position(0);
    }

    // Drops the first queued bitmap upload, if any
    private void removePendingBitmap(final boolean b, final int n) {
        synchronized (this.runOnDraw) {
            for (final Runnable runnable : this.runOnDraw) {
                if (runnable instanceof BitmapLoadTask) {
                    // Removing during the for-each is only possible because the loop breaks at
                    // once, before the iterator is used again.
                    this.runOnDraw.remove(runnable);
                    break;
                }
            }
        }
    }

    /**
     * Runs on the GL thread to turn a bitmap into the current texture, replacing any earlier one.
     */
    private class BitmapLoadTask implements Runnable {
        private Bitmap bitmap;
        private boolean refresh;
        private boolean smooth;

        private BitmapLoadTask(final Bitmap bitmap, final boolean smooth, final boolean refresh) {
            super();
            this.bitmap = bitmap;
            this.refresh = refresh;
            this.smooth = smooth;
        }

        @Override
        public void run() {
            // A null or recycled bitmap is skipped, leaving the current texture and sizes
            // untouched.
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                Bitmap bitmap;
                // Odd widths are trimmed by one column before the upload
                if (this.bitmap.getWidth() % 2 == 1) {
                    // Example: a 1001-pixel-wide bitmap is copied into a 1000-wide transparent
                    // bitmap at the origin, which drops its rightmost column.
                    bitmap = Bitmap.createBitmap(this.bitmap.getWidth() - 1, this.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(bitmap);
                    canvas.drawARGB(0, 0, 0, 0);
                    if (this.bitmap != null && !this.bitmap.isRecycled()) {
                        canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, null);
                    }
                    PreviewFilterRenderer.this.cropFlag = 1;
                } else {
                    PreviewFilterRenderer.this.cropFlag = 0;
                    bitmap = null;
                }
                if (PreviewFilterRenderer.this.textureId != -1) {
                    // The old texture is deleted before the upload, so the loader is handed -1
                    // rather than the old id.
                    GLES20.glDeleteTextures(1, new int[]{PreviewFilterRenderer.this.textureId}, 0);
                    PreviewFilterRenderer.this.textureId = -1;
                }
                PreviewFilterRenderer.this.textureId = blur.background.photo.ImagePic.DialogRate.TextureLoader.loadBitmapTexture((bitmap != null) ? bitmap : this.bitmap, PreviewFilterRenderer.this.textureId, this.smooth);
                // The trimmed copy is only needed for the upload and is recycled right after.
                if (bitmap != null) {
                    bitmap.recycle();
                }
                // The stored size is the original bitmap's, so a trimmed 1001-wide bitmap still
                // records 1001.
                PreviewFilterRenderer.this.imageWidth = this.bitmap.getWidth();
                PreviewFilterRenderer.this.imageHeight = this.bitmap.getHeight();
                if (this.refresh) {
                    PreviewFilterRenderer.this.updateTransform();
                }
            }
        }
    }

    /**
     * Handed to the filter's drawByPart during drawPart.
     */
    public interface PartListener
    {
        void onFrameBegin();

        void onFrameEnd();
    }

    /**
     * Called from onFrameAvailable whenever the surface texture reports a new frame.
     */
    public interface FrameListener
    {
        void onFrameReady();
    }
}
