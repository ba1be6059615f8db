/*
 * Single-method listener that receives a RectF once a rectangle is ready.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.graphics.RectF;

public interface RectCallback{
    void onRectReady(RectF rect);
}
