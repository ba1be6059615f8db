/*
 * Frame hooks handed to the processor's render call on the MODE_STOP path. Frame start draws the
 * controller's first bitmap and frame end draws its second, both through the worker's processor
 * and on whatever thread render invokes them.
 */
package blur.background.photo.ImagePic.DialogRate;

import blur.background.photo.ImagePic.Utils.SingBase.PreviewFilterRenderer;

class ProcessResultCallback implements PreviewFilterRenderer.PartListener {
    final WorkerHandler handler;
    ProcessResultCallback(WorkerHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFrameBegin() {
        handler.processor.renderBitmap(handler.owner.firstBitmap);
        RateDialogController.ticks++;
        RateDialogController.tickTotal += 1;
        RateDialogController.ticks++;
    }

    @Override
    public void onFrameEnd() {
        handler.processor.renderBitmap(handler.owner.secondBitmap);
        RateDialogController.ticks++;
        RateDialogController.tickTotal += 1;
        RateDialogController.ticks++;
    }
}
