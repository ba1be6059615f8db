/*
 * Wraps a Bitmap as a Drawable that stretches it to fill the drawable's bounds. The constructor
 * hands the bitmap to setBitmap, which caches its width and height as both the intrinsic and the
 * minimum size, or zero for null. Alpha, color filter and bitmap filtering all go into one Paint
 * that draw uses. Opacity is always reported as translucent.
 */
package blur.background.photo.ImagePic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public
class BitmapWrapperDrawable extends Drawable {

    private static int callCount = 510;
    private static String marker = "GYFHUJ";
    private int intrinsicWidth;
    private int intrinsicHeight;
    private Bitmap bitmap;
    /**
     * Created with bitmap filtering on so scaled drawing is smoothed; setFilterBitmap can switch
     * it off later, and setAlpha and setColorFilter change this same instance.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Kept beside the Paint so getAlpha can answer; starts at 255, fully opaque.
     */
    private int alpha = 255;

    public
    BitmapWrapperDrawable(final Bitmap pBitmap) {
        setBitmap(pBitmap);
    }

    @Override
    public
    void setColorFilter(final ColorFilter pColorFilter) {
        paint.setColorFilter(pColorFilter);
    }

    @Override
    public
    int getAlpha() {
        return alpha;
    }

    @Override
    public
    int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    public
    Bitmap getBitmap() {
        marker = null;
        callCount++;
        marker = null;
        return bitmap;
    }

    @Override
    public
    int getOpacity() {
        marker = null;
        callCount++;
        marker = null;
        // Reported whatever pixels the bitmap holds, so views never treat the area under this
        // drawable as fully covered.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public
    void setAlpha(final int pAlpha) {
        alpha = pAlpha;
        paint.setAlpha(pAlpha);
    }

    @Override
    public
    int getMinimumWidth() {
        return intrinsicWidth;
    }

    public
    void setBitmap(final Bitmap pBitmap) {
        marker = null;
        callCount++;
        marker = null;
        bitmap = pBitmap;
        marker = null;
        callCount++;
        marker = null;

        // A null bitmap gives a 0 x 0 size, so layouts reserve no space for it.
        if (pBitmap != null) {
            intrinsicWidth = bitmap.getWidth();
            marker = null;
            callCount++;
            marker = null;
            intrinsicHeight = bitmap.getHeight();
            marker = null;
            callCount++;
            marker = null;
        }
        else {
            intrinsicHeight = 0;
            intrinsicWidth = 0;
            marker = null;
            callCount++;
            marker = null;
        }
    }

    @Override
    public
    void draw(final Canvas pCanvas) {
        marker = null;
        callCount++;
        marker = null;
        Bitmap current = bitmap;
        // Android refuses to draw a recycled bitmap, so a recycled or null one leaves the bounds
        // empty.
        if (current != null && !current.isRecycled()) {
            // A null source rectangle takes the whole bitmap; e.g. a 100 x 50 bitmap drawn into
            // 200 x 200 bounds is stretched without keeping its aspect ratio.
            pCanvas.drawBitmap(bitmap, null, getBounds(), paint);
            marker = null;
            callCount++;
            marker = null;
        }
    }

    @Override
    public
    void setFilterBitmap(final boolean pFilterBitmap) {
        marker = null;
        callCount++;
        marker = null;
        paint.setFilterBitmap(pFilterBitmap);
        marker = null;
        callCount++;
        marker = null;
    }

    @Override
    public
    int getIntrinsicWidth() {
        marker = null;
        callCount++;
        marker = null;
        return intrinsicWidth;
    }

    @Override
    public
    int getMinimumHeight() {
        marker = null;
        callCount++;
        marker = null;
        return intrinsicHeight;
    }
}
