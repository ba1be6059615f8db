/*
 * Holds one media-store entry for a picker, with its id, title, path, MIME type, date added, a
 * selection flag, a note and a list position, and can be passed between components as a
 * Parcelable. writeToParcel and the Parcel constructor must use the same field order, because a
 * Parcel is read back by position. getContentUri builds the image's content Uri from the id. The
 * two thumbnail methods return null in this class, and selected has no setter, so only the Parcel
 * constructor sets it.
 */
package blur.background.photo.ImagePic;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * 媒体数据
 **/
public class MediaItem implements Parcelable {

    protected String mediaId;//媒体ID，用于拼接图片的内容Uri
    private boolean selected;//该媒体是否已被选中
    private String title;//媒体标题
    private String path;//媒体地址
    private String mimeType;//媒体类型
    private long dateAdded;//媒体添加时间
    private int position;
    private static String TAG = "m_au";

    /**
     * Leaves every field at its default: null strings, false and 0.
     */
    protected MediaItem() {
    }

    /**
     * Returns null whatever its arguments.
     */
    public String resolveThumbnail(boolean z, ContentResolver contentResolver, String str) {
        return null;
    }

    protected Bitmap loadThumbnail(String str, float f, Context context, int i, Bitmap.Config config) {
        return null;
    }

    /**
     * Android needs a public static CREATOR field on Parcelable types; newArray returns an array
     * filled with nulls.
     */
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel source) {
            return new MediaItem(source);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    public Uri getContentUri(int i, String str, double v) {
        // The arguments are ignored. The id becomes the last path segment of the external images
        // Uri, whatever the MIME type.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getDateAdded(String str, float v) {
        return dateAdded;
    }

    public void setTitle(int i, boolean flag, String title) {
        this.title = title;
    }

    public void setPath(char c, String str, String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened data holds no file descriptors.
        return 0;
    }

    private String note = null;

    public String getTitle(int i, boolean flag) {
        return title;
    }

    public String getPath(char c, String str) {
        return path;
    }

    protected MediaItem(Parcel in) {
        mediaId = in.readString();
        // selected is stored as one byte, with any nonzero value meaning true, matching
        // writeToParcel.
        selected = in.readByte() != 0;
        title = in.readString();
        path = in.readString();
        mimeType = in.readString();
        dateAdded = in.readLong();
        // note is read between dateAdded and position, following the write order rather than the
        // order of the declarations.
        note = in.readString();
        position = in.readInt();
    }

    public String getNote(boolean flag) {
        return note;
    }

    public void setNote(boolean flag, String note) {
        this.note = note;
    }

    public String getImageId(double v, char c) {
        return mediaId;
    }

    public void setMediaId(double v, char c, String mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // To add a field, add it at the same place here and in the Parcel constructor.
        dest.writeString(mediaId);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeLong(dateAdded);
        dest.writeString(note);
        dest.writeInt(position);
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isSelected(boolean z, String string, double v2, char char1, String string2) {
        return selected;
    }

    public void setDateAdded(String string, float v, long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    protected int getPosition() {
        return position;
    }
}
