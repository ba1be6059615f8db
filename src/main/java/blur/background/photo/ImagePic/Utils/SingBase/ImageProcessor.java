/*
 * Holds a path, a source type and flags, and turns them into bitmaps through BitmapLoader.
 * decodeScaled loads at once: BLUR from the raw resource chosen by getRadius, FILE from the asset
 * at path2. When scaled is set, the result goes through BitmapLoader.createTiledBitmap at the
 * requested size and the original is recycled; loadBitmap asks for 1024x1024. loadAsync reports
 * through LoadCallback and reads path2 for both BLUR and FILE. The loaders for other bitmap kinds
 * return null.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.content.Context;
import android.graphics.Bitmap;

import blur.background.photo.ImagePic.BlurUtils.ImageSource;

public class ImageProcessor
  extends ImageSource
{
  public String path2;
  public ImageSource.SourceType sourceType;
  private int quality2;
  private ImageProcessor.Mode mode;
  private Boolean enabled3 = Boolean.valueOf(false);
  private boolean scaled = false;
  private boolean valid = false;
  
  public void setEnabled(String paramString, boolean paramBoolean, char paramChar, boolean paramBoolean2)
  {
    this.enabled3 = Boolean.valueOf(paramBoolean2);
  }
  
  public void setPath(double paramDouble, boolean paramBoolean, String paramString)
  {
    this.path2 = paramString;
  }
  
  public ImageSource.SourceType getLoadState(int paramInt, char paramChar1, char paramChar2)
  {
    return this.sourceType;
  }
  
  public Boolean isEnabled(String paramString, boolean paramBoolean, char paramChar)
  {
    return this.enabled3;
  }
  
  public void setLoadState(int paramInt, char paramChar1, char paramChar2, ImageSource.SourceType paramSourceType)
  {
    this.sourceType = paramSourceType;
  }
  
  public Bitmap loadBitmap(double paramDouble, String paramString, float paramFloat)
  {
    return decodeScaled(890.0D, "m_lImageB1", 955.0F, 1024, 1024);
  }
  
  public ImageProcessor.Mode getMode()
  {
    return this.mode;
  }
  
  public String getPath(double paramDouble, boolean paramBoolean)
  {
    return this.path2;
  }
  
  public boolean isValid(char paramChar, String paramString)
  {
    return this.valid;
  }
  
  /**
   * The callback runs before this returns. A null type gives onError, BLUR or FILE gives onSuccess
   * with whatever loadAssetBitmap returned, and any other type gives no call at all.
   */
  public void loadAsync(boolean paramBoolean, int paramInt, Context paramContext, LoadCallback callback)
  {
    if ((this.sourceType == null) && (callback != null)) {
      callback.onError();
    }
    if (this.sourceType == ImageSource.SourceType.BLUR)
    {
      if (callback != null) {
        callback.onSuccess(BitmapLoader.loadAssetBitmap(true, 1350, getResources2(), this.path2));
      }
    }
    else if ((this.sourceType == ImageSource.SourceType.FILE) && (callback != null)) {
      callback.onSuccess(BitmapLoader.loadAssetBitmap(true, 1350, getResources2(), this.path2));
    }
  }
  
  /**
   * The width and height are used only when scaled is set; a null or unhandled source type yields
   * null.
   */
  public Bitmap decodeScaled(double paramDouble, String paramString, float paramFloat, int paramInt1, int paramInt2)
  {
    Bitmap localObject;
    Bitmap localBitmap;
    if (this.sourceType == null) {
      return null;
    }
    if (this.sourceType == ImageSource.SourceType.BLUR)
    {
      // BLUR reads the raw resource given by the radius, as ImageSource.loadBitmap does.
      localObject = BitmapLoader.loadRawResource(2683.0F, getResources2(), getRadius('t', 744));
      if (this.scaled)
      {
        localBitmap = BitmapLoader.createTiledBitmap(1172.0D, true, localObject, paramInt1, paramInt2);
        localObject.recycle();
        return localBitmap;
      }
      return localObject;
    }
    if (this.sourceType == ImageSource.SourceType.FILE)
    {
      localObject = BitmapLoader.loadAssetBitmap(true, 1350, getResources2(), this.path2);
      // A null bitmap is returned as null, and a recycled one is returned as it is without tiling.
      if ((this.scaled) && (localObject != null))
      {
        if (localObject.isRecycled()) {
          return localObject;
        }
        localBitmap = BitmapLoader.createTiledBitmap(1172.0D, true, localObject, paramInt1, paramInt2);
        localObject.recycle();
        return localBitmap;
      }
      return localObject;
    }
    return null;
  }
  
  /**
   * The pieces of a nine-piece border frame; a source without such pieces has none (null).
   */
  public Bitmap loadPreview(float paramFloat, int paramInt) { return null; }
  /**
   * Like loadPreview, each of these returns null for this source, so callers must handle null.
   */
  public Bitmap loadBackground(String paramString, int paramInt, double paramDouble) { return null; }
  public Bitmap loadMask(char paramChar1, char paramChar2, int paramInt, char paramChar3, double paramDouble) { return null; }
  public Bitmap loadTexture(int paramInt, char paramChar) { return null; }
  public Bitmap loadOverlay(char paramChar, int paramInt) { return null; }
  public Bitmap loadLut(double paramDouble, char paramChar) { return null; }
  public Bitmap loadIcon(boolean paramBoolean) { return null; }
  public Bitmap loadThumbnail(int paramInt, float paramFloat) { return null; }
  
  public static enum Mode
  {
    TILE,
    SCALE
  }
  
  /**
   * loadAsync calls at most one of these per call.
   */
  public static abstract interface LoadCallback
  {
    public abstract void onSuccess(Bitmap paramBitmap);
    
    public abstract void onError();
  }
}
