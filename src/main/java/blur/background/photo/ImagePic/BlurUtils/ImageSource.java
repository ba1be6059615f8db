/*
 * Describes where an image comes from and loads it as a Bitmap through BitmapLoader. Callers set
 * the source type and the radius or text that type needs, optionally a Context, and then call
 * loadBitmap. The source type decides which field is read. Resources come from the stored
 * application context, or from the application singleton when no context is set.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import blur.background.photo.ImagePic.Utils.SingBase.BitmapLoader;

public abstract class ImageSource {
    private String title = null;
    private SourceType sourceType = null;
    private String path = null;
    private String text = null;
    private int radius = 0;
    private int sampling = 0;
    private int quality = 0;
    protected Context context = null;
    protected Boolean enabled = false;

    public ImageSource() {
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * In these accessors only the last setter parameter changes state; every other parameter is
     * accepted and ignored.
     */
    public SourceType getSourceType(int unusedInt, char unusedChar, char w) {
        return this.sourceType;
    }

    public void setSourceType(int unusedInt, char unusedChar, char pt, SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public int getRadius(char o, int min) {
        return this.radius;
    }

    public void setRadius(char s, int unusedInt, int radius) {
        this.radius = radius;
    }

    public int getSampling(int app, char dpi) {
        return this.sampling;
    }

    public void setSampling(int unusedInt, char unusedChar, int sampling) {
        this.sampling = sampling;
    }

    public String getText(String unusedText, char unusedChar) {
        return this.text;
    }

    public void setText(String color, char unusedChar, String text) {
        this.text = text;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String string) {
        this.path = string;
    }

    /**
     * The application context is stored instead of the given one, so a source kept alive does not
     * hold an activity; null clears it.
     */
    public void setContext(Context context) {
        if (context == null) {
            this.context = null;
        } else {
            this.context = context.getApplicationContext();
        }

    }

    protected Resources getResources2() {
        return this.context != null ? this.context.getResources() : AllBlurApplication.getInstance().getResources();
    }

    /**
     * Returns null when no source type is set, when the chosen type lacks its input, or for any
     * type other than BLUR and FILE, since only those two have branches.
     */
    public Bitmap loadBitmap(int unusedInt, boolean bg) {
        if (this.sourceType == null) {
            return null;
        } else {
            Bitmap bm = null;
            if (this.sourceType == SourceType.BLUR) {
                // A radius of 0 counts as unset, so BLUR with radius 0 returns null without
                // loading, while radius 5 passes 5 to BitmapLoader.loadRawResource.
                if (this.radius == 0) {
                    return null;
                }

                bm = BitmapLoader.loadRawResource(2683.0F, this.getResources2(), this.radius);
            } else if (this.sourceType == SourceType.FILE) {
                // For FILE, it is the text field, not path, that is handed to the asset loader.
                if (this.text == null) {
                    return null;
                }

                bm = BitmapLoader.loadAssetBitmap(true, 1350, this.getResources2(), this.text);
            }

            return bm;
        }
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setBitmapCallback(double w, char p, BitmapCallback bitmapCallback) {
    }

    public static enum SourceType {
        BLUR,
        FILE,
        ASSET,
        RESOURCE,
        URI,
        CONTENT
    }
}
