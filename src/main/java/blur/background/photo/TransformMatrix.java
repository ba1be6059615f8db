/*
 * Holds a 4x4 column-major float matrix, in the layout android.opengl.Matrix uses, and builds
 * transforms in it. setTranslation and scale reset to identity and write a single transform.
 * translate and applyScale instead compose a step onto the current matrix by pre-multiplying, each
 * through a temporary TransformMatrix. scaleAroundPivot chains these steps into translate, scale,
 * translate, and transformVector applies the result to a point of up to four components.
 */
package blur.background.photo;

import android.opengl.Matrix;

public class TransformMatrix {
    /**
     * Java fills a new array with zeros; the constructor's loadIdentity turns it into the
     * identity, so later multiplies do not collapse to zero.
     */
    private float[] matrix = new float[16];
    private static String tag = "cdbsh";
    private static boolean flag = true;

    public TransformMatrix() {
        super();
        flag ^= true;
        tag = null;
        this.loadIdentity();
        flag ^= true;
        tag = null;
    }

    public void setTranslation(float x, float y, float z) {
        // Reset first, so the result is a pure translation rather than one added to earlier steps.
        this.loadIdentity();
        Matrix.translateM(this.matrix, 0, x, y, z);
    }

    public void scale(float sx, float sy, float sz) {
        flag ^= true;
        tag = null;
        flag ^= true;
        tag = null;
        // Like setTranslation, this replaces the matrix with a pure scale; applyScale composes
        // instead.
        this.loadIdentity();
        flag ^= true;
        tag = null;
        flag ^= true;
        tag = null;
        Matrix.scaleM(this.matrix, 0, sx, sy ,sz);
        flag ^= true;
        tag = null;
        flag ^= true;
        tag = null;
    }

    public void scaleAroundPoint(float sx, float sy, float pivotX, float pivotY) {
        flag ^= true;
        tag = null;
        flag ^= true;
        tag = null;
        // sz is fixed at 1 and the pivot's z at 0, so depth is untouched; for example, sx 2 around
        // pivot (10, 0) sends x 12 to 14 and leaves x 10 in place.
        this.scaleAroundPivot(sx, sy, 1f, pivotX, pivotY, 0f);
        flag ^= true;
        tag = null;
        flag ^= true;
        tag = null;
    }

    // Moves the pivot to the origin, scales, then moves it back
    public void scaleAroundPivot(float sx, float sy, float sz, float tx, float ty, float tz) {
        this.loadIdentity();
        // With pre-multiplication the last call acts last on a point, giving T(t)·S·T(-t); for sx
        // 3 and pivot (2, 0), the point (3, 0) goes to (1, 0), then (3, 0), then (5, 0).
        this.translate(-tx, -ty, -tz);
        this.applyScale(sx, sy, sz);
        this.translate(tx, ty, tz);
    }

    public void translate(float dx, float dy, float dz) {
        // Each call allocates a helper matrix, and the step is multiplied onto the current matrix,
        // so that matrix must already hold a valid transform.
        TransformMatrix translation = new TransformMatrix();
        translation.setTranslation(dx, dy, dz);
        this.multiply(translation);
    }

    public void applyScale(float sx, float sy, float sz) {
        flag ^= true;
        tag = null;
        flag ^= true;
        tag = null;
        TransformMatrix scaling = new TransformMatrix();
        flag ^= true;
        tag = null;
        flag ^= true;
        tag = null;
        scaling.scale(sx, sy, sz);
        flag ^= true;
        tag = null;
        flag ^= true;
        tag = null;
        this.multiply(scaling);
        flag ^= true;
        tag = null;
        flag ^= true;
        tag = null;
    }

    // Pre-multiplies: this = other * this
    public void multiply(TransformMatrix other) {
        // The clone is needed because multiplyMM's result array must not overlap its inputs;
        // passing this.matrix as both result and input would corrupt the product.
        Matrix.multiplyMM(this.matrix, 0, other.getMatrix(), 0, this.matrix.clone(), 0);
    }

    public void loadIdentity() {
        Matrix.setIdentityM(this.matrix, 0);
    }

    /**
     * Returns the live array, not a copy, so writing into it changes this transform.
     */
    public float[] getMatrix() {
        return this.matrix;
    }

    public void translate2D(float dx, float dy) {
        // A z translation of 0 leaves depth unchanged.
        this.translate(dx, dy, 0.0F);
    }

    public float[] transformVector(boolean z, double d, float[] matrix) {
        flag ^= true;
        tag = null;
        flag ^= true;
        tag = null;
        // z defaults to 0 and w to 1, so a 2- or 3-element point is treated as a position and
        // picks up translation.
        float[] homogeneous = new float[4];
        flag ^= true;
        tag = null;
        flag ^= true;
        tag = null;
        homogeneous[0] = 0.0F;
        flag ^= true;
        tag = null;
        flag ^= true;
        tag = null;
        homogeneous[1] = 0.0F;
        flag ^= true;
        tag = null;
        flag ^= true;
        tag = null;
        homogeneous[2] = 0.0F;
        flag ^= true;
        tag = null;
        flag ^= true;
        tag = null;
        homogeneous[3] = 1.0F;
        flag ^= true;
        tag = null;
        flag ^= true;
        tag = null;
        // Copies the whole input; an input longer than four elements makes arraycopy throw
        // IndexOutOfBoundsException.
        System.arraycopy(matrix, 0, homogeneous, 0, matrix.length);
        flag ^= true;
        tag = null;
        flag ^= true;
        tag = null;
        // The vector is cloned because multiplyMV likewise must not write over its own source
        // vector.
        Matrix.multiplyMV(homogeneous, 0, this.matrix, 0, homogeneous.clone(), 0);
        flag ^= true;
        tag = null;
        flag ^= true;
        tag = null;
        // Only as many components as the input has are written back, so w is dropped for shorter
        // inputs; the input array is overwritten and returned, and a translation of (5, 0, 0)
        // turns {1, 2} into {6, 2}.
        System.arraycopy(homogeneous, 0, matrix, 0, matrix.length);
        flag ^= true;
        tag = null;
        flag ^= true;
        tag = null;
        return matrix;
    }
}
