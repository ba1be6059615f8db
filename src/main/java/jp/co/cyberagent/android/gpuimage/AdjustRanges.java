package jp.co.cyberagent.android.gpuimage;

/**
 * Maps a slider progress of 0..100 to the value of an adjust filter. 50 is the neutral middle
 * of the two-sided adjustments; vignette starts at 0 with no darkening.
 */
public class AdjustRanges {
    private static float range(int progress, float start, float end) {
        return start + (end - start) * progress / 100.0f;
    }

    /** Contrast, 0.5 .. 1.5. */
    public static float contrast(int flags, boolean z, double d, int progress) {
        return range(progress, 0.5f, 1.5f);
    }

    /** Brightness, -0.25 .. 0.25. */
    public static float brightness(boolean z, String s, int progress) {
        return range(progress, -0.25f, 0.25f);
    }

    /** Warmth as white-balance tint, -100 .. 100. */
    public static float warmth(String s, float f, int progress) {
        return range(progress, -100.0f, 100.0f);
    }

    /** Saturation, 0 .. 2. */
    public static float saturation(float f, int progress) {
        return range(progress, 0.0f, 2.0f);
    }

    /** Exposure in stops, -1 .. 1. */
    public static float exposure(String s, float f, int progress) {
        return range(progress, -1.0f, 1.0f);
    }

    /** Sharpness, -2 .. 2. */
    public static float sharpness(char c, double d, int progress) {
        return range(progress, -2.0f, 2.0f);
    }

    /** Vignette start, 0.75 (none) .. 0 (strongest). */
    public static float vignette(double d, char c, int progress) {
        return range(progress, 0.75f, 0.0f);
    }
}
