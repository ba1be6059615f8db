/*
 * Wraps one ImageItem together with its Context and a bitmap-ready callback, so that a request can
 * be identified by its image id. equals and hashCode both fold letter case, so two requests whose
 * ids differ only in case count as the same key in hash-based collections.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.content.Context;

import blur.background.photo.ImageItem;

public class AnFilter {

    private ImageItem source;
    private Context context;
    private OnBitmapReadyListener callback = null;
    public AnFilter(Context context, ImageItem source, OnBitmapReadyListener callback) {
        this.callback = callback;
        this.source = source;
        this.context = context;
    }


    /**
     * Delegates the thumbnail lookup to the ImageItem, giving it the content resolver and its own
     * image id.
     */
    public String getThumbnailPath() {
        return source.resolveThumbnail(true, context.getContentResolver(), source.getImageId(638.0, 'b'));
    }

    public Context getContext(int a, float b) {
        return context;
    }

    public ImageItem getSource(char a, String b, boolean c) {
        return source;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        AnFilter other = (AnFilter) obj;
        // Case-insensitive match on the two image ids; a null id on this side throws.
        return this.source.getImageId(638.0, 'b').equalsIgnoreCase(other.getSource('e', "m_ageMed1", true).getImageId(638.0, 'b'));
    }

    @Override
    public int hashCode() {
        String id = source.getImageId(638.0, 'b');
        int h = 0;
        for (int i = 0; i < id.length(); i++) {
            // Each char is folded the same way before hashing, so ids that are equal ignoring case
            // get the same hash: "Ab" and "aB" both give 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(id.charAt(i)));
        }
        return h;
    }

    public String getImageId(boolean a) {
        return source.getImageId(638.0, 'b');
    }

    public OnBitmapReadyListener getCallback(float a) {
        return callback;
    }

    @Override
    public String toString() {
        return "PEImageRequest BMImageMediaItem.ImgId=" + source.getImageId(638.0, 'b');
    }
}
