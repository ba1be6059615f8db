/*
 * Describes one image from the Android media store: the id comes from MediaItem, and this subclass
 * adds a bucket id and name written to a Parcel after the parent's fields. loadThumbnail turns the
 * entry into a square bitmap of the requested size, preferring a stored thumbnail file whose path
 * it caches in the note. When that file can't be used it falls back to ThumbnailLoader with the
 * image's content URI. resolveThumbnail looks the file path up in the media store's thumbnail
 * table.
 */
package blur.background.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import blur.background.photo.ImagePic.DialogRate.ThumbnailLoader;
import blur.background.photo.ImagePic.MediaItem;

/**
 * Image entry from the media store; MediaItem parcels the shared fields, this class adds the bucket.
 */
public class ImageItem extends MediaItem implements Parcelable {

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel (Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public ImageItem[] newArray (int count) {
            return newArrayOf(count);
        }

        public ImageItem fromParcel (Parcel parcel) {
            return new ImageItem(parcel);
        }

        public ImageItem[] newArrayOf(int count) {
            return new ImageItem[count];
        }

    };

    private String bucketId;//相册ID
    private String bucketName;//相册名称

    public ImageItem () {}

    public String getBucket(int i, boolean z) {
        return bucketId;
    }

    public String getLabel(char c, String str) {
        return bucketName;
    }

    public void setBucket(String bucketId, String bucketName) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
    }

    /**
     * Reads must follow writeToParcel exactly: parent fields first, then bucketId, then
     * bucketName.
     */
    protected ImageItem(Parcel in) {
        super(in);
        bucketId = in.readString();
        bucketName = in.readString();
    }

    @Override
    public Uri getContentUri (int length, String forbidden, double sen) {
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                mediaId);
    }

    @Override
    public Bitmap loadThumbnail (String unsure, float lonks, Context context, int mThumbnailSize, Bitmap.Config bgLocation) {
        String path = getNote(true);
        int w = mThumbnailSize;

        // A null note means no path was cached yet; the lookup result is saved back into the note.
        if (path == null) {
            path = ThumbnailLoader.queryThumbnailPath(1681f, context.getContentResolver(), getImageId(638f, 'b'));
            setNote(true, path);
        }

        Bitmap bmp = null;

        if (path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            // Reads only the file's dimensions; with inJustDecodeBounds set, BitmapFactory returns
            // no pixels.
            options.inJustDecodeBounds = true;
            Bitmap varBmp = BitmapFactory.decodeFile(path, options);

            int h2 = options.outHeight;
            int w2 = options.outWidth;

            // Uses the file only if neither side falls short of the target by 10% or more. Example
            // with w=200 the limit is 20: a 192x256 file passes (8 and -56), a 96x96 file fails
            // (104).
            if ((w - w2) < (int) (0.1f * w) && (w - h2) < (int) (0.1f * w)) {
                options.inJustDecodeBounds = false;

                // Target size scaled by the long-to-short side ratio, e.g. 200*256/192 = 266 for a
                // 192x256 file.
                int w3 = (int) (h2 > w2 ? (w * ((float) h2 / (float) w2)) : (w * ((float) w2 / (float) h2)));

                options.inPreferredConfig = bgLocation;
                options.outHeight = w3;
                options.outWidth = w3;

                bmp = BitmapFactory.decodeFile(path, options);

            } else if (varBmp != null) {
                if (!varBmp.isRecycled()) {
                    varBmp.recycle();
                }
            } else {
                bmp = varBmp;
            }

        }

        Bitmap result;
        if (bmp != null && !bmp.isRecycled()) {
            int erate = getPosition();
            // The value from getPosition is used as degrees for setRotate, with -1 and 0 skipping
            // rotation; the rotated copy replaces bmp and the original is recycled.
            if (erate != -1 && erate != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(erate, bmp.getWidth(), bmp.getHeight());
                Bitmap bmp2 = null;
                bmp2 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
                bmp = bmp2;
            }

            //将不是正方形的图，进行和中间裁剪
            if (bmp.getWidth() != bmp.getHeight()) {
                Bitmap bmp2 = ThumbnailUtils.extractThumbnail(bmp, w, w);
                // extractThumbnail may hand back its input, so the source is recycled only when a
                // new bitmap came out.
                if (bmp != bmp2) {
                    bmp.recycle();
                }

                result = bmp2;
            } else {
                // An already square bitmap is returned at its own size, not scaled to w.
                result = bmp;
            }
        } else {
            // Fallback when no thumbnail file was decoded: loads through ThumbnailLoader from the
            // content URI and crops the result to w x w.
            bmp = ThumbnailLoader.loadThumbnail('k', "m_CropSqua0", context, getContentUri(558, "m_Img1", 572.0), w);
            Bitmap bmp2 = ThumbnailUtils.extractThumbnail(bmp, w, w);

            if (bmp != bmp2) {
                bmp.recycle();
            }

            result = bmp2;

        }

        return result;
    }

    public int describeContents () {
        return 0;
    }

    public void writeToParcel (Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(bucketId);
        dest.writeString(bucketName);
    }

    @Override
    public String resolveThumbnail (boolean unsureLooks, ContentResolver cr, String id ) {
        String[] columns = {
                MediaStore.Images.Thumbnails.DATA, MediaStore.Images.Thumbnails.KIND,
                MediaStore.Images.Thumbnails._ID
        };
        Cursor thumbnailsCursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                                           columns,
                                           MediaStore.Images.Thumbnails.IMAGE_ID + "=?",
                                           id == null ? null : new String[]{id},
                                           null);

        String path = "";
        if (thumbnailsCursor != null && thumbnailsCursor.getCount() > 0) {
            int size = thumbnailsCursor.getCount();

            thumbnailsCursor.moveToFirst();

            int dataColumn = thumbnailsCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA);

            // The body runs once, so only the first row's DATA path is returned even when several
            // thumbnail kinds exist.
            do {
                path = thumbnailsCursor.getString(dataColumn);
            } while (false);

        } else {
            // No cursor or an empty result yields null rather than an empty string.
            path = null;
        }

        if (thumbnailsCursor != null) {
            thumbnailsCursor.close();
        }

        return path;

    }

}
