package blur.background.photo.ImagePic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import blur.background.photo.ImagePic.DialogRate.CropOverlayView;
import blur.background.photo.ImagePic.Utils.SingBase.BitmapLoader;
import blur.background.photo.ImagePic.Utils.SingBase.ImageLoader;
import blur.background.photo.ImagePic.Utils.SingBase.UriCallback;

/**
 * The crop editor's image under the crop frame. A matrix places the bitmap in the view: it is
 * dragged and pinched by touch and turned by the ruler, and always brought back to cover the
 * frame. Saving draws the framed part of the bitmap, turned as shown, at the source's resolution
 * (or less, down to the maximum result size) into the output file.
 */
public class ImageTransformer extends ImageView {
    private final Matrix matrix = new Matrix();
    private final RectF cropRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private CropOverlayView overlayView;
    private ImageLoader.LoadListener loadListener;
    private Bitmap bitmap;
    private Uri outputUri;
    private float targetAspectRatio;
    private boolean placed;
    private boolean scaleEnabled = true;
    private int maxBitmapSize;
    private float maxScaleMultiplier = 10;
    private float minScale = 1;
    private int maxResultWidth;
    private int maxResultHeight;

    public ImageTransformer(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = Math.min(detector.getScaleFactor(), minScale * maxScaleMultiplier / getCurrentScale(true));
                postScale(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float dx, float dy) {
                matrix.postTranslate(-dx, -dy);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setOverlayView(CropOverlayView overlayView) {
        this.overlayView = overlayView;
    }

    public void setLoadListener(boolean flag, ImageLoader.LoadListener listener) {
        this.loadListener = listener;
    }

    /** Decodes the source (at most maxBitmapSize on a side, the screen's size if 0); the crop goes to output. */
    public void setImageUri(int code, char a, char b, Uri source, Uri output) {
        outputUri = output;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int max = maxBitmapSize > 0 ? maxBitmapSize : Math.max(metrics.widthPixels, metrics.heightPixels);
        bitmap = BitmapLoader.loadScaledBitmap(true, "m_load0", getContext(), source, max);
        if (bitmap == null) {
            if (loadListener != null) {
                loadListener.onLoadFailure(new IOException("cannot decode " + source));
            }
            return;
        }
        setImageBitmap(bitmap);
        placed = false;
        setTargetAspectRatio(true, "m_setTargetA0", targetAspectRatio);
        if (loadListener != null) {
            loadListener.onLoadComplete();
        }
    }

    /** Width / height of the frame; 0 takes the image's own. */
    public void setTargetAspectRatio(boolean flag, String tag, float ratio) {
        targetAspectRatio = ratio;
        if (bitmap != null && overlayView != null) {
            overlayView.setTargetAspectRatio(ratio == 0 ? (float) bitmap.getWidth() / bitmap.getHeight() : ratio);
        }
    }

    public void refreshCropBounds(int a, int b, int c) {
        setTargetAspectRatio(true, "m_setTargetA0", targetAspectRatio);
    }

    /** The frame moved; the first frame places the image to fill it, centred. */
    public void setCropRect(RectF rect) {
        cropRect.set(rect);
        if (!placed && bitmap != null) {
            placed = true;
            minScale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
            matrix.setScale(minScale, minScale);
            matrix.postTranslate(rect.centerX() - bitmap.getWidth() * minScale / 2, rect.centerY() - bitmap.getHeight() * minScale / 2);
            setImageMatrix(matrix);
        }
    }

    public float getCurrentAngle(int code, boolean flag) {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) -Math.toDegrees(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]));
    }

    public float getCurrentScale(boolean flag) {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** Turns the image about the frame's centre. */
    public void postRotate(float degrees) {
        matrix.postRotate(degrees, cropRect.centerX(), cropRect.centerY());
        setImageMatrix(matrix);
        if (loadListener != null) {
            loadListener.onRotate(getCurrentAngle(1014, true));
        }
    }

    private void postScale(float factor, float x, float y) {
        matrix.postScale(factor, factor, x, y);
        setImageMatrix(matrix);
        if (loadListener != null) {
            loadListener.onScale(getCurrentScale(true));
        }
    }

    /** The frame's corners in bitmap coordinates, as their bounding box. */
    private RectF cropBoundsInImage() {
        float[] corners = {cropRect.left, cropRect.top, cropRect.right, cropRect.top, cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        inverse.mapPoints(corners);
        RectF bounds = new RectF(corners[0], corners[1], corners[0], corners[1]);
        for (int i = 2; i < 8; i += 2) {
            bounds.union(corners[i], corners[i + 1]);
        }
        return bounds;
    }

    /** Scales the image up about the frame's centre where the frame is larger, then shifts it to cover the frame. */
    public void setImageToWrapCropBounds(int code) {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        RectF bounds = cropBoundsInImage();
        float scale = Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
        if (scale > 1) {
            postScale(scale, cropRect.centerX(), cropRect.centerY());
            bounds = cropBoundsInImage();
        }
        float[] shift = {bounds.left < 0 ? bounds.left : Math.max(0, bounds.right - bitmap.getWidth()),
                bounds.top < 0 ? bounds.top : Math.max(0, bounds.bottom - bitmap.getHeight())};
        matrix.mapVectors(shift);
        matrix.postTranslate(shift[0], shift[1]);
        setImageMatrix(matrix);
    }

    /** Writes the framed part and reports the output with its offset in the source and its size. */
    public void cropAndSaveImage(boolean a, char b, boolean c, Bitmap.CompressFormat format, int quality, UriCallback callback) {
        setImageToWrapCropBounds(2695);
        float scale = getCurrentScale(true);
        float width = cropRect.width() / scale;
        float height = cropRect.height() / scale;
        float resize = 1;
        if (maxResultWidth > 0 && width > maxResultWidth) {
            resize = maxResultWidth / width;
        }
        if (maxResultHeight > 0 && height * resize > maxResultHeight) {
            resize = maxResultHeight / height;
        }
        int outWidth = Math.max(1, Math.round(width * resize));
        int outHeight = Math.max(1, Math.round(height * resize));
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Matrix draw = new Matrix(matrix);
        draw.postTranslate(-cropRect.left, -cropRect.top);
        draw.postScale(outWidth / cropRect.width(), outHeight / cropRect.height());
        new Canvas(result).drawBitmap(bitmap, draw, new Paint(Paint.FILTER_BITMAP_FLAG));
        try (OutputStream out = new FileOutputStream(outputUri.getPath())) {
            result.compress(format, quality, out);
        } catch (IOException e) {
            callback.onError(e);
            return;
        } finally {
            result.recycle();
        }
        RectF bounds = cropBoundsInImage();
        callback.onFrame(outputUri, Math.round(bounds.left), Math.round(bounds.top), outWidth, outHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        if (scaleEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            setImageToWrapCropBounds(2695);
        }
        return true;
    }

    public void setMaxBitmapSize(int size) {
        this.maxBitmapSize = size;
    }

    /** How far the image may be pinched beyond the size that first filled the frame. */
    public void setMaxScaleMultiplier(float multiplier) {
        this.maxScaleMultiplier = multiplier;
    }

    public void setScaleEnabled(int a, int b, String tag, boolean enabled) {
        this.scaleEnabled = enabled;
    }

    /** The image moves at once, so there is no animation to time or cancel. */
    public void setAnimationDuration(boolean flag, int code, long duration) {
    }

    public void cancelAllAnimations(int a, int b) {
    }

    /** Turning is the ruler's alone: no two-finger rotation to switch. */
    public void setRotateEnabled(boolean flag, int code, boolean enabled) {
    }

    public void setMaxResultWidth(char a, boolean b, boolean c, int width) {
        this.maxResultWidth = width;
    }

    public void setMaxResultHeight(int code, char a, int height) {
        this.maxResultHeight = height;
    }
}
