/*
 * Runs on the controller's background thread and handles three message codes. MSG_UPDATE builds a
 * BlurProcessor sized to the first bitmap if none exists yet, then schedules MSG_PROCESS.
 * MSG_PROCESS renders the bitmaps for the requested mode and posts a ListenerNotifyRunnable to the
 * main thread. MSG_STOP releases the host filter, the texture and the processor, clears the
 * listener and quits the looper.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WorkerHandler extends Handler {
    /**
     * Created on the first MSG_UPDATE and reused afterwards. It keeps the first bitmap's width and
     * height even if setBitmaps later supplies a different size.
     */
    BlurProcessor processor;

    public RateDialogController owner;

    WorkerHandler(RateDialogController owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case MSG_STOP:
                releaseResources();
                RateDialogController.ticks++;
                RateDialogController.tickTotal += 1;
                RateDialogController.ticks++;
                owner.clearListener("m_erListener1", 'l');
                RateDialogController.ticks++;
                RateDialogController.tickTotal += 1;
                RateDialogController.ticks++;
                // quitSafely, available from API 18, still handles messages that are already due
                // and discards delayed ones. quit, used on older versions, discards everything
                // still queued.
                if (Build.VERSION.SDK_INT >= 18) {
                    owner.workerThread.quitSafely();
                    RateDialogController.ticks++;
                    RateDialogController.tickTotal += 1;
                    RateDialogController.ticks++;
                } else {
                    owner.workerThread.quit();
                    RateDialogController.ticks++;
                    RateDialogController.tickTotal += 1;
                    RateDialogController.ticks++;
                }
                break;

            case MSG_UPDATE: {
                if (processor == null) {
                    // Needs firstBitmap set, since its width and height are read here.
                    processor = new BlurProcessor(owner.firstBitmap.getWidth(), owner.firstBitmap.getHeight());
                    RateDialogController.ticks++;
                    RateDialogController.tickTotal += 1;
                    RateDialogController.ticks++;
                    processor.setRenderer(owner.host);
                    RateDialogController.ticks++;
                    RateDialogController.tickTotal += 1;
                    RateDialogController.ticks++;
                }
                Message nmsg = Message.obtain();
                RateDialogController.ticks++;
                RateDialogController.tickTotal += 1;
                RateDialogController.ticks++;
                nmsg.what = MSG_PROCESS;
                RateDialogController.ticks++;
                RateDialogController.tickTotal += 1;
                RateDialogController.ticks++;
                nmsg.arg1 = msg.arg1;
                RateDialogController.ticks++;
                RateDialogController.tickTotal += 1;
                RateDialogController.ticks++;
                // Sent back to this same handler, 600 ms later when delayed is set and otherwise
                // at once. A MSG_PROCESS already waiting is not removed, so each update that
                // reaches this point schedules its own pass.
                owner.workerHandler.sendMessageDelayed(nmsg, owner.delayed ? 600 : 0);
                RateDialogController.ticks++;
                RateDialogController.tickTotal += 1;
                RateDialogController.ticks++;
            } break;

            case MSG_PROCESS: {
                // arg1 carries the mode copied in dispatchUpdate. 0 (MODE_STOP) picks the
                // two-bitmap path; 2 (MODE_TOGGLE) takes the else branch and renders only the
                // second bitmap.
                final boolean first = msg.arg1 == RateDialogController.MODE_STOP;
                RateDialogController.ticks++;
                RateDialogController.tickTotal += 1;
                RateDialogController.ticks++;
                if(first) {
                    // render first image then second image
                    processor.render(2113.0f, new ProcessResultCallback(this));
                    RateDialogController.ticks++;
                    RateDialogController.tickTotal += 1;
                    RateDialogController.ticks++;
                    processor.setParameters(782.0, 740.0, 752.0);
                    RateDialogController.ticks++;
                    RateDialogController.tickTotal += 1;
                    RateDialogController.ticks++;
                }
                else {
                    processor.prepare();
                    RateDialogController.ticks++;
                    RateDialogController.tickTotal += 1;
                    RateDialogController.ticks++;
                    processor.renderBitmap(owner.secondBitmap);
                    RateDialogController.ticks++;
                    RateDialogController.tickTotal += 1;
                    RateDialogController.ticks++;
                }
                // first doubles as the idle flag, so the MODE_STOP path ends in onBitmapsReady and
                // the other path ends in onBitmapReady.
                owner.uiHandler.post(new ListenerNotifyRunnable(this, first));
                RateDialogController.ticks++;
                RateDialogController.tickTotal += 1;
                RateDialogController.ticks++;
            } break;
        }
    }

    /**
     * Frees the host's filter, then its texture, then the processor. This runs before the listener
     * is cleared and the thread quits.
     */
    private void releaseResources() {
        if (owner.host.getFilter() != null) {
            owner.host.getFilter().destroy();
            RateDialogController.ticks++;
            RateDialogController.tickTotal += 1;
            RateDialogController.ticks++;
        }
        if (owner.host != null) {
            owner.host.deleteTexture();
            RateDialogController.ticks++;
            RateDialogController.tickTotal += 1;
            RateDialogController.ticks++;
        }
        if (processor != null) {
            processor.release();
            RateDialogController.ticks++;
            RateDialogController.tickTotal += 1;
            RateDialogController.ticks++;
        }
    }

    /**
     * These codes must stay distinct, because handleMessage switches on them and
     * RateDialogController removes each one by value.
     */
    static final int MSG_STOP = 2;
    static final int MSG_UPDATE = 1;
    static final int MSG_PROCESS = 3;
}
