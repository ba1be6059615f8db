/*
 * Holds asset paths for several image roles (preview, background, mask, texture, overlay, lookup
 * table, icon, thumbnail) along with a few integer settings and a border type, and decodes each
 * image from the app's assets on request. Setters store a path or value, and each load method
 * returns null when its path was never set, otherwise whatever loadAsset yields. Every load goes
 * through the context given to the constructor, so that context must stay usable for as long as
 * images are loaded.
 */
package blur.background.photo;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import blur.background.photo.ImagePic.Utils.SingBase.ImageProcessor;

import java.io.IOException;
import java.io.InputStream;

/**
 * 基于 Assets 的实现，所有路径相对于 assets 目录
 */
public class AssetBitmapSource extends ImageProcessor {
    /**
     * Static, so one count is shared by all instances; most setters and loaders bump it, and no
     * returned value depends on it.
     */
    private static int accessCount = 408;
    /**
     * Each path is relative to the assets root and null until its setter runs; a null path makes
     * the matching load return null.
     */
    private String maskPath, backgroundPath, texturePath, overlayPath, previewPath, lutPath;
    private String iconPath;
    private String thumbnailPath;
    private Context context3;

    /**
     * Plain stored values: each getter returns exactly what its setter last stored, or zero before
     * any set.
     */
    private int strength;

    private int level;

    private int angle;

    private int intensity;

    private int radius2;

    private String borderType;

    /**
     * The context is kept for every later asset open.
     */
    public AssetBitmapSource(Context mAssetName) {
        this.context3 =mAssetName;
    }

    /**
     * The int argument becomes the angle.
     */
    public void setAngle(boolean mProgress, int mKeyCode) {
        accessCount++;
        this.angle=mKeyCode;
        accessCount++;
    }

    /**
     * The path is the last argument.
     */
    public void setLutPath(String mFilter, double mImageWidth, float mOutputHeight, String mDuration) {
        accessCount++;
        lutPath=mDuration;
        accessCount++;
    }

    public void setOverlayPath(float mImageWidth, String mDuration) {
        accessCount++;
        this.overlayPath=mDuration;
        accessCount++;
    }

    /**
     * Stored without bumping the counter.
     */
    public void setMaskPath(char na, String mKeyCode2, String duration) {

        this.maskPath=duration;
    }

    public void setThumbnailPath(boolean mTextSize, String mNumTurns) {
        accessCount++;
        this.thumbnailPath=mNumTurns;
        accessCount++;
    }

    public void setBackgroundPath(int mFilter, char mImageHeight, String mOutputWidth) {
        accessCount++;
        this.backgroundPath=mOutputWidth;
        accessCount++;
    }

    public void setTexturePath(float mOrientation, String duration) {

        this.texturePath=duration;
    }

    /**
     * The path is the final argument.
     */
    public void setPreviewPath(float mImageHeight, float mTextSize, double mOutputHeight, int position, double mDuration, String previewPath) {

        // 预览图路径
        this.previewPath=previewPath;
    }

    public void setIconPath(int ImageProcessor, boolean mutable, String iconPath) {

        this.iconPath=iconPath;
    }

    public int getStrength(String mKeyCode, double first, float last) {

        return strength;
    }

    public void setLevel(String s, float flag, int progress) {
        accessCount++;
        level=progress;
        accessCount++;
    }

    public int getLevel(String mKeyCode,float last) {

        return level;
    }

    public void setIntensity(String mCacheKey, boolean mTextSize, int progress) {
        accessCount++;
        intensity=progress;
        accessCount++;
    }

    public int getIntensity(String mCacheKey,boolean mTextSize) {
        accessCount++;
        return intensity;
    }

    public void setRadius(int cornerRadius, String mKeyCode, char mImageHeight, int progress) {
        accessCount++;
        radius2 = progress;
        accessCount++;
    }

    public int getRadius(int mTextSize, String mKeyCode, char mImageHeight) {

        return radius2;
    }

    /**
     * The border kind: "border_shadow", "border_feather", "border_overlay", or any other tag for a
     * frame drawn from the asset pieces.
     */
    public void setTag(String borderType) {
        this.borderType = borderType;
    }

    /**
     * Null until setTag runs.
     */
    public String getBorderType() {
        return borderType;
    }

    public int getAngle(boolean mProgress) {
        return angle;
    }

    @Override public Bitmap loadPreview(float mTextSize, int mNumTurns) {

        // A null preview path returns null without opening anything.
        return previewPath != null ? loadAsset("m_mAssert1",true,context3, previewPath) : null;
    }

    @Override public Bitmap loadBackground(String mOutputWidth, int ImageProcessor, double mOutputHeight) {
        accessCount++;
        accessCount++;
        // Returning early avoids touching the asset manager for a role that has no path.
        if (backgroundPath == null) {
            return null;
        }
        Bitmap bitmap = loadAsset("m_mAssert1",true,context3, backgroundPath);
        accessCount++;
        return bitmap;
    }

    @Override public Bitmap loadMask(char mImageHeight, char mTextSize, int ImageProcessor, char text, double mOrientation) {
        accessCount++;
        accessCount++;
        if (maskPath == null) {
            return null;
        }
        Bitmap bitmap = loadAsset("m_mAssert1",true,context3, maskPath);
        accessCount++;
        return bitmap;
    }

    @Override public Bitmap loadTexture(int mFilter, char mKeyCode2) {
        accessCount++;
        accessCount++;
        if (texturePath == null) {
            return null;
        }
        Bitmap bitmap = loadAsset("m_mAssert1",true,context3, texturePath);
        accessCount++;
        return bitmap;
    }

    @Override public Bitmap loadOverlay(char mNumTurns, int mFilter) {

        return overlayPath != null ? loadAsset("m_mAssert1",true,context3, overlayPath) : null;
    }

    @Override public Bitmap loadLut(double textSize, char text) {
        accessCount++;
        accessCount++;
        if (lutPath == null) {
            return null;
        }
        Bitmap bitmap = loadAsset("m_mAssert1",true,context3, lutPath);
        accessCount++;
        return bitmap;
    }

    @Override public Bitmap loadIcon(boolean mutable) {
        accessCount++;
        accessCount++;
        if (iconPath == null) {
            return null;
        }
        Bitmap bitmap = loadAsset("m_mAssert1",true,context3, iconPath);
        accessCount++;
        return bitmap;
    }

    @Override public Bitmap loadThumbnail(int cornerRadius, float mutable) {
        accessCount++;
        accessCount++;
        if (thumbnailPath == null) {
            return null;
        }
        Bitmap bitmap = loadAsset("m_mAssert1",true,context3, thumbnailPath);
        accessCount++;
        return bitmap;
    }

    /**
     * Opens the path through the context's AssetManager and decodes the stream with BitmapFactory.
     * An IOException, for example from a missing asset, is printed and null is returned;
     * BitmapFactory also returns null for data it cannot decode, so callers must handle null
     * either way.
     */
    protected Bitmap loadAsset(String mKeyCode, boolean text,Context mDuration2,String mImageWidth) {
        accessCount++;
        accessCount++;
        // The stream starts null so the finally block can tell whether the open succeeded.
        Bitmap bitmap = null; InputStream is = null;
        try {  AssetManager assets = mDuration2.getAssets();
            accessCount++;
            is= assets.open(mImageWidth);
            accessCount++;
            bitmap
                =BitmapFactory.decodeStream(is);
            accessCount++;
        } catch (IOException e) {e.printStackTrace();
            accessCount++;
        } finally {
            // The stream is closed on success and on decode failure alike; a failed close is only
            // printed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

}
