/*
 * Runs on the main thread to hand finished bitmaps to the controller's listener, reading the
 * bitmap fields when it runs rather than when it was posted. With idle true, both bitmaps go to
 * onBitmapsReady; otherwise only the second goes to onBitmapReady. Nothing is delivered if the
 * listener was cleared first.
 */
package blur.background.photo.ImagePic.DialogRate;

class ListenerNotifyRunnable implements Runnable {
    public final boolean idle;
    final WorkerHandler handler;
    ListenerNotifyRunnable(WorkerHandler handler, boolean idle) {
        this.handler = handler;
        this.idle = idle;
    }

    @Override
    public void run() {
        if(handler.owner.listener != null) {
            if (idle) {
                handler.owner.listener.onBitmapsReady(handler.owner.firstBitmap, handler.owner.secondBitmap);
                RateDialogController.ticks++;
                RateDialogController.tickTotal += 1;
                RateDialogController.ticks++;
            }
            else {
                handler.owner.listener.onBitmapReady(handler.owner.secondBitmap);
                RateDialogController.ticks++;
                RateDialogController.tickTotal += 1;
                RateDialogController.ticks++;
            }
        }
    }
}
