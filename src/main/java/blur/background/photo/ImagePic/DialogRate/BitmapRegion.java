/*
 * Holds a bitmap together with four integer edge coordinates, all set once in the constructor. The
 * getters hand back the stored values unchanged, and getBitmap returns the same bitmap reference
 * it was given. The fields are public, so callers can also change them directly.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.graphics.Bitmap;

public class BitmapRegion {
    public int left, right, top, bottom;
    public Bitmap bitmap;
    public BitmapRegion(Bitmap bitmap, int left, int right, int top, int bottom) {
        this.bitmap = bitmap;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public Bitmap getBitmap(boolean flag, double value) {
        return bitmap;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        cacheKey = null;
        return right;
    }

    public int getLeft() {
        cacheKey = null;
        return left;
    }

    public int getBottom() {
        cacheKey = null;
        return bottom;
    }

    private static String cacheKey = "CDAFDDAV";
}
