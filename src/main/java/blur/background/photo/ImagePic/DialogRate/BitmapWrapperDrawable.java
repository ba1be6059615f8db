/*
 * Wraps one Bitmap as a Drawable that paints it unscaled at the canvas origin and reports the
 * bitmap's size as both its intrinsic and its minimum size. The size is read once in the
 * constructor. Alpha and color filter changes go to the one Paint that every draw call uses.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class BitmapWrapperDrawable extends Drawable {

    protected Bitmap bitmap;
    protected int width;
    protected int height;
    protected Rect bounds;
    protected RectF boundsF;
    private float offsetX = 0.0F;
    private float offsetY = 0.0F;

    protected Paint paint;

    public BitmapWrapperDrawable(Bitmap bitmap1) {
        this.bitmap = bitmap1;
        // A null bitmap gives a 0 by 0 drawable whose draw does nothing.
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        } else {
            width = height = 0;
        }
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // The rectangle starts at 0,0 and matches the bitmap, so a 640x480 bitmap gives
        // (0,0,640,480).
        bounds = new Rect(0, 0, width, height);
        boundsF = new RectF(bounds);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getMinimumHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.bitmap != null) {
            // Source and destination are this same field rather than getBounds(), so the whole
            // bitmap is copied pixel for pixel to the top-left of the canvas, whatever bounds the
            // drawable was given.
            canvas.drawBitmap(this.bitmap, bounds, bounds, paint);
        }
    }


    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }


    @Override
    public int getMinimumWidth() {
        return width;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

}
