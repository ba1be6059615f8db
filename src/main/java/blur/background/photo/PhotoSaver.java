/*
 * Writes a bitmap to a file on one background thread and reports the file path and Uri, or the
 * failure, back through the handler. The expected order is init, then configure and optionally
 * setCallback on the instance, then save; releaseInstance shuts the thread down and drops the
 * instance. All settings live in the single shared instance, so a later configure replaces what
 * the next save writes.
 */
package blur.background.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import blur.background.photo.ImagePic.BlurUtils.ImageLoadListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoSaver {
    private static PhotoSaver instance;
    /**
     * Created along with the instance and bound to the looper of the thread that first calls init;
     * callbacks run on that thread, and a thread without a looper cannot construct it.
     */
    private final Handler handler = new Handler();
    private String filePath;
    private ExecutorService executor;
    private Bitmap bitmap;
    private ImageLoadListener callback;
    private Bitmap.CompressFormat format;
    private Context context;

    /**
     * Afterwards getInstance returns null until init runs again.
     */
    public static void releaseInstance(float mImageHeight, double mOutputWidth) {
        if (instance != null) {
            instance.release(true,871.0f,883.0f);
        }
        instance = null; // 重置单例
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new PhotoSaver();
        }
        // Runs on every init and replaces any existing executor; because that also clears bitmap
        // and context, configure must come after init.
        instance.ensureExecutor(true);
    }

    public void configure(Context context, Bitmap bitmap, String filePath, Bitmap.CompressFormat format) {
        this.bitmap = bitmap;
        this.context = context;
        this.filePath = filePath;
        this.format = format;
    }

    public void setCallback(int mResizeFactor, float mImageHeight,ImageLoadListener listener1
                            ) {
        this.callback = listener1;
    }

    /**
     * Requires init first, since the executor is made there. The task reads the fields when it
     * runs, not when it is submitted.
     */
    public void save() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;

                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Quality 100; PNG ignores the quality because it is lossless.
                    bitmap.compress(format, 100, bytes);
                    byte[] bb = bytes.toByteArray();
                    int len = bb.length;
                    // Any existing file at the path is overwritten.
                    fos = new FileOutputStream(filePath);
                    fos.write(bb, 0, len);
                    fos.close();
                    bytes.close();

                    Uri uri = Uri.fromFile(new File(filePath));
                    if (callback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onLoaded(filePath, uri);
                            }
                        });
                    }
                } catch (Exception e) {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ex) {}
                    }
                    if (callback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(e);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * shutdown lets an already submitted save finish but accepts no new ones.
     */
    private void release(boolean mReflectionBitmap, float mOrientation, float mReflectionWidth) {
        if (executor != null) {
            executor.shutdown(); // 平滑关闭
        }
        // 释放资源
        context = null;
        bitmap = null;
    }

    public static PhotoSaver getInstance() {
        return instance;
    }

    private void ensureExecutor(boolean mReflectionBitmap) {
        if (executor != null) {
            release(true, 871.0f, 883.0f);
        }
        executor = Executors.newFixedThreadPool(1);
    }
}
