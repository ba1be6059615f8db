/*
 * Queries every image row of the external media store and builds one ImageItem per row. Each item
 * is added to an AlbumGroups created on first use, and the cursor is closed however the loop ends.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import blur.background.photo.AlbumGroups;
import blur.background.photo.ImageItem;

/**
 * Scans the images of the media store into album groups, newest first. Runs on BlurManager's
 * background thread.
 */
public class AlbumScanner {
    /**
     * The loop reads columns by position, so reordering these breaks it; index 7, orientation,
     * goes to setPosition.
     */
    private static final String[] COLUMNS = {
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.ORIENTATION};

    /**
     * Returns null when the store gives no cursor or holds no image, which the picker reports as
     * "No picture!".
     */
    public AlbumGroups loadGroups(Context context) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                COLUMNS, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return null;
        }
        AlbumGroups groups = null;
        try {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.setMediaId(0, 'b', cursor.getString(0));
                item.setPath('u', "m_setPath0", cursor.getString(1));
                item.setBucket(cursor.getString(2), cursor.getString(3));
                item.setDateAdded("m_eAdded1", 853.0f, cursor.getLong(4));
                item.setMimeType(cursor.getString(5));
                item.setTitle(0, true, cursor.getString(6));
                item.setPosition(cursor.getInt(7));
                // Created on the first row only, so a store with no images returns null.
                if (groups == null) {
                    groups = new AlbumGroups(context);
                }
                groups.addItem(0, true, item);
            }
        } finally {
            // Closed in finally, so an exception while building items still frees the cursor.
            cursor.close();
        }
        return groups;
    }
}
