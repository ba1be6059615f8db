/*
 * Helpers for flat float arrays of x,y points and for RectF: the bounding box of a point list, a
 * rectangle's centre, its corners and the two edge lengths of a corner list.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.graphics.RectF;

public class GeometryUtils
{
  /**
   * Starts from an inverted infinite rect, so the first point sets all four edges. Example: x 3.14
   * becomes 3.1 and 2.96 becomes 3.0. A trailing odd value is ignored, and an empty array leaves
   * infinities that sort turns into an infinite rect.
   */
  public static RectF boundsOf(int paramInt, float paramFloat, float[] paramArrayOff)
  {
    RectF localRectF = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
    paramInt = 1;
    while (paramInt < paramArrayOff.length)
    {
      // Points are rounded to one decimal place before being compared
      float f2 = Math.round(paramArrayOff[paramInt - 1] * 10.0F) / 10.0F;
      float f3 = Math.round(paramArrayOff[paramInt] * 10.0F) / 10.0F;
      float f1 = localRectF.left;
      if (f2 < f1) {
        f1 = f2;
      }
      localRectF.left = f1;
      f1 = localRectF.top;
      if (f3 < f1) {
        f1 = f3;
      }
      localRectF.top = f1;
      if (f2 > localRectF.right) {
        f1 = f2;
      } else {
        f1 = localRectF.right;
      }
      localRectF.right = f1;
      if (f3 > localRectF.bottom) {
        f1 = f3;
      } else {
        f1 = localRectF.bottom;
      }
      localRectF.bottom = f1;
      paramInt += 2;
    }
    localRectF.sort();
    return localRectF;
  }
  
  public static float[] getRectCenter(boolean paramBoolean, char paramChar, String paramString, RectF paramRectF)
  {
    return new float[] { paramRectF.centerX(), paramRectF.centerY() };
  }
  
  public static float[] edgeLengths(char paramChar, String paramString, float[] paramArrayOff)
  {
    // Distance from point 0 to point 1, then from point 1 to point 2; for corners of a 4x3 rect
    // from getRectCorners this gives 4 and 3.
    float f1 = (float)Math.sqrt(Math.pow(paramArrayOff[0] - paramArrayOff[2], 2.0D) + Math.pow(paramArrayOff[1] - paramArrayOff[3], 2.0D));
    return new float[] { f1, (float)Math.sqrt(Math.pow(paramArrayOff[2] - paramArrayOff[4], 2.0D) + Math.pow(paramArrayOff[3] - paramArrayOff[5], 2.0D)) };
  }
  
  /**
   * Order is top-left, top-right, bottom-right, bottom-left.
   */
  public static float[] getRectCorners(int paramInt, float paramFloat, RectF paramRectF)
  {
    return new float[] { paramRectF.left, paramRectF.top, paramRectF.right, paramRectF.top, paramRectF.right, paramRectF.bottom, paramRectF.left, paramRectF.bottom };
  }
}
