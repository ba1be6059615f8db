/*
 * Loads a bitmap from an image Uri (or through a resource loader) on a background thread and hands
 * it to a callback posted through a Handler. One shared instance holds the source parameters, the
 * callback and the executor. processImage runs the whole sequence in order: initialize, setSource,
 * setCallback, processAsync. Its wrapping callback releases the shared instance before passing the
 * bitmap on. The executor exists only between initialize (or startExecutor) and release, so
 * processAsync works only in that window.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import blur.background.photo.ImagePic.Utils.SingBase.BitmapLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BlurProcessor {

    /**
     * Shared instance; null until initialize runs and null again after releaseInstance.
     */
    private static BlurProcessor instance;
    private static int MODE_URI = 1;
     private static int MODE_RESOURCE = 2;
     private Context context;
     private Uri imageUri;
     private int width;
     private int height;
     private int mode = MODE_URI;

    // 用于完成后回调
     BitmapCallback callback;
     /**
      * A no-argument Handler binds to the Looper of the thread that builds the processor, so
      * results arrive on that thread; building it on a thread without a Looper throws.
      */
     private final Handler mainHandler = new Handler();

    // 后台线程池
     private ExecutorService executor;

    /**
     * Creates the shared instance if it is absent, and replaces its executor on every call, so
     * repeated calls still leave one live single-thread pool.
     */
    public static void initialize(boolean flag, Context context) {
        if (instance == null) {
            instance = new BlurProcessor();
        }
        instance.startExecutor(true);
    }

     /**
      * shutdown lets tasks already submitted run to the end, so a pending load still posts its
      * result after release; only the context reference is dropped here.
      */
     public void release(boolean flag, float first, float second) {
        if (executor != null) executor.shutdown();
         context = null;
    }

    public static BlurProcessor getInstance() {
        return instance;
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    public void setCallback(int code, boolean flag, BitmapCallback newCallback) {
        this.callback = newCallback;
    }

    /**
     * Switches back to Uri mode and leaves width as it was.
     */
    public void setSource(Context context, Uri uri, int height) {
        this.context = context;
        this.imageUri = uri;
        this.height = height;
        this.mode = MODE_URI;
    }

     /**
      * initialize must have run first, or executor is null. Fields are read when the task is
      * submitted, not when it runs.
      */
     public void processAsync() {
        final Context context = this.context;
        final Uri imageUri = this.imageUri;
        final int width = this.width;
        final int height = this.height;
        final int mode = this.mode;
        final BitmapCallback callback = this.callback;
        // 提交到线程池异步执行
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                if (mode == MODE_RESOURCE) {
                    bitmap = BitmapLoader.loadResourceBitmap(true, context, width, height);
                } else {
                    // In Uri mode only height reaches the scaling loader.
                    bitmap = BitmapLoader.loadScaledBitmap(true, "m_CropIte0", context, imageUri, height);
                }
                // 通过 Handler 回调结果
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback was captured at submit time, so changing it afterwards does
                        // not redirect this result; if it was null, the bitmap is dropped.
                        if (callback != null) {
                            callback.onBitmapReady(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * The wrapper releases the shared instance before forwarding, so param4 gets the bitmap after
     * the executor has been shut down and the instance cleared, and a new call starts from
     * scratch.
     */
    public static void processImage(double value1, double value2, double value3, Context param1, Uri param2, int param3, BitmapCallback param4) {
        // 初始化
        BlurProcessor.initialize(true, param1);
        BlurProcessor processor = BlurProcessor.getInstance();
        // 设置参数
        processor.setSource(param1, param2, param3);
        processor.setCallback(1476, true, new BlurProcessor.BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                BlurProcessor.releaseInstance(1140, true);
                param4.onBitmapReady(bitmap);
            }
        });
        processor.processAsync();
    }

    /**
     * Releases and clears the shared instance; if it is already null, it simply stays null.
     */
    public static void releaseInstance(int code, boolean keepAlive) {
        if (instance != null) {
            instance.release(true, 871, 883);
        }
        instance = null;
    }

    /**
     * Shutting down the old executor goes through release, which also clears context. One thread
     * means submitted loads finish in submission order.
     */
    public void startExecutor(boolean flag) {
        if (executor != null) {
            release(true, 871, 883);
        }
        executor = Executors.newFixedThreadPool(1);
    }
}
