/*
 * Draws a photo seen through a movable shape mask. Inside a saved layer the mask is drawn first,
 * then a second bitmap is drawn over it through srcInMode, all on top of a background bitmap; a
 * frame bitmap then goes on top, optionally recolored to one color. setSourceBitmap and setShape
 * supply the bitmaps and rebuild maskMatrix from the shape's settings. One-finger drags move the
 * mask, and two-finger gestures scale and rotate it about the fingers' midpoint. invertMask swaps
 * which bitmap is the background and which is masked, and drawResult repeats the drawing scaled to
 * a canvas of another width.
 */
package blur.background.photo.ImagePic.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import blur.background.photo.ImagePic.XfermodeBaseView;
import blur.background.photo.ImagePic.DialogRate.FilterSettings;
import blur.background.photo.ImagePic.Utils.SingBase.BitmapLoader;

public class ShapeMaskView extends XfermodeBaseView {

  /**
   * Read by resetMaskMatrix only when maskBitmap is non-null; setShape sets both together.
   */
  private FilterSettings shapeItem;

  /**
   * Places both the mask and the frame, so they move together. It is created only by
   * resetMaskMatrix, so the translate, scale and rotate methods need setSourceBitmap or setShape
   * to have run first.
   */
  private Matrix maskMatrix;

  private boolean frameVisible = true;

  /**
   * Starts as the identity matrix and is replaced by a solid-color matrix each time a recolored
   * frame is drawn.
   */
  ColorMatrix colorMatrix =
      new ColorMatrix(
          new float[] {
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0
          });
  private TouchListener touchListener;
  /**
   * This is the full background when not inverted and the masked layer when inverted.
   */
  private Bitmap alternateBitmap;
  private Bitmap maskBitmap;
  private Bitmap frameBitmap;
  private Bitmap photoBitmap;
  /**
   * Holds only the uniform scale given to setSourceBitmap, and is shared by both bitmaps drawn
   * with it.
   */
  private Matrix photoMatrix;
  private ColorMatrixColorFilter saturationFilter;
  /**
   * Applied last to maskMatrix as well, so the mask stays aligned with the scaled photo.
   */
  private float photoScale = 1.0f;
  private boolean inverted = false;
  private float lastX;
  /**
   * Values: 0 means no finger down, 1 a one-finger drag, 2 a finger has just lifted during a
   * two-finger gesture, and 3 a two-finger pinch or rotate.
   */
  protected int touchMode = 0;
  private float lastY;
  /**
   * Rebuilt for each gesture from the finger's moves and reset when the last finger lifts.
   */
  private Path trailPath = new Path();
  protected float lastDistance;
  protected PointF touchPoint = new PointF();
  protected float lastAngle;
  private int activePointer = 0;
  protected PointF lastTouchPoint = new PointF();
  protected PointF midPoint = new PointF();

  /**
   * The channels are kept as 0–255 floats because they go straight into the constant column of the
   * frame color matrix.
   */
  private int colorValue = Color.WHITE;
  private float colorRed = 255.0f;
  private float colorGreen = 255.0f;
  private float colorBlue = 255.0f;

  /**
   * When true, the frame is drawn in the color set by setColor instead of its own colors.
   */
  private boolean whiteFrame = false;

