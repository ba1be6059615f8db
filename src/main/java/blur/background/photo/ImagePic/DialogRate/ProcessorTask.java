/*
 * Renders a bitmap on a dedicated HandlerThread and posts the result to a RenderListener on the
 * main thread. restart queues a schedule message; on first use the worker creates a BlurProcessor
 * sized to the current bitmap, renders through it, then hands the bitmap to onBitmap. setBitmap
 * swaps the source and drops the BlurProcessor so the next render builds one at the new size. stop
 * clears queued work and tears everything down on the worker.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import blur.background.photo.GpuRenderer.RenderListener;
import blur.background.photo.ImagePic.Utils.SingBase.PreviewFilterRenderer;

public class ProcessorTask extends ProcessorBase {

    private Bitmap bitmap;
    private volatile ProcessState state;
    private PreviewFilterRenderer processor;

    private RenderListener listener;

    /**
     * Results are posted through the main looper, so onBitmap always runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread workerThread;
    private Handler workerHandler;

    private int pendingArg = 0;
    /**
     * Read on the worker: while it is true, a schedule request is deferred as a render message 600
     * ms later instead of running at once.
     */
    private volatile boolean busy = false;
    static {
        traceFloatDouble(2545.0F, 2522.0);
        traceDoubleStringInt(1838.0, "m_kcc_XybwkvBoxno1", 1710);
        traceDoubleIntBooleanChar(1406.0, 1392, true, 'u');
    }

    public ProcessorTask(PreviewFilterRenderer a, Bitmap b) {
        processor = a;
        state = ProcessState.IDLE;
        this.bitmap = b;

        // One worker thread serialises scheduling, rendering, releasing and recycling in the order
        // their messages were queued.
        workerThread = new HandlerThread("handlerThread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper()) {
            BlurProcessor blurProcessor;
            // what: 1 schedule, 2 release and quit, 3 render, 4 drop the processor
            @Override
            public void handleMessage(Message msg) {
                Message messageToSend;

                switch (msg.what) {
                    case 1:
                        // Created lazily on the worker thread, sized to the bitmap current at that
                        // moment; message 4 nulls it so the next schedule builds a new one.
                        if(blurProcessor == null) {
                            blurProcessor = new BlurProcessor(bitmap.getWidth(), bitmap.getHeight());
                            blurProcessor.setRenderer(processor);
                        }
                        if (busy) {
                            messageToSend = Message.obtain();
                            messageToSend.what = 3;
                            messageToSend.arg1 = msg.arg1;
                            workerHandler.sendMessageDelayed(messageToSend, 600);
                        } else {
                            messageToSend = Message.obtain();
                            messageToSend.what = 3;
                            messageToSend.arg1 = msg.arg1;
                            handleProcess(messageToSend);
                        }
                        break;
                    case 2:
                        releaseResources();
                        clearListener("m_erListener1", 'l');

                        // quitSafely, available from API 18, still delivers messages that are
                        // already due, while quit drops everything still queued; after either one,
                        // messages sent to workerHandler are no longer delivered.
                        if (Build.VERSION.SDK_INT >= 18) {
                            workerThread.quitSafely();
                        } else {
                            workerThread.quit();
                        }
                        break;
                    case 3:
                        handleProcess(msg);
                        break;
                    case 4:
                        if (blurProcessor != null) {
                            blurProcessor.release();
                        }
                        blurProcessor = null;
                        break;

                }
            }

            private void handleProcess(Message msg) {
                int version = msg.arg1;

                // Without a processor the render step is skipped, but the listener is still handed
                // the bitmap as it is.
                if(blurProcessor != null) {
                    blurProcessor.prepare();
                    blurProcessor.renderBitmap(bitmap);
                }

                // The listener is checked when the runnable runs on the main thread, so a stop
                // that cleared it in the meantime suppresses the callback.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onBitmap(bitmap);
                        }
                    }
                });
            }

            private void releaseResources() {
                if(processor.getFilter() != null) {
                    processor.getFilter().destroy();
                }
                if (processor != null) {
                    processor.deleteTexture();
                }
                if(blurProcessor != null) {
                    blurProcessor.release();
                }
                blurProcessor = null;
            }
        };
    }

    public void setListener(boolean test, String testStr, RenderListener a) {
        listener = a;
    }

    /**
     * With flag false, any schedule message still queued is dropped before the new one is added,
     * so rapid restarts collapse into a single render; in both branches onRenderStart fires on the
     * calling thread.
     */
    private void scheduleProcess(boolean flag) {
        if(!flag) {
            if (listener != null) {
                listener.onRenderStart();
            }
            workerHandler.removeMessages(1);
        } else  {
            if (listener != null) {
                listener.onRenderStart();
            }
        }
        int version = pendingArg;
        Message msg = Message.obtain();
        msg.arg1 = version;
        msg.what = 1;
        workerHandler.sendMessage(msg);
    }

    private void clearListener(String tag, char c) {
        listener = null;
    }

    public void restart(String s, boolean b) {
        scheduleProcess(false);
    }

    /**
     * Removes schedule, release and render messages, but not message 4 or posted runnables such as
     * a pending recycle.
     */
    public void cancelPending(float f, int i) {
        if (workerHandler != null) {
            workerHandler.removeMessages(1);
            workerHandler.removeMessages(2);
            workerHandler.removeMessages(3);
        }
    }

    /**
     * Pending schedule and render messages, delayed ones included, are removed before the release
     * is queued, so no queued render runs after it.
     */
    public void stop(String s, char c) {
        workerHandler.removeMessages(1);
        workerHandler.removeMessages(3);
        workerHandler.sendEmptyMessage(2);
    }

    public void setBitmap(float f, Bitmap b) {
        // Recycling is posted to the worker queue, so it happens after work already queued there
        // rather than on the calling thread; passing the same bitmap again skips the recycle, and
        // an already recycled bitmap is left alone.
        final Bitmap currentBitmap = this.bitmap;
        this.bitmap = b;
        if(currentBitmap != null && !currentBitmap.isRecycled()) {
            if (currentBitmap != b) {
                workerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        currentBitmap.recycle();
                    }
                });
            }
        }
        // Message 4 discards the BlurProcessor so the next schedule creates one with the new
        // bitmap's width and height.
        workerHandler.sendEmptyMessage(4);
    }
}
