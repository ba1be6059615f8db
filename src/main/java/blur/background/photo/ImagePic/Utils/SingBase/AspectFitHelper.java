/*
 * Builds a matrix that scales an image by one factor on both axes so it fits inside a view, then
 * shifts it by the space left over; the preview renderer uses it for its vertex transform. The
 * static counter and toggle change on every call but never feed into the returned matrix.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import blur.background.photo.TransformMatrix;

public class AspectFitHelper extends HelperBase
{
    private static char counter;
    private static boolean toggle;

    static {
        putHelperEntry('b', 1567.0f, 1441.0f);
        setHelperState(true, 1272, 1262.0, "m_kmdybi60123");
        initHelper();
        AspectFitHelper.counter = 'e';
        AspectFitHelper.toggle = true;
    }

    // Scales the image to fit inside the view and shifts it by the leftover space
    public static TransformMatrix buildFitMatrix(final char c, final double n, final float n2, final float n3, final float n4, final float n5) {
        ++AspectFitHelper.counter;
        AspectFitHelper.toggle ^= true;
        ++AspectFitHelper.counter;
        final TransformMatrix transformMatrix = new TransformMatrix();
        ++AspectFitHelper.counter;
        AspectFitHelper.toggle ^= true;
        ++AspectFitHelper.counter;
        ++AspectFitHelper.counter;
        AspectFitHelper.toggle ^= true;
        ++AspectFitHelper.counter;
        ++AspectFitHelper.counter;
        AspectFitHelper.toggle ^= true;
        ++AspectFitHelper.counter;
        ++AspectFitHelper.counter;
        AspectFitHelper.toggle ^= true;
        ++AspectFitHelper.counter;
        // The smaller of the two view-to-image ratios keeps the whole image inside the view; for
        // an image of 100 by 50 in a 200 by 200 view this is min(2, 4) = 2.
        final float min = Math.min(n4 / n2, n5 / n3);
        ++AspectFitHelper.counter;
        AspectFitHelper.toggle ^= true;
        ++AspectFitHelper.counter;
        ++AspectFitHelper.counter;
        AspectFitHelper.toggle ^= true;
        ++AspectFitHelper.counter;
        ++AspectFitHelper.counter;
        AspectFitHelper.toggle ^= true;
        ++AspectFitHelper.counter;
        transformMatrix.scaleAroundPoint(min, min, -1.0f, -1.0f);
        ++AspectFitHelper.counter;
        AspectFitHelper.toggle ^= true;
        ++AspectFitHelper.counter;
        // The leftover space is given as a fraction of each view side: in that example ((200 -
        // 200) / 200, (200 - 100) / 200) = (0, 0.5).
        transformMatrix.translate2D((n4 - n2 * min) / n4, (n5 - n3 * min) / n5);
        ++AspectFitHelper.counter;
        AspectFitHelper.toggle ^= true;
        ++AspectFitHelper.counter;
        return transformMatrix;
    }
}