  private LayerDrawer drawer =
      new LayerDrawer() {
        @Override
        public void drawLayers(Canvas canvas) {
          // Applying anti-aliasing and bitmap filtering to the canvas affects every draw here,
          // including draws with paints that lack those flags.
          PaintFlagsDrawFilter paintFlagsDrawFilter =
              new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
          canvas.setDrawFilter(paintFlagsDrawFilter);

          // The background is the alternate bitmap normally and the photo when inverted, so the
          // masked layer below is always the other bitmap.
          if (!inverted) {
            if (alternateBitmap != null && !alternateBitmap.isRecycled()) {
              canvas.drawBitmap(alternateBitmap, photoMatrix, paint);

              paint.setColorFilter(null);
            }
          } else {
            if (photoBitmap != null && !photoBitmap.isRecycled()) {
              canvas.drawBitmap(photoBitmap, photoMatrix, paint);

              paint.setColorFilter(null);
            }
          }

          // The offscreen layer makes srcInMode combine the masked bitmap only with the mask, not
          // with the background drawn above; restoreToCount then composites the result back.
          int saveLayer = canvas.saveLayer(0.0f, 0.0f, viewWidth, viewHeight, null, Canvas.MATRIX_SAVE_FLAG |
      Canvas.CLIP_SAVE_FLAG |
      Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
      Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
      Canvas.CLIP_TO_LAYER_SAVE_FLAG);

          // The mask must be drawn first so that it is the destination for the transfer-mode draw
          // that follows.
          if (maskBitmap != null && !maskBitmap.isRecycled()) {
            canvas.drawBitmap(maskBitmap, maskMatrix, paint);
          }
          if (!inverted) {
            if (photoBitmap != null && !photoBitmap.isRecycled()) {
              paint.setXfermode(srcInMode);
              canvas.drawBitmap(photoBitmap, photoMatrix, paint);
              paint.setColorFilter(null);
              paint.setXfermode(null);
            }
          } else {
            if (alternateBitmap != null && !alternateBitmap.isRecycled()) {
              paint.setXfermode(srcInMode);
              canvas.drawBitmap(alternateBitmap, photoMatrix, paint);
              paint.setColorFilter(null);
              paint.setXfermode(null);
            }
          }
          canvas.restoreToCount(saveLayer);

          // A separate paint keeps the frame's color filter from being left on the shared paint.
          Paint imagePaint = new Paint();
          imagePaint.setAntiAlias(true);
          imagePaint.setFilterBitmap(true);

          if (frameVisible && frameBitmap != null && !frameBitmap.isRecycled()) {
       
            if (whiteFrame) {
              // The RGB multipliers are all zero, so each output channel is the constant colorRed,
              // colorGreen or colorBlue, while alpha passes through unchanged. For example, after
              // setColor("#FF0000") every visible frame pixel becomes pure red and keeps its
              // original transparency.
              colorMatrix =
                  new ColorMatrix(
                      new float[] {
                        0, 0, 0, 0, colorRed,
                        0, 0, 0, 0, colorGreen,
                        0, 0, 0, 0, colorBlue,
                        0, 0, 0, 1, 0
                      });
              imagePaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            } else {
              imagePaint.setColorFilter(null);
            }
            // The frame uses maskMatrix, so it follows every move, scale and rotation of the mask.
            canvas.drawBitmap(frameBitmap, maskMatrix, imagePaint);
          }
        }

        /** Draws the same layers scaled from the view's width to the canvas width. */
        @Override
        public void drawLayersFitted(Canvas canvas) {
          // The scale comes from the width alone and is applied to both axes. For example, a
          // 1080-wide view and a 2160-wide canvas give 2, which doubles every placement; a canvas
          // with a different aspect ratio therefore gets a different fit vertically.
          int width = canvas.getWidth();
          int height = canvas.getHeight();
          float scale = (float) width / viewWidth;
          Matrix fittedPhotoMatrix = new Matrix();

          // Working on copies leaves the on-screen matrices untouched.
          fittedPhotoMatrix.set(photoMatrix);
          Matrix fittedMaskMatrix = new Matrix();
          fittedMaskMatrix.set(maskMatrix);
          fittedPhotoMatrix.postScale(scale, scale);
          fittedMaskMatrix.postScale(scale, scale);

          if (!inverted) {
            if (alternateBitmap != null && !alternateBitmap.isRecycled()) {
              canvas.drawBitmap(alternateBitmap, fittedPhotoMatrix, paint);
              paint.setColorFilter(null);
            }
          } else {
            if (photoBitmap != null && !photoBitmap.isRecycled()) {
              canvas.drawBitmap(photoBitmap, fittedPhotoMatrix, paint);
              paint.setColorFilter(null);
            }
          }

          int saveLayer = canvas.saveLayer(0.0f, 0.0f, width, height, null, Canvas.MATRIX_SAVE_FLAG |
                  Canvas.CLIP_SAVE_FLAG |
                  Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                  Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                  Canvas.CLIP_TO_LAYER_SAVE_FLAG);

          if (maskBitmap != null && !maskBitmap.isRecycled()) {
            canvas.drawBitmap(maskBitmap, fittedMaskMatrix, paint);
          }

          if (!inverted) {
            if (photoBitmap != null && !photoBitmap.isRecycled()) {
              paint.setXfermode(srcInMode);
              canvas.drawBitmap(photoBitmap, fittedPhotoMatrix, paint);
              paint.setColorFilter(null);
              paint.setXfermode(null);
            }
          } else {
            if (alternateBitmap != null && !alternateBitmap.isRecycled()) {
              paint.setXfermode(srcInMode);
              canvas.drawBitmap(alternateBitmap, fittedPhotoMatrix, paint);
              paint.setColorFilter(null);
              paint.setXfermode(null);
            }
          }

          canvas.restoreToCount(saveLayer);
          // Clears the transfer mode again so it cannot carry over to the frame draw through the
          // shared paint.
          paint.setXfermode(null);

          if (frameVisible && frameBitmap != null && !frameBitmap.isRecycled()) {
    
            if (whiteFrame) {
              colorMatrix =
                  new ColorMatrix(
                      new float[] {
                        0, 0, 0, 0, colorRed,
                        0, 0, 0, 0, colorGreen,
                        0, 0, 0, 0, colorBlue,
                        0, 0, 0, 1, 0
                      });
              paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            } else {
              paint.setColorFilter(null);
            }
            canvas.drawBitmap(frameBitmap, fittedMaskMatrix, paint);
            // Unlike drawLayers, this path uses the shared paint for the frame, so the filter is
            // cleared afterwards for later draws.
            paint.setColorFilter(null);
          }
        }
      };

