/*
 * Produces square thumbnails from image URIs and looks up MediaStore thumbnail paths by image id.
 * loadThumbnail opens the URI twice, first to read only the image bounds and then to decode a
 * down-sampled bitmap, and finally centre-crops that bitmap to the requested square; any failure
 * yields null. queryThumbnailPath returns the stored thumbnail file path for an image id, or null
 * when MediaStore has none.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;

import blur.background.photo.ImagePic.Utils.SingBase.BitmapLoader;

public class ThumbnailLoader {

    public static Bitmap loadThumbnail(char flag, String tag, Context context, Uri sourceUri, int sizePx) {
        String scheme = sourceUri.getScheme();

        // For file URIs the EXIF orientation tag is read with 1 as the default when it is absent,
        // and an unreadable EXIF block does not stop the decode; content URIs go through
        // BitmapLoader.getExifOrientation instead.
        if (scheme.equalsIgnoreCase("file")) {
            try {
                ExifInterface exif = new ExifInterface(sourceUri.getPath());
                BitmapLoader.exifToDegrees(1477f, 1518,
                        exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1));
            } catch (Exception e) {
                // unreadable EXIF data is ignored
            }
        } else if (scheme.equalsIgnoreCase("content")) {
            BitmapLoader.getExifOrientation(context, sourceUri);
        }

        Bitmap output = null;
        InputStream input = null;
        InputStream inputStream2 = null;

        try {
            input = context.getContentResolver().openInputStream(sourceUri);
            BitmapFactory.Options metaOptions = BitmapLoader.decodeBounds(1094f,
                    "m_BitmapFr1",
                    1098,
                    input);
            // The bounds pass consumes the stream, so a second stream is opened for the pixel
            // decode.
            input.close();

            int height = metaOptions.outHeight;
            int width = metaOptions.outWidth;

            // Longer side divided by shorter side, so ratio is at least 1; for example, 4000x3000
            // gives 1.333.
            float ratio = (height > width) ?
                    (float) height / width
                    :
                    (float) width / height;

            // Continuing the example with sizePx 200: sample = (int)(1.333 * 200) = 266, passed to
            // decodeSampled as both the requested width and height.
            int sample = (int) (ratio * sizePx);

            inputStream2 = context.getContentResolver().openInputStream(sourceUri);
            Bitmap decodedBmp = BitmapLoader.decodeSampled(2623f, inputStream2, metaOptions, sample, sample);
            inputStream2.close();

            // extractThumbnail scales and centre-crops to sizePx by sizePx, and
            // OPTIONS_RECYCLE_INPUT lets it recycle decodedBmp, so decodedBmp must not be used
            // afterwards.
            output = ThumbnailUtils.extractThumbnail(
                    decodedBmp,
                    sizePx,
                    sizePx,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (Exception e) {
            // Any exception, including a failed open or decode, is printed and the method returns
            // null.
            e.printStackTrace();
        } finally {
            // Runs on every path: streams already closed above are closed again without effect,
            // and a stream that was never opened is null and skipped.
            closeQuietly(input);
            closeQuietly(inputStream2);
        }
        return output;
    }

    private static void closeQuietly(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (Exception ignored) {
            // already closed or unclosable
        }
    }

    public static String queryThumbnailPath(float dummy, ContentResolver resolver, String actualImageId) {
        String[] projection = {
                MediaStore.Images.Thumbnails.DATA,
                MediaStore.Images.Thumbnails.KIND,
                MediaStore.Images.Thumbnails._ID
        };
        // Matches thumbnails whose IMAGE_ID equals the given id, which is passed as a bound
        // argument.
        String selection = MediaStore.Images.Thumbnails.IMAGE_ID + "=?";
        Cursor cursor = resolver.query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                new String[]{String.valueOf(actualImageId)},
                null);

        String path = null;
        // When an image has several thumbnails only the first row is read; a null cursor or zero
        // rows leaves path null.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.getCount();
            cursor.moveToFirst();
            // getColumnIndexOrThrow throws if the DATA column is missing from the result.
            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
        }
        if (cursor != null) {
            cursor.close();
        }
        return path;
    }
}
