/*
 * Computes a crop rectangle in view coordinates and draws the dimmed surround, grid lines and
 * frame around it. setTargetAspectRatio centres the largest rectangle of the ratio inside a 16 dp
 * margin and runs again from onSizeChanged, so a ratio set before layout takes effect once the
 * view has a size. In freestyle mode a drag that starts within 30 dp of a corner moves that
 * corner, kept inside the margin and at least 50 dp wide and high. Each change goes to the
 * ImageTransformer, which also gets setImageToWrapCropBounds once the drag ends.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

import blur.background.photo.ImagePic.DisplayUtils;
import blur.background.photo.ImagePic.ImageTransformer;

/**
 * The crop frame over the image: the largest rectangle of the target aspect ratio that fits the
 * view less a margin, the area outside it dimmed, with an optional frame and grid. With
 * freestyle cropping on, a corner can be dragged to any size; every change is handed to the image
 * so that it keeps covering the frame.
 */
public class CropOverlayView extends View {
    /**
     * getCropRect returns this instance itself, so a caller that changes it changes what is drawn.
     */
    private final RectF cropRect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ImageTransformer imageTransformer;
    private float targetAspectRatio;
    private boolean freestyleCropEnabled;
    private int dimmedColor = 0x8C000000;
    private boolean circleDimmedLayer;
    private boolean showCropFrame = true;
    private int cropFrameColor = 0xFFFFFFFF;
    private int cropFrameStrokeWidth = 2;
    private boolean showCropGrid = true;
    /**
     * Lines are drawn at i / count for i from 1 to count-1, so 2 gives one middle line and 3 gives
     * thirds; counts of 1 or less draw none.
     */
    private int cropGridRowCount = 2;
    private int cropGridColumnCount = 2;
    private int cropGridColor = 0x80FFFFFF;
    private int cropGridStrokeWidth = 1;
    /** 0..3: left-top, right-top, right-bottom, left-bottom; -1 while no corner is dragged. */
    private int draggedCorner = -1;

    public CropOverlayView(Context context) {
        super(context);
    }

    public void setImageTransformer(ImageTransformer imageTransformer) {
        this.imageTransformer = imageTransformer;
    }

    public RectF getCropRect() {
        return cropRect;
    }

    /** Centres the largest frame of this width / height ratio; waits for a size if there is none. */
    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        int margin = DisplayUtils.dpToPx(getContext(), 16);
        float width = getWidth() - 2 * margin;
        float height = getHeight() - 2 * margin;
        // Before layout both sizes are negative; the ratio is already stored so onSizeChanged can
        // apply it later. A ratio of 0 or less keeps the previous rectangle.
        if (width <= 0 || height <= 0 || ratio <= 0) {
            return;
        }
        // Example: a 1000×1600 view with a 48 px margin leaves 904×1504. For ratio 1, 904/1504 ≈
        // 0.6 is below 1, so height becomes 904 and the rectangle is 48, 348, 952, 1252.
        if (width / height > ratio) {
            width = height * ratio;
        } else {
            height = width / ratio;
        }
        cropRect.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        invalidate();
        if (imageTransformer != null) {
            imageTransformer.setCropRect(cropRect);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the frame centred and fitted after every size change.
        setTargetAspectRatio(targetAspectRatio);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        path.reset();
        // Only the dimmed area turns round; the grid and frame are still drawn as rectangles.
        if (circleDimmedLayer) {
            path.addOval(cropRect, Path.Direction.CW);
        } else {
            path.addRect(cropRect, Path.Direction.CW);
        }
        // DIFFERENCE limits the fill to everything outside the crop shape, so the inside stays
        // clear.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawColor(dimmedColor);
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        if (showCropGrid) {
            paint.setColor(cropGridColor);
            paint.setStrokeWidth(cropGridStrokeWidth);
            for (int i = 1; i < cropGridRowCount; i++) {
                float y = cropRect.top + cropRect.height() * i / cropGridRowCount;
                canvas.drawLine(cropRect.left, y, cropRect.right, y, paint);
            }
            for (int i = 1; i < cropGridColumnCount; i++) {
                float x = cropRect.left + cropRect.width() * i / cropGridColumnCount;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, paint);
            }
        }
        if (showCropFrame) {
            paint.setColor(cropFrameColor);
            paint.setStrokeWidth(cropFrameStrokeWidth);
            canvas.drawRect(cropRect, paint);
        }
    }

    /** Only freestyle cropping takes touches, and only near a corner; others reach the image. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch reach the image below.
        if (!freestyleCropEnabled || cropRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Pairs of x, y in the same order as draggedCorner's numbering.
                float[] corners = {cropRect.left, cropRect.top, cropRect.right, cropRect.top, cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
                float reach = DisplayUtils.dpToPx(getContext(), 30);
                draggedCorner = -1;
                // There is no break, so when several corners are within reach of the touch, as on
                // a small rectangle, the highest index wins.
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - corners[2 * i], y - corners[2 * i + 1]) < reach) {
                        draggedCorner = i;
                    }
                }
                // Returning false on a down ends this view's part in the gesture, so later events
                // go elsewhere.
                return draggedCorner != -1;
            case MotionEvent.ACTION_MOVE:
                if (draggedCorner == -1) {
                    return false;
                }
                int margin = DisplayUtils.dpToPx(getContext(), 16);
                float min = DisplayUtils.dpToPx(getContext(), 50);
                // Keeps the dragged corner inside the same 16 dp margin that setTargetAspectRatio
                // uses.
                x = Math.max(margin, Math.min(getWidth() - margin, x));
                y = Math.max(margin, Math.min(getHeight() - margin, y));
                // Corners 0 and 3 are on the left edge. The 50 dp minimum keeps the rectangle from
                // shrinking below that size or turning inside out.
                if (draggedCorner == 0 || draggedCorner == 3) cropRect.left = Math.min(x, cropRect.right - min);
                else cropRect.right = Math.max(x, cropRect.left + min);
                // Corners 0 and 1 are on the top edge.
                if (draggedCorner < 2) cropRect.top = Math.min(y, cropRect.bottom - min);
                else cropRect.bottom = Math.max(y, cropRect.top + min);
                invalidate();
                imageTransformer.setCropRect(cropRect);
                return true;
            default:
                // Any other action, such as up or cancel, ends a drag and hands control back to
                // the image.
                if (draggedCorner != -1) {
                    draggedCorner = -1;
                    imageTransformer.setImageToWrapCropBounds(2695);
                }
                return true;
        }
    }

    public void setFreestyleCropEnabled(int code, int id, boolean enabled) {
        this.freestyleCropEnabled = enabled;
    }

    public void setDimmedColor(int a, int b, int c, int d, int e, int color) {
        this.dimmedColor = color;
    }

    public void setCircleDimmedLayer(boolean circle) {
        this.circleDimmedLayer = circle;
    }

    public void setShowCropFrame(boolean show) {
        this.showCropFrame = show;
    }

    public void setCropFrameColor(int color) {
        this.cropFrameColor = color;
    }

    public void setCropFrameStrokeWidth(int width) {
        this.cropFrameStrokeWidth = width;
    }

    public void setShowCropGrid(boolean show) {
        this.showCropGrid = show;
    }

    public void setCropGridRowCount(int count) {
        this.cropGridRowCount = count;
    }

    public void setCropGridColumnCount(int count) {
        this.cropGridColumnCount = count;
    }

    public void setCropGridColor(int color) {
        this.cropGridColor = color;
    }

    public void setCropGridStrokeWidth(int width) {
        this.cropGridStrokeWidth = width;
    }
}