  public ShapeMaskView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Builds a filter that removes all color (saturation 0) and stores it in saturationFilter;
   * neither argument is read.
   */
  private void initSaturationFilter(final int style, final boolean vertical) {
    ColorMatrix matrix = new ColorMatrix();
    matrix.setSaturation(0);
    saturationFilter = new ColorMatrixColorFilter(matrix);
  }

  public ShapeMaskView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    initSaturationFilter(1044, true);
  }

  /**
   * Each call starts a fresh photo matrix holding only this scale, then rebuilds the mask
   * placement for the new photo size and scale.
   */
  public void setSourceBitmap(final Bitmap bitmap, float scale) {
    photoBitmap = bitmap;
    photoMatrix = new Matrix();
    photoMatrix.postScale(scale, scale);
    photoScale = scale;

    resetMaskMatrix(true, 1088.0);
  }

  /**
   * Of the arguments, only the bitmap is used.
   */
  public void setBlurBitmap(
      final float maxHeight,
      final char value,
      final double minHeight,
      final Bitmap bitmap) {
    alternateBitmap = bitmap;
    invalidate();
  }

  public void setIsWhiteFrameBorder(final boolean value) {
    whiteFrame = value;
    invalidate();
  }

  /**
   * The height argument is not read.
   */
  public void setTouchListener(final float height, final TouchListener listener) {
    touchListener = listener;
  }

  @Override
  public void drawContent(final Canvas canvas) {
    drawer.drawLayers(canvas);
  }

  public void drawResult(final Canvas canvas) {
    drawer.drawLayersFitted(canvas);
  }

  /**
   * Gives the straight-line distance between pointers 0 and 1, so the event needs at least two
   * pointers. For example, (0,0) and (30,40) give 50.
   */
  private double computeDistance(
      final String name, final char position_character, final int count, final MotionEvent event) {
    float x1 = event.getX(0);
    float x2 = event.getX(1);
    float y1 = event.getY(0);
    float y2 = event.getY(1);
    float dx = x1 - x2;
    float dy = y1 - y2;
    return Math.sqrt(dx * dx + dy * dy);
  }

  /**
   * The result is written into the given point rather than returned, so midPoint is reused without
   * new allocations.
   */
  private void computeMidPoint(
      final boolean key, final String name, final PointF point, final MotionEvent event) {
    float x = (event.getX(0) + event.getX(1)) / 2;
    float y = (event.getY(0) + event.getY(1)) / 2;
    point.set(x, y);
  }

  /**
   * atan2 returns the angle of the line from pointer 1 to pointer 0 in the range −180 to 180
   * degrees. For example, dx = 10 and dy = 10 give 45.
   */
  private float computeAngle(final MotionEvent event) {
    float dx = event.getX(0) - event.getX(1);
    float dy = event.getY(0) - event.getY(1);
    double radians = Math.atan2(dy, dx);
    return (float) Math.toDegrees(radians);
  }

  /**
   * Always returns true, so the view keeps receiving the rest of the gesture. The listener sees
   * each event before this view handles it, and any exception during handling is printed and
   * swallowed.
   */
  @Override
  public boolean onTouchEvent(final MotionEvent event) {

    if (touchListener != null) {
      touchListener.onTouch(event);
    }

    // getX() and getY() report pointer index 0, so the drag always follows whichever finger
    // currently holds that index.
    touchPoint.set(event.getX(), event.getY());
    try {
      int action = event.getAction();
      int masked = action & MotionEvent.ACTION_MASK;
      switch (masked) {
        case MotionEvent.ACTION_DOWN:
          startTrail(859.0f, 894, touchPoint);
          touchMode = 1;
          lastTouchPoint.set(touchPoint.x, touchPoint.y);
          break;
        case MotionEvent.ACTION_UP:
          finishTrail(1123.0f);
          touchMode = 0;
          break;
        // When a finger lifts, index 0 may now belong to another finger. Mode 2 makes the next
        // move re-anchor instead of jumping by the gap between the two fingers.
        case MotionEvent.ACTION_POINTER_UP:
          touchMode = 2;
          break;
        case MotionEvent.ACTION_POINTER_DOWN:
          // The re-anchor happens only when the new pointer took index 0, which changes the finger
          // that touchPoint follows.
          if (event.getActionIndex() < 1) {
            lastTouchPoint.set(touchPoint.x, touchPoint.y);
          }
          // Sets the baseline distance and angle that the next move compares against.
          lastDistance = (float) computeDistance("m_g012", 'p', 576, event);
          lastAngle = computeAngle(event);
          touchMode = 3;
          computeMidPoint(true, "m_midP0", midPoint, event);
          break;
        case MotionEvent.ACTION_MOVE:
          extendTrail(1333.0f, touchPoint);
          final float deltaX = touchPoint.x - lastTouchPoint.x;
          final float deltaY = touchPoint.y - lastTouchPoint.y;
          if (touchMode == 1) {
            translateMask(deltaX, deltaY);
            lastTouchPoint.set(touchPoint.x, touchPoint.y);
          }
          // The first move after a finger lifts only re-anchors and resumes dragging; the mask
          // does not move on this event.
          if (touchMode == 2) {
            touchMode = 1;
            lastTouchPoint.set(touchPoint.x, touchPoint.y);
          }
          // Each move scales by the ratio to the previous distance, so the ratios multiply out to
          // the total. For example, distances 200 then 220 give 1.1. The angle difference can
          // wrap: 179 to −179 gives −358, which turns the mask the same as +2.
          if (touchMode == 3) {
            final float currentDistance =
                (float) computeDistance("m_g012", 'p', 576, event);
            computeMidPoint(true, "m_midP0", midPoint, event);
            final float newDistance = currentDistance / lastDistance;
            scaleMask(newDistance);
            lastDistance = currentDistance;
            final float currentAngle = computeAngle(event);
            final float deltaAngle = currentAngle - lastAngle;
            rotateMask(908.0, true, deltaAngle);
            lastAngle = currentAngle;
          }
          break;
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return true;
  }

  /**
   * The post* calls apply after the existing placement, so the deltas are in view coordinates.
   */
  public void translateMask(final float deltaX, final float deltaY) {
    maskMatrix.postTranslate(deltaX, deltaY);
    invalidate();
  }

  /**
   * The pivot is the last computed two-finger midpoint.
   */
  public void scaleMask(final float factor) {
    maskMatrix.postScale(factor, factor, midPoint.x, midPoint.y);
    invalidate();
  }

  public void rotateMask(final double pivotX, final boolean key, final float degrees) {
    maskMatrix.postRotate(degrees, midPoint.x, midPoint.y);
    invalidate();
  }

  /**
   * Flips which bitmap is masked; none of the arguments is read.
   */
  public void invertMask(final double minHeight, final int style, final boolean advanced) {
    inverted = !(inverted);
    invalidate();
  }

  /**
   * The old mask and frame bitmaps are recycled before the new ones load, so they cannot be drawn
   * again. The frame and mask paths are the ones ShapeCatalog stored through setTitle and
   * setDescription.
   */
  public void setShape(final FilterSettings shape) {
    if (maskBitmap != null && !maskBitmap.isRecycled()) {
      maskBitmap.recycle();
    }
    maskBitmap = null;

    if (frameBitmap != null && !frameBitmap.isRecycled()) {
      frameBitmap.recycle();
    }
    frameBitmap =
        BitmapLoader.loadAssetBitmap(
            true, 1350, getResources(), shape.getTitle(1034.0, 1063.0f));
    maskBitmap =
        BitmapLoader.loadAssetBitmap(
            true, 1350, getResources(), shape.getDescription(752.0, 758.0, 746.0));

    shapeItem = shape;

    // Runs after shapeItem is set, because the placement reads the new shape's values.
    resetMaskMatrix(true, 1088.0);

    invalidate();
  }

  /**
   * Strings longer than seven characters, such as "#AARRGGBB", fall back to white; anything else
   * goes to Color.parseColor, which throws on a string it cannot parse. For example, "#00FF00"
   * gives red 0, green 255 and blue 0.
   */
  public void setColor(final String color) {
    if (color.length() > 7) {
      colorValue = Color.WHITE;
    } else {
      colorValue = Color.parseColor(color);
    }
    colorRed = Color.red(colorValue);
    colorGreen = Color.green(colorValue);
    colorBlue = Color.blue(colorValue);
    invalidate();
  }

  /**
   * Of the arguments, only the last one is used.
   */
  public void setFrameVisible(
      final char value,
      final float maxHeight,
      final boolean vertical,
      final char characterA,
      final char characterB,
      final boolean visible) {
    frameVisible = visible;
    invalidate();
  }

  private void startTrail(final float x, final int count, final PointF point) {
    trailPath.reset();
    trailPath.moveTo(point.x, point.y);
    lastX = point.x;
    lastY = point.y;
  }

  /**
   * Moves under 4 pixels on both axes are ignored. Otherwise a quadratic curve uses the previous
   * point as its control and ends at the midpoint, smoothing corners; for example, last (0,0) and
   * new (10,0) curve to (5,0).
   */
  private void extendTrail(final float maxHeight, final PointF point) {
    final float dx = Math.abs(point.x - lastX);
    final float dy = Math.abs(point.y - lastY);
    if (dx >= 4 || dy >= 4) {
      trailPath.quadTo(
          (lastX), (lastY), ((point.x + lastX) / 2), ((point.y + lastY) / 2));
      lastX = point.x;
      lastY = point.y;
    }
  }

  /**
   * The path is reset right after the closing line, so it is empty between gestures.
   */
  private void finishTrail(final float minHeight) {
    trailPath.lineTo(lastX, lastY);
    trailPath.reset();
  }

  /** Places the mask on the photo from the shape's settings, then applies the photo scale. */
  private void resetMaskMatrix(final boolean isCenter, final double angle) {
    // A fresh matrix is built on each call, so any user moves on the mask are discarded.
    maskMatrix = new Matrix();
    if (photoBitmap != null && !photoBitmap.isRecycled()
        && maskBitmap != null && !maskBitmap.isRecycled()) {

      final int photoWidth = photoBitmap.getWidth();
      final int photoHeight = photoBitmap.getHeight();

      float scale;

      // The shape's alpha sizes the mask against the photo's shorter side. For example, a 1000×800
      // photo with alpha 0.5 and a 400-high mask gives 800 × 0.5 / 400 = 1.0.
      if (photoWidth > photoHeight) {
        scale =
            (photoHeight * shapeItem.getAlpha("m_InParent01", 1147.0f))
                / (float) (maskBitmap.getHeight());
      } else {
        scale =
            (photoWidth * shapeItem.getAlpha("m_InParent01", 1147.0f))
                / (float) (maskBitmap.getWidth());
      }

      maskMatrix.postScale(scale, scale);

      // Only a scale has been applied so far, so mapping the mask's far corner gives its scaled
      // width and height.
      float[] maskDimensions = {maskBitmap.getWidth(), maskBitmap.getHeight()};
      maskMatrix.mapPoints(maskDimensions);

      // Centers the mask at the fractions of the photo given by opacity (x) and strength (y), then
      // rotates it by the shape's offset about that same center.
      maskMatrix.postTranslate(
          photoWidth * shapeItem.getOpacity(1110, true) - maskDimensions[0] * 0.5f,
          photoHeight * shapeItem.getStrength(true) - maskDimensions[1] * 0.5f);
      maskMatrix.postRotate(
          shapeItem.getOffset(1195.0f),
          photoWidth * shapeItem.getOpacity(1110, true),
          photoHeight * shapeItem.getStrength(true));
    }
    // Runs even without a mask, so the matrix always carries the photo scale that maps photo
    // pixels to the view.
    maskMatrix.postScale(photoScale, photoScale);
  }

  /**
   * Receives each touch event before this view handles it, and cannot stop the view from handling
   * it.
   */
  public interface TouchListener {
    void onTouch(MotionEvent event);
  }

  /**
   * Both methods draw the same layers in the same order: drawLayers uses the live matrices for the
   * view, and drawLayersFitted uses width-scaled copies for another canvas.
   */
  private interface LayerDrawer {
    void drawLayers(Canvas canvas);

    void drawLayersFitted(Canvas canvas);
  }
}
