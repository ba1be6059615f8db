package blur.background.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted into the view. Two fingers zoom (up to the maximum scale given to
 * configure, 1 = fitted) and pan; one finger is left to the caller. Bounds tell where the image
 * lies on the screen.
 */
public class Geometry extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final Bounds bounds = new Bounds();
    private Bitmap bitmap;
    private float maxZoom = 4.0f;
    private float lastX, lastY;

    public Geometry(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float zoom = bounds.getScale() / fitScale();
                float factor = Math.max(1.0f / zoom, Math.min(maxZoom / zoom, detector.getScaleFactor()));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    /** The float is the largest zoom. */
    public void configure(char c, double d, float maxZoom) {
        this.maxZoom = Math.max(1.0f, maxZoom);
    }

    /** The same preparation under another name; its arguments are not read. */
    public void setup(int i, float f, boolean b) {
    }

    public Bounds getBounds(String tag, boolean b) {
        return bounds;
    }

    @Override
    public Matrix getImageMatrix() {
        return matrix;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** A bitmap of another size is fitted anew; one of the same size keeps the zoom. */
    public void setBitmap(Bitmap bitmap) {
        boolean sameSize = this.bitmap != null && bitmap != null
                && this.bitmap.getWidth() == bitmap.getWidth() && this.bitmap.getHeight() == bitmap.getHeight();
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        if (!sameSize) {
            fit();
        }
    }

    /** True shows the given bitmap; false leaves the shown one for the next render to replace. */
    public void refresh(boolean show, Bitmap bitmap) {
        if (show) {
            setBitmap(bitmap);
        }
    }

    /** Back to the fitted view; the value is not read. */
    public void setZoom(float zoom) {
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        float x = 0, y = 0;
        int n = event.getPointerCount();
        for (int i = 0; i < n; i++) {
            x += event.getX(i) / n;
            y += event.getY(i) / n;
        }
        if (action == MotionEvent.ACTION_MOVE && n > 1) {
            matrix.postTranslate(x - lastX, y - lastY);
            apply();
        }
        lastX = x;
        lastY = y;
        if (action == MotionEvent.ACTION_POINTER_UP && n == 2) {
            // The finger that stays becomes the reference.
            int stay = 1 - event.getActionIndex();
            lastX = event.getX(stay);
            lastY = event.getY(stay);
        }
        return true;
    }

    private float fitScale() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return 1.0f;
        }
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    private void fit() {
        matrix.reset();
        if (bitmap != null) {
            float s = fitScale();
            matrix.postScale(s, s);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * s) / 2.0f, (getHeight() - bitmap.getHeight() * s) / 2.0f);
        }
        apply();
    }

    /** Keeps the image from leaving the view: centred when smaller, edge to edge when larger. */
    private void apply() {
        if (bitmap != null) {
            RectF r = bounds.rect();
            float dx = r.width() <= getWidth() ? getWidth() / 2.0f - r.centerX() : Math.min(0, -r.left) + Math.max(0, getWidth() - r.right);
            float dy = r.height() <= getHeight() ? getHeight() / 2.0f - r.centerY() : Math.min(0, -r.top) + Math.max(0, getHeight() - r.bottom);
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
        invalidate();
    }

    /** The image's rectangle on the screen under a matrix (the view's own unless one is set). */
    public class Bounds {
        private Matrix source = matrix;

        public void setMatrix(Matrix matrix) {
            source = matrix;
        }

        RectF rect() {
            RectF r = new RectF(0, 0, bitmap == null ? 0 : bitmap.getWidth(), bitmap == null ? 0 : bitmap.getHeight());
            source.mapRect(r);
            return r;
        }

        public float[] getMin() {
            RectF r = rect();
            return new float[]{r.left, r.top};
        }

        public float[] getMax() {
            RectF r = rect();
            return new float[]{r.right, r.bottom};
        }

        public float[] getMinBounds() {
            return getMin();
        }

        public float[] getMaxBounds() {
            return getMax();
        }

        /** Width of the image on the screen, in pixels. */
        public float getDisplayWidth() {
            return rect().width();
        }

        /** Screen pixels per image pixel. */
        public float getScale() {
            float[] v = new float[9];
            source.getValues(v);
            return v[Matrix.MSCALE_X];
        }
    }
}
