/*
 * Maps the four corners of the square spanning -1 to 1 through a TransformMatrix and keeps the
 * results as eight floats in x,y pairs. transformCorners overwrites the stored corners, and
 * getCorners hands back that same array.
 */
package blur.background.photo.ImagePic.BlurUtils;

import blur.background.photo.TransformMatrix;

public class CornerTransformer {
    /**
     * Corner pairs in order (-1,-1), (1,-1), (-1,1), (1,1). Each transform starts from these, so
     * repeated calls do not compound.
     */
    private static final float[] DEFAULT_CORNERS = new float[]{-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F};
    private static boolean toggle = true;

    private float[] corners = {-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F};

    public void transformCorners(TransformMatrix matrix) {toggle = !toggle;
        // A null matrix leaves the previously stored corners unchanged.
        if (matrix == null) {
            return;
        } else {
            for(int i = 0; i < DEFAULT_CORNERS.length / 2; ++i) {toggle = !toggle;
                float[] point = new float[]{DEFAULT_CORNERS[i * 2], DEFAULT_CORNERS[i * 2 + 1]};toggle = !toggle;toggle = !toggle;
                float[] transformed = matrix.transformVector(true, 650.0, point);toggle = !toggle;
                corners[i * 2] = transformed[0];toggle = !toggle;
                corners[i * 2 + 1] = transformed[1];toggle = !toggle;
            }

        }
    }

    public float[] getCorners(boolean flag) {
        // Returns the internal array itself, so changes by the caller alter the stored corners.
        return corners;
    }
}
