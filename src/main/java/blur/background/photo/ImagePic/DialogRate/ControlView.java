/*
 * Holds one photo and a user matrix, and rebuilds the full transform on every draw: first fit
 * inside the view, then the user's move and zoom around the view centre. Pinches reach that matrix
 * through a ScaleGestureDetector, and one-finger drags change it directly. drawContent serves both
 * onDraw and renderBitmap, so the saved image matches what the view shows. It paints the shadow,
 * then the photo with its feather in a separate layer, then the frame, which is built on first use
 * and dropped by setImageWithMatrix and setBorder.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import blur.background.photo.AssetBitmapSource;
import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.CollageBuilder;
import blur.background.photo.ImagePic.ControlConstants;

/**
 * The foreground photo of the background-blur editor: fitted into the view, moved with one
 * finger and zoomed with two. It can carry a drop shadow, a feathered edge and a nine-piece
 * border frame, and renders itself into a bitmap of any size for the save.
 */
public class ControlView extends View {
    private Bitmap bitmap;
    /** The move/zoom applied around the view centre on top of fitting the photo in. */
    private final Matrix userMatrix = new Matrix();
    private ControlConstants.ControlMode mode = ControlConstants.ControlMode.NORMAL;
    private ImageSource border;
    /**
     * Frame built for the current photo size and border, cached across draws; null means drawFrame
     * builds it again on its next call.
     */
    private BitmapRegion frame;
    private boolean borderShown;
    /**
     * Shifted into the alpha byte, so it is meant to be 0..255; 256 would shift out of the int and
     * act as 0.
     */
    private int edgeAlpha;
    private boolean shadow;
    /**
     * Pointer position from the previous event; the next one-finger move translates by the
     * difference from it.
     */
    private float lastX, lastY;
    private final ScaleGestureDetector scaleDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // postScale works around the origin, and drawContent places the view centre at the
                // origin around userMatrix, so pinches zoom about the view centre, not the
                // fingers.
                userMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor());
                invalidate();
                return true;
            }
        });
    }

    public void setMode(float f, int i, ControlConstants.ControlMode mode) {
        this.mode = mode;
    }

    public ControlConstants.ControlMode getMode(int i, int j) {
        return mode;
    }

    public void refreshMode(float f) {
        invalidate();
    }

    /** Drops the user's move and zoom. */
    public void reset() {
        userMatrix.reset();
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        // An identity matrix means no move and no zoom on top of the fit.
        setImageWithMatrix(bitmap, new Matrix());
    }

    public void setImageWithMatrix(Bitmap bitmap, Matrix matrix) {
        this.bitmap = bitmap;
        userMatrix.set(matrix);
        frame = null;
        invalidate();
    }

    public void setBorder(int i, boolean flag, ImageSource border) {
        this.border = border;
        borderShown = border != null;
        frame = null;
        invalidate();
    }

    /** Shows or hides the frame; setting a frame shows it. */
    public void setBorderEnabled(boolean flag, boolean enabled) {
        borderShown = enabled;
        invalidate();
    }

    /** The alpha taken from the photo at its very edge (0 = no feather). */
    public void setAlphaValue(int i, int alpha) {
        edgeAlpha = alpha;
        invalidate();
    }

    public void setScale(char c, int i, float scale) {
        // setScale replaces the whole matrix, so any earlier move is lost as well.
        userMatrix.setScale(scale, scale);
        invalidate();
    }

    public void setShadowEnabled(boolean flag, char c, String s, boolean enabled) {
        shadow = enabled;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so two fingers zoom while only a single pointer
        // translates.
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            userMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        // When pointer 0 lifts, the finger that stays is still at index 1 in this event. Reading
        // index 1 keeps the next move from jumping by the distance between the two fingers.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawContent(canvas, getWidth(), getHeight());
    }

    /**
     * Draws the photo as the view shows it, scaled to size; null before the view is laid out.
     */
    public Bitmap renderBitmap(boolean flag, int size, float ratio) {
        // The scale below divides by the view width, so an unlaid-out view cannot be rendered.
        if (getWidth() == 0 || bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // Example: size 1080 and ratio 0.75 give a 1080×1440 bitmap. Content is scaled by width
        // only, drawn at the view's own size.
        Bitmap result = Bitmap.createBitmap(size, (int) (size / ratio), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float scale = size / (float) getWidth();
        canvas.scale(scale, scale);
        drawContent(canvas, getWidth(), getHeight());
        return result;
    }

    private void drawContent(Canvas canvas, int width, int height) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Contain-fit. Example: a 1000×800 view and a 2000×1000 photo give fit = min(0.5, 0.8) =
        // 0.5, so the photo is 1000×500, centred 150 px from the top.
        float fit = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(fit, fit);
        matrix.postTranslate((width - bitmap.getWidth() * fit) / 2, (height - bitmap.getHeight() * fit) / 2);
        // Moving the view centre to the origin before userMatrix, and back afterwards, makes the
        // user's zoom pivot on the view centre.
        matrix.postTranslate(-width / 2f, -height / 2f);
        matrix.postConcat(userMatrix);
        matrix.postTranslate(width / 2f, height / 2f);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The photo's on-screen bounds after the user transform; shadow, feather, layer and frame
        // are all placed from this rectangle.
        matrix.mapRect(rect);

        // Drawn before the photo's layer so it lies beneath, offset down and right by 3% of the
        // photo's width in half-opaque black.
        if (shadow) {
            Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadowPaint.setColor(0x80000000);
            float offset = rect.width() * 0.03f;
            RectF shadowRect = new RectF(rect);
            shadowRect.offset(offset, offset);
            canvas.drawRect(shadowRect, shadowPaint);
        }
        // The separate layer lets DST_OUT in featherEdges erase only the photo's pixels, not the
        // shadow or whatever the canvas already holds.
        int layer = canvas.saveLayer(rect, null);
        canvas.drawBitmap(bitmap, matrix, paint);
        if (edgeAlpha > 0) {
            featherEdges(canvas, rect);
        }
        canvas.restoreToCount(layer);
        // Drawn after the layer is restored, so the feather does not fade the frame. createCollage
        // needs an AssetBitmapSource.
        if (borderShown && border instanceof AssetBitmapSource) {
            drawFrame(canvas, rect);
        }
    }

    /** Fades the photo out towards its edges, over a tenth of its shorter side. */
    private void featherEdges(Canvas canvas, RectF rect) {
        float w = Math.min(rect.width(), rect.height()) * 0.1f;
        // Black carrying edgeAlpha in its alpha byte. With DST_OUT each gradient removes the photo
        // by that alpha at the edge, falling to nothing w inwards; 255 makes the outermost pixels
        // fully transparent.
        int edge = edgeAlpha << 24;
        Paint fade = new Paint();
        fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        fade.setShader(new LinearGradient(rect.left, 0, rect.left + w, 0, edge, 0, Shader.TileMode.CLAMP));
        canvas.drawRect(rect.left, rect.top, rect.left + w, rect.bottom, fade);
        fade.setShader(new LinearGradient(rect.right, 0, rect.right - w, 0, edge, 0, Shader.TileMode.CLAMP));
        canvas.drawRect(rect.right - w, rect.top, rect.right, rect.bottom, fade);
        fade.setShader(new LinearGradient(0, rect.top, 0, rect.top + w, edge, 0, Shader.TileMode.CLAMP));
        canvas.drawRect(rect.left, rect.top, rect.right, rect.top + w, fade);
        fade.setShader(new LinearGradient(0, rect.bottom, 0, rect.bottom - w, edge, 0, Shader.TileMode.CLAMP));
        canvas.drawRect(rect.left, rect.bottom - w, rect.right, rect.bottom, fade);
    }

    /** The frame's outer edge lies on the photo's edge. */
    private void drawFrame(Canvas canvas, RectF rect) {
        if (frame == null) {
            // Sized to the photo's pixel size, then stretched over rect, so the frame follows any
            // zoom.
            frame = CollageBuilder.createCollage("m_ollage0", 0, 1.0, getContext(),
                    bitmap.getWidth(), bitmap.getHeight(), (AssetBitmapSource) border);
        }
        // If the frame has no bitmap, nothing is drawn; it stays cached and is not built again
        // until the photo or border changes.
        if (frame.bitmap == null) {
            return;
        }
        canvas.drawBitmap(frame.bitmap, null, rect, paint);
    }
}
