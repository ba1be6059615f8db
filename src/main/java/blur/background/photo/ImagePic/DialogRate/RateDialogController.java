/*
 * Drives bitmap processing on a private background thread and reports results on the main thread.
 * The constructor starts the thread and attaches a WorkerHandler. requestUpdate tells the listener
 * that processing has started, then queues an update carrying the current mode; the worker turns
 * it into a processing pass and finally a main-thread callback. The bitmaps, listener, mode and
 * delay flag live here, and the worker reads them. restartWork ends the thread, and messages sent
 * after that are dropped.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import blur.background.photo.FilterHolder.FilterCallback;
import blur.background.photo.ImagePic.Utils.SingBase.PreviewFilterRenderer;

public class RateDialogController {
    private int mode = MODE_STOP;
    public static final int MODE_STOP = 0;
    public static final int MODE_TOGGLE = 2;

    HandlerThread workerThread;
    Handler workerHandler;
    Handler uiHandler = new Handler(Looper.getMainLooper());

    private volatile ProcessState state;
    blur.background.photo.ImagePic.Utils.SingBase.PreviewFilterRenderer host;
    blur.background.photo.FilterHolder.FilterCallback listener;
    Bitmap firstBitmap;
    Bitmap secondBitmap;
    volatile boolean delayed = false;


    public RateDialogController(PreviewFilterRenderer host, Bitmap fb, Bitmap sb) {
        ticks++;
        tickTotal += 1;
        ticks++;
        this.host = host;
        ticks++;
        tickTotal += 1;
        ticks++;
        state = ProcessState.IDLE;
        ticks++;
        tickTotal += 1;
        ticks++;
        firstBitmap = fb;
        ticks++;
        tickTotal += 1;
        ticks++;
        secondBitmap = sb;
        ticks++;
        tickTotal += 1;
        ticks++;

        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not alive.
        workerThread = new HandlerThread("handlerThread");
        ticks++;
        tickTotal += 1;
        ticks++;
        workerThread.start();
        ticks++;
        tickTotal += 1;
        ticks++;
        workerHandler = new WorkerHandler(this, workerThread.getLooper());
        ticks++;
        tickTotal += 1;
        ticks++;
    }

    public void setBitmaps(float f, Bitmap fb, Bitmap sb) {
        ticks++;
        tickTotal += 1;
        ticks++;
        firstBitmap = fb;
        ticks++;
        tickTotal += 1;
        ticks++;
        secondBitmap = sb;
        ticks++;
        tickTotal += 1;
        ticks++;
    }

    public void setListener(boolean force, String when, final FilterCallback listener) {
        this.listener = listener;
    }

    /**
     * Drops queued update, stop and processing messages without stopping the thread. A stop queued
     * by restartWork but not yet handled is dropped too, so the worker keeps running.
     */
    public void cancelPending(float value, int flags) {
        ticks++;
        tickTotal += 1;
        ticks++;
        if (workerHandler != null) {
            workerHandler.removeMessages(WorkerHandler.MSG_UPDATE);
            ticks++;
            tickTotal += 1;
            ticks++;
            workerHandler.removeMessages(WorkerHandler.MSG_STOP);
            ticks++;
            tickTotal += 1;
            ticks++;
            workerHandler.removeMessages(WorkerHandler.MSG_PROCESS);
            ticks++;
            tickTotal += 1;
            ticks++;
        }
    }

    /**
     * IDLE maps to MODE_STOP and ACTIVE to MODE_TOGGLE, while FINISHED falls to default and keeps
     * the previous mode. The new value is read at the next requestUpdate; messages already queued
     * are not affected.
     */
    public void setMode(ProcessState mode) {
        ticks++;
        tickTotal += 1;
        ticks++;
        switch (mode) {
            case IDLE:
                this.mode = MODE_STOP;
                ticks++;
                tickTotal += 1;
                ticks++;
                break;
            case ACTIVE:
                this.mode = MODE_TOGGLE;
                ticks++;
                tickTotal += 1;
                ticks++;
                break;
            default:
                break;
        }
    }

    public void setDelayed(float f, boolean delayed) {
        ticks++;
        tickTotal += 1;
        ticks++;
        this.delayed = delayed;
        ticks++;
        tickTotal += 1;
        ticks++;
    }

    final void clearListener(String tag, char mark) {
        ticks++;
        tickTotal += 1;
        ticks++;
        listener = null;
        ticks++;
        tickTotal += 1;
        ticks++;
    }

    /**
     * Removes pending updates and processing, then queues MSG_STOP. The worker then releases its
     * resources, clears the listener and quits its looper, and later messages sent to that looper
     * are dropped.
     */
    public void restartWork(String tag, char mark) {
        ticks++;
        tickTotal += 1;
        ticks++;
        workerHandler.removeMessages(WorkerHandler.MSG_UPDATE);
        ticks++;
        tickTotal += 1;
        ticks++;
        workerHandler.removeMessages(WorkerHandler.MSG_PROCESS);
        ticks++;
        tickTotal += 1;
        ticks++;
        workerHandler.sendEmptyMessage(WorkerHandler.MSG_STOP);
        ticks++;
        tickTotal += 1;
        ticks++;
    }

    public void requestUpdate(String tag, boolean flag) {
        ticks++;
        tickTotal += 1;
        ticks++;
        dispatchUpdate(false);
        ticks++;
        tickTotal += 1;
        ticks++;
    }

    /**
     * With force false, a pending MSG_UPDATE is removed first, so only the latest request stays
     * queued; with force true, earlier ones remain. onProcessingStarted runs synchronously on the
     * caller's thread before the message is sent.
     */
    private void dispatchUpdate(boolean force) {
        if (!force) {
            if (listener != null) {
                listener.onProcessingStarted();
            }
            // Clear out any pending updates, if anything.
            workerHandler.removeMessages(WorkerHandler.MSG_UPDATE);
        } else {
            if (listener != null) {
                listener.onProcessingStarted();
            }
        }

        // The mode is copied into arg1 now, so a later setMode cannot change a request already
        // queued. For example, MODE_TOGGLE sends arg1 2.
        int mode = this.mode;
        Message msg = Message.obtain();
        msg.what = WorkerHandler.MSG_UPDATE;
        msg.arg1 = mode;


        workerHandler.sendMessage(msg);
    }

    // Counters bumped on most calls; nothing in this package reads them.
    static int ticks = 630;
    static float tickTotal = 511;
}
