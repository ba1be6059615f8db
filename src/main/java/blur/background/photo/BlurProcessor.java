package blur.background.photo;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap on the CPU the way the GPU BlurFilter does: the image is scaled down through a
 * chain of ever smaller sizes (level i is 1/(i+2) of the full size) and back up, and bilinear
 * filtering blends neighbouring pixels at each step. More passes blur more (at most 32).
 */
public class BlurProcessor {
    private final int width;
    private final int height;
    private int passCount = 32;

    public BlurProcessor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setPassCount(int passCount) {
        this.passCount = Math.min(32, passCount);
    }

    public void setProgress(int passCount) {
        setPassCount(passCount);
    }

    /** A new bitmap of the processor's size; one pass or fewer only scales. */
    public Bitmap blur(Bitmap source) {
        Bitmap current = Bitmap.createScaledBitmap(source, width, height, true);
        if (current == source) {
            current = source.copy(Bitmap.Config.ARGB_8888, true);
        }
        for (int i = 0; i < passCount - 1; i++) {
            current = scale(current, Math.max(1, width / (i + 2)), Math.max(1, height / (i + 2)));
        }
        for (int i = passCount - 3; i >= -1; i--) {
            current = scale(current, i < 0 ? width : Math.max(1, width / (i + 2)), i < 0 ? height : Math.max(1, height / (i + 2)));
        }
        return current;
    }

    private static Bitmap scale(Bitmap bitmap, int w, int h) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
