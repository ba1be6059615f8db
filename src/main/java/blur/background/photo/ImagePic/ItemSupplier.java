/*
 * Abstract holder for an ImageProcessor list that subclasses fill through the protected field.
 * getItems returns that list itself, which is null until a subclass sets it.
 */
package blur.background.photo.ImagePic;

import android.content.Context;

import blur.background.photo.ImagePic.Utils.SingBase.ImageProcessor;

import java.util.List;

public abstract class ItemSupplier {
    protected List<ImageProcessor> items;
    private final Context context;

    public ItemSupplier(Context context) {
        this.context = context;
    }

    public List<ImageProcessor> getItems(int en, boolean temp) {
        return items;
    }
}
