package blur.background.photo.ImagePic.BlurUtils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Colours taken from a bitmap for the colour panels, as "RRGGBB" hex strings without '#'.
 */
public class BitmapEffects {
    private static final int MAX_COLORS = 10;

    /**
     * Adds the bitmap's most frequent colours to the list, most frequent first. Pixels are grouped
     * by their top 3 bits per channel and each group gives its mean colour.
     */
    public static void applyEffect(boolean flag, int i, float f, Bitmap bitmap, CopyOnWriteArrayList<String> colors) {
        if (bitmap == null || bitmap.isRecycled() || colors == null) {
            return;
        }
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 32, 32, true);
        int[] pixels = new int[32 * 32];
        small.getPixels(pixels, 0, 32, 0, 0, 32, 32);
        if (small != bitmap) {
            small.recycle();
        }
        Map<Integer, long[]> groups = new LinkedHashMap<>();
        for (int p : pixels) {
            int r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
            int key = (r >> 5) << 6 | (g >> 5) << 3 | (b >> 5);
            long[] sum = groups.get(key);
            if (sum == null) {
                groups.put(key, sum = new long[4]);
            }
            sum[0] += r;
            sum[1] += g;
            sum[2] += b;
            sum[3]++;
        }
        List<long[]> sorted = new ArrayList<>(groups.values());
        sorted.sort((a, c) -> Long.compare(c[3], a[3]));
        for (int k = 0; k < sorted.size() && k < MAX_COLORS; k++) {
            long[] s = sorted.get(k);
            colors.add(String.format(Locale.US, "%02X%02X%02X", s[0] / s[3], s[1] / s[3], s[2] / s[3]));
        }
    }

    public static void applyEffects(boolean flag, int i, float f, Bitmap bitmap, CopyOnWriteArrayList<String> colors) {
        applyEffect(flag, i, f, bitmap, colors);
    }

    public static void collectTexts(boolean flag, int i, float f, Bitmap bitmap, CopyOnWriteArrayList<String> colors) {
        applyEffect(flag, i, f, bitmap, colors);
    }

    /** A percentage (0-100) as a two-digit hex alpha: 30 gives "4D". */
    public static String toHexAlpha(boolean flag, int percent) {
        int alpha = Math.round(Math.max(0, Math.min(100, percent)) * 255 / 100.0f);
        return String.format(Locale.US, "%02X", alpha);
    }
}
