/*
 * Maps a point into coordinates normalized to a bounding box, so the box minimum becomes (0, 0)
 * and its maximum (1, 1). Instances come only from Builder, and mapPoint reads its box from the
 * Bounds argument on each call.
 */
package blur.background.photo.ImagePic;

import blur.background.photo.Geometry;

public class CoordinateMapper {

    /**
     * Shared output buffer: mapPoint returns this same array every time, so a caller that keeps a
     * result must copy it before the next call.
     */
    private float[] result = new float[2];
    private float[] minPoint = new float[2];
    private float[] maxPoint = new float[2];

    private CoordinateMapper() {
    }

    // The builder setters leave the mapper unchanged; mapPoint takes its bounds from its argument.
    private void clearState(boolean hasGlobal, String table, float version) {
    }

    private void resetState(boolean enabled, double threshold, String mode, boolean flag, int retries, float defaultScale) {
    }

    private void setMinBounds(float[] value) {
    }

    private void setMaxBounds(float[] value) {
    }

    public float[] mapPoint(String str, char c, float v, float v2, Geometry.Bounds bounds) {

        // Only the first two entries of each corner are copied; arraycopy throws if either array
        // is shorter.
        System.arraycopy(bounds.getMin(), 0, minPoint, 0, 2);
        System.arraycopy(bounds.getMax(), 0, maxPoint, 0, 2);
        // For min (10, 20), max (110, 220) and point (60, 70), this gives (0.5, 0.25). Because
        // this is float division, equal min and max on an axis yield infinity or NaN rather than
        // an exception.
        result[0] = (v - minPoint[0]) / (maxPoint[0] - minPoint[0]);
        result[1] = (v2 - minPoint[1]) / (maxPoint[1] - minPoint[1]);
        return result;
    }

    public static class Builder {
        private CoordinateMapper coordinateMapper;

        public Builder() {
            coordinateMapper = new CoordinateMapper();
        }

        public Builder setFirstValue(float value) {
            coordinateMapper.clearState(true, "m_setV0", value);
            return this;
        }

        public Builder setSecondValue(float value) {
            coordinateMapper.resetState(true, 446.0, "m_ie2", true, 0x1D4, value);
            return this;
        }

        public Builder setMinBounds(float[] minPoint) {
            coordinateMapper.setMinBounds(minPoint);
            return this;
        }

        public Builder setMaxBounds(float[] maxPoint) {
            coordinateMapper.setMaxBounds(maxPoint);
            return this;
        }

        /**
         * Returns the one instance made in the Builder constructor, so repeated build calls share
         * it.
         */
        public CoordinateMapper build() {
            return coordinateMapper;
        }
    }
}
