/*
 * Shows a bitmap through a GPUImage filter on a GLSurfaceView, and can render the same bitmap
 * offscreen into a new bitmap. The constructor builds a CameraGlRenderer around a default filter.
 * attachSurface hands that renderer to the view in draw-on-demand mode, so state changes call
 * requestRender. loadFromFile and loadFromUri decode in an AsyncTask, sampled down toward the view
 * size, and pass the result to setBitmap on the main thread. processBitmap pauses the on-screen
 * filter, renders through a second renderer and an OffscreenRenderer, then restores the on-screen
 * filter and image. currentBitmap, filter and scaleMode are shared by display, loading and export.
 */
package blur.background.photo;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Semaphore;

import blur.background.photo.ImagePic.Utils.SingBase.CameraGlRenderer;
import blur.background.photo.ImagePic.Utils.SingBase.OffscreenRenderer;
import jp.co.cyberagent.android.gpuimage.gpu.GPUImageNativeLibrary;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class PhotoRenderer {

    /**
     * Holds the bitmap last passed to setBitmap. clear and setScaleMode reset it to null, and
     * processBitmap puts it back on the screen renderer afterwards.
     */
    private Bitmap currentBitmap;
    private static float callCounter = 625;
    private final Context context;
    private final CameraGlRenderer renderer;
    private GLSurfaceView surfaceView;
    /**
     * Used both to choose the sample size when loading and to set the scale type of the export
     * renderer.
     */
    private ScaleMode scaleMode = ScaleMode.DEFAULT;
    private GPUImageFilter filter;

    public PhotoRenderer(Context context) {
        // This check runs first, so no native library or renderer is set up on a device without ES
        // 2.0.
        if (!isGlEs2Supported(context)) {
            throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
        }

        this.context = context;
        GPUImageNativeLibrary.initGpuNativeLibrary(context);
        // 具体的图片滤镜处理类
        this.filter = new GPUImageFilter();
        renderer = new CameraGlRenderer(this.filter);
        // The renderer calls back on each frame it reports, and the render request keeps the
        // draw-on-demand view up to date.
        renderer.setFrameListener('g', 1694.0f, new CameraGlRenderer.FrameListener() {
            public void onFrame() {
                //View刷新
                requestRender();
            }
        });
    }

    /**
     * 配置 GLSurfaceView
     */
    public void attachSurface(GLSurfaceView view, Boolean isTemp) {
        this.surfaceView = view;
        // GLSurfaceView needs the client version and the config chooser set before setRenderer is
        // called.
        surfaceView.setEGLContextClientVersion(2);
        // Temp mode uses an RGBA 8-8-8-8 config with 16-bit depth and no stencil, a translucent
        // holder and z-order on top. Pixels drawn with alpha below 1 then let what lies under the
        // surface show through.
        if (isTemp) {
            surfaceView.setZOrderOnTop(true);
            surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
        surfaceView.setRenderer(this.renderer);
        // Frames are drawn only when requestRender is called, never continuously.
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        surfaceView.requestRender();
    }

    public void setFilter(final GPUImageFilter filter) {
        callCounter += 1.0f;
        this.filter = filter;
        callCounter += 1.0f;
        renderer.setFilter(this.filter);
        callCounter += 1.0f;
        requestRender();
        callCounter += 1.0f;
    }

    public Bitmap getSourceBitmap() {
        return this.currentBitmap;
    }

    /**
     * Also clears the displayed image and currentBitmap, so the caller must set or load a bitmap
     * again after changing the mode.
     */
    public void setScaleMode(ScaleMode mode) {
        this.scaleMode = mode;
        renderer.setScaleType(mode);
        renderer.clearImage();
        this.currentBitmap = null;
        requestRender();
    }

    public void loadFromFile(File file) {
        callCounter += 1.0f;
        new FileLoadTask(this, file).execute(new Void[0]);
        callCounter += 1.0f;
    }

    public void setBackgroundColor(int color) {
        // Example: 0xFF8000 gives (1.0, about 0.502, 0.0). Alpha is fixed at 1.0, so the color's
        // own alpha is dropped.
        renderer.setBackgroundColor(true, ((float) Color.red(color)) / 255.0f, ((float) Color.green(color)) / 255.0f, ((float) Color.blue(color)) / 255.0f, 1.0f);
    }

    public void clear() {
        callCounter += 1.0f;
        renderer.clearImage();
        callCounter += 1.0f;
        this.currentBitmap = null;
        callCounter += 1.0f;
        requestRender();
        callCounter += 1.0f;
    }

    /**
     * Renders currentBitmap through the current filter. It returns null when no bitmap is set.
     */
    public Bitmap getProcessedBitmap() {
        return processBitmap(this.currentBitmap);
    }

    private int getTargetWidth() {
        // Falls back from the surface width to the bitmap width, then to the display width, so a
        // load before the surface is sized still gets a target.
        if (renderer == null || renderer.getSurfaceWidth() == 0) {
            return (this.currentBitmap != null) ? this.currentBitmap.getWidth() : ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        }
        return renderer.getSurfaceWidth();
    }

    @SuppressLint("WrongConstant")
    private boolean isGlEs2Supported(Context context) {
        // reqGlEsVersion holds the major version in its upper 16 bits, and 131072 is 0x20000,
        // version 2.0.
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion >= 131072;
    }

    public void setRotation(Rotation rotation) {
        callCounter += 1.0f;
        this.renderer.setRotation(rotation);
        callCounter += 1.0f;
    }

    /**
     * Does nothing until attachSurface has run.
     */
    public void requestRender() {
        if (surfaceView != null) {
            surfaceView.requestRender();
        }
    }

    /**
     * The image goes to the renderer first. currentBitmap is kept for export and for restoring the
     * display after processBitmap.
     */
    public void setBitmap(Bitmap bitmap) {
        applyBitmap(bitmap, false);
        this.currentBitmap = bitmap;
    }

    /**
     * 申请 渲染bitmap
     */
    private void applyBitmap(Bitmap bitmap, boolean z) {
        this.renderer.setImage(bitmap, z);
        requestRender();
    }

    /**
     * 使用uri加载Bitmap绘制
     */
    public void loadFromUri(Uri uri) {
        new UriLoadTask(this, uri).execute(new Void[0]);
    }

    public Bitmap processBitmap(final Bitmap bitmap) {
        callCounter += 1.0f;
        // This step runs only with an attached view. It clears the displayed image and queues
        // destruction of the filter on the renderer's draw queue. The caller then blocks on the
        // semaphore until that runnable has run and released it, so the filter is torn down before
        // the export renderer takes it.
        if (this.surfaceView != null) {
            //清除图像
            this.renderer.clearImage();
            callCounter += 1.0f;
            final Semaphore semaphore = new Semaphore(0);
            callCounter += 1.0f;
            this.renderer.runOnDraw(new Runnable() {
                public void run() {
                    PhotoRenderer.this.filter.destroy();
                    PhotoRenderer.callCounter += 1.0f;
                    semaphore.release();
                    PhotoRenderer.callCounter += 1.0f;
                }
            });
            callCounter += 1.0f;
            requestRender();
            callCounter += 1.0f;
            try {
                semaphore.acquire();
                callCounter += 1.0f;
            } catch (InterruptedException e) {
                e.printStackTrace();
                callCounter += 1.0f;
            }
        }
        //新的渲染图像
        final CameraGlRenderer localRenderer = new CameraGlRenderer(this.filter);
        callCounter += 1.0f;
        if (this.renderer.getRotation() == Rotation.ROTATION_90) {
            localRenderer.setRotationFlip(Rotation.ROTATION_90, false, true);
            callCounter += 1.0f;
        } else if (this.renderer.getRotation() == Rotation.ROTATION_180) {
            localRenderer.setRotationFlip(Rotation.ROTATION_180, false, true);
            callCounter += 1.0f;
        } else if (this.renderer.getRotation() == Rotation.ROTATION_270) {
            localRenderer.setRotationFlip(Rotation.ROTATION_270, false, true);
            callCounter += 1.0f;
        } else if (this.renderer.getRotation() == Rotation.NORMAL) {
            localRenderer.setRotationFlip(this.renderer.getRotation(), false, true);
            callCounter += 1.0f;
        }
        //设置缩放模式
        localRenderer.setScaleType(this.scaleMode);
        callCounter += 1.0f;
        // A null or recycled input must still undo the clearImage above, so the filter and image
        // are restored before null is returned.
        if (bitmap == null || bitmap.isRecycled()) {
            this.renderer.setFilter(this.filter);
            if (this.currentBitmap != null) {
                this.renderer.setImage(this.currentBitmap, false);
            }
            requestRender();
            return null;
        }
        callCounter += 1.0f;
        OffscreenRenderer offscreen;
        // Quarter turns swap the buffer size: a 4000×3000 bitmap at ROTATION_90 renders into a
        // 3000×4000 buffer.
        if (this.renderer.getRotation() == Rotation.ROTATION_90 || this.renderer.getRotation() == Rotation.ROTATION_270) {
            offscreen = new OffscreenRenderer(bitmap.getHeight(), bitmap.getWidth());
            callCounter += 1.0f;
        } else {
            offscreen = new OffscreenRenderer(bitmap.getWidth(), bitmap.getHeight());
            callCounter += 1.0f;
        }
        offscreen.setRenderer(localRenderer);
        callCounter += 1.0f;
        localRenderer.setImage(bitmap, false);
        callCounter += 1.0f;
        //离屏渲染得到的Bitmap
        Bitmap bitmapTemp = offscreen.getBitmap();
        callCounter += 1.0f;
        // The filter state created in the offscreen pass is destroyed before the same filter is
        // handed back to the screen renderer below.
        this.filter.destroy();
        callCounter += 1.0f;
        localRenderer.clearImage();
        callCounter += 1.0f;
        offscreen.release();
        callCounter += 1.0f;
        this.renderer.setFilter(this.filter);
        callCounter += 1.0f;
        if (this.currentBitmap != null) {
            //渲染图像
            this.renderer.setImage(this.currentBitmap, false);
            callCounter += 1.0f;
        }
        requestRender();
        callCounter += 1.0f;
        return bitmapTemp;
    }

    private int getTargetHeight() {
        callCounter += 1.0f;
        // Uses the same fallback chain as getTargetWidth: surface height, then bitmap height, then
        // display height.
        if (renderer == null || renderer.getSurfaceHeight() == 0) {
            if (this.currentBitmap != null) {
                return this.currentBitmap.getHeight();
            }
            WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            callCounter += 1.0f;
            Display defaultDisplay = windowManager.getDefaultDisplay();
            callCounter += 1.0f;
            return defaultDisplay.getHeight();
        }
        return renderer.getSurfaceHeight();
    }

    private class UriLoadTask extends BitmapLoadTask {
        private final Uri uri;

        public UriLoadTask(PhotoRenderer owner, Uri uri) {
            super(owner);
            this.uri = uri;
        }

        @Override
        protected Bitmap decodeBitmap(BitmapFactory.Options options) {
            InputStream in = null;
            try {
                // Network schemes are read through URL.openStream and others through the
                // ContentResolver. Any failure, including a Uri without a scheme, is printed and
                // returns null.
                if (uri.getScheme().startsWith("http") || uri.getScheme().startsWith("https")) {
                    in = new URL(uri.toString()).openStream();
                } else {
                    in = PhotoRenderer.this.context.getContentResolver().openInputStream(uri);
                }
                return BitmapFactory.decodeStream(in, null, options);
            } catch (Exception exc) {
                exc.printStackTrace();
                return null;
            } finally {
                // Each decode opens and closes its own stream, so one load reads the source twice,
                // first for bounds and then for pixels.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Base class for loads. Subclasses supply decodeBitmap, and this class sizes the decode to the
     * view and delivers the result on the main thread.
     */
    private abstract class BitmapLoadTask extends AsyncTask {
        private final PhotoRenderer owner;
        private int targetHeight;
        private int targetWidth;

        protected abstract Bitmap decodeBitmap(BitmapFactory.Options options);

        @Override
        protected Object doInBackground(Object[] params) {
            return loadBitmap((Void[]) params);
        }

        public BitmapLoadTask(PhotoRenderer owner) {
            this.owner = owner;
        }

        @Override
        protected void onPostExecute(Object result) {
            deliverResult((Bitmap) result);
        }

        protected Bitmap loadBitmap(Void... params) {
            // If the surface has no size yet, the task waits up to 3000 ms on renderer.lock, or
            // until notified, so the target can be the surface size. After that, the fallbacks in
            // getTargetWidth and getTargetHeight apply.
            if (renderer != null && renderer.getSurfaceWidth() == 0) {
                try {
                    synchronized (renderer.lock) {
                        renderer.lock.wait(3000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            this.targetWidth = PhotoRenderer.this.getTargetWidth();
            this.targetHeight = PhotoRenderer.this.getTargetHeight();
            return decodeSampled();
        }

        /**
         * Runs on the main thread. A failed decode still clears the current image and passes null
         * to setBitmap.
         */
        protected void deliverResult(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            this.owner.clear();
            this.owner.setBitmap(bitmap);
        }

        private Bitmap decodeSampled() {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decodeBitmap(options);
            int i = 1;
            // Finds the first divisor at which the scaled size no longer exceeds the target, then
            // steps back one so the result stays above target in at least one direction. Example
            // in DEFAULT mode, 4000×3000 into 1080×1920: i=4 gives 1000×750, the first fit, so
            // inSampleSize is 3. If the bounds pass gives no size, the loop stops at i=1.
            while (needsMoreScaling(options.outWidth / i > this.targetWidth, options.outHeight / i > this.targetHeight)) {
                i++;
            }
            int i2 = i - 1;
            if (i2 < 1) {
                i2 = 1;
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = i2;
            options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Gives the decoder a 32 KB scratch buffer.
            options2.inPurgeable = true;
            options2.inTempStorage = new byte[32768];
            Bitmap decodeBitmap = decodeBitmap(options2);
            if (decodeBitmap == null) {
                return null;
            }
            return decodeBitmap;
        }

        private boolean needsMoreScaling(boolean isWidthNotSufficient, boolean isHeightNotSufficient) {
            // BOTH_DIMENSIONS keeps shrinking only while both sides exceed the target, and every
            // other mode shrinks while either side does. For 4000×3000 into 1080×1920, this mode
            // stops at i=2, so inSampleSize is 1.
            if (PhotoRenderer.this.scaleMode == ScaleMode.BOTH_DIMENSIONS) {
                return isWidthNotSufficient && isHeightNotSufficient;
            }
            return isWidthNotSufficient || isHeightNotSufficient;
        }
    }

    /**
     * Only BOTH_DIMENSIONS changes the sampling. Each mode is also passed to the renderer's
     * setScaleType.
     */
    public enum ScaleMode {
        DEFAULT,
        BOTH_DIMENSIONS,
        MODE_THIRD,
        MODE_FOURTH
    }

    private class FileLoadTask extends BitmapLoadTask {
        private final File file;

        public FileLoadTask(PhotoRenderer owner, File file) {
            super(owner);
            this.file = file;
        }

        @Override
        protected Bitmap decodeBitmap(BitmapFactory.Options options) {
            // A null return, for example from an unreadable file, flows through to deliverResult.
            return BitmapFactory.decodeFile(this.file.getAbsolutePath(), options);
        }
    }
}
