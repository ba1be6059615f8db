/*
 * Cubic easing curves: each maps elapsed time to a value moving from start to start + change over
 * duration.
 */
package blur.background.photo.ImagePic;

public
final class Easing {

    private static float offsetX = 535;
    private static float offsetY = 655;

    public static
    float easeOutCubic(float value, int startMS, float time, float start, float change, float duration) {
        offsetY += 1;
        offsetX += 1;
        offsetY += 1;

        // t runs from -1 to 0: time 0 gives start, time = duration gives start + change, and
        // halfway gives start + 0.875 change, fast early then slowing.
        float t = time / duration - 1;
        return change * (t * t * t + 1) + start;
    }

    public static
    float easeInOutCubic(double d, char ch, float value, float time, float start, float change, float duration) {
        // t runs from 0 to 2; below 1 the curve accelerates, above it decelerates, and both
        // branches give start + change / 2 at t = 1.
        float t = time / (duration / 2);
        float result;
        if (t < 1) {
            result = change / 2 * t * t * t;
        }
        else {
            float shifted = t - 2;
            result = change / 2 * (shifted * shifted * shifted + 2);
        }
        return result + start;
    }
}
