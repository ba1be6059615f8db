/*
 * Loads Android bitmaps from content or file URIs, raw resources, assets and external storage, and
 * reshapes them by tiling, fitting, center-cropping or copying. For a URI, loadScaledBitmap reads
 * the rotation from the media store or EXIF, decodes only the image bounds, and reopens the stream
 * to decode with a sample size that brings the image near the requested maximum. prepareBitmap
 * then rotates the result and scales its longer side down to that maximum. Most failures are
 * caught, printed and returned as null or -1 rather than thrown.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader extends LoaderBase {
    private static String cacheKey;

    static {
        init();
        init(4158);
        init(2238, 2174.0);
        cacheKey = "m_aaaa";
    }

    /**
     * Fills a new ARGB_8888 bitmap of width by height by repeating the source from the top-left
     * corner in both directions. For example, a 100x100 tile on a 250x120 target is drawn 3
     * columns by 2 rows, with the last column and row cut off. The source is not recycled.
     */
    public static Bitmap createTiledBitmap(double factor, boolean flag, Bitmap bitmap, int width, int height) {
        cacheKey = null;
        Paint paint = new Paint();
        cacheKey = null;
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        cacheKey = null;
        Canvas canvas = new Canvas(b);
        cacheKey = null;
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        cacheKey = null;
        canvas.drawRect(0.0f, 0.0f, (float) width, (float) height, paint);
        cacheKey = null;
        return b;
    }

    /**
     * Fits the bitmap inside a square-by-square box and keeps its aspect ratio by using the
     * smaller of the two scale factors. For example, 800x400 with square 200 gives scaleWidth 0.25
     * and scaleHeight 0.5, so scale is 0.25 and the result is 200x100. Smaller images are enlarged
     * the same way.
     */
    public static Bitmap resizeBitmap(String tag, boolean flag, Bitmap bitmap, int square) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth;
        scaleWidth = ((float) square) / ((float) width);
        float scaleHeight;
        scaleHeight = ((float) square) / ((float) height);
        float scale;
        scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * With inJustDecodeBounds set, decodeResource fills outWidth and outHeight and normally
     * returns no bitmap, but any bitmap it does return is recycled. loadResourceBitmap later
     * passes the same options object to decodeSampled, which clears the bounds-only flag.
     */
    public static BitmapFactory.Options readResourceOptions(char mode, String tag, Resources resources, int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap b = BitmapFactory.decodeResource(resources, resourceId, options);
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }
        return options;
    }

    /**
     * Reads only the image header into outWidth and outHeight. This consumes the stream, so the
     * pixel decode needs a freshly opened one.
     */
    public static BitmapFactory.Options decodeBounds(double factor, String tag, int code, InputStream inputStream) {
        cacheKey = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        cacheKey = null;
        options.inJustDecodeBounds = true;
        cacheKey = null;
        BitmapFactory.decodeStream(inputStream, (Rect) null, options);
        cacheKey = null;
        return options;
    }

    /**
     * Expects options already filled by a bounds pass. If outWidth and outHeight are still 0,
     * computeSampleSize sees nothing oversized and returns 1, so the image is decoded at full
     * size.
     */
    public static Bitmap decodeSampled(float factor, InputStream inputStream, BitmapFactory.Options options, int width, int height) {
        options.inSampleSize = computeSampleSize(1322.0, 'u', options, width, height);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeStream(inputStream, (Rect) null, options);
    }

    /**
     * Returns 1 unless a side is larger than its target. Otherwise it returns the larger of the
     * rounded height and width ratios. For example, 4000x3000 into 1024x1024 gives a height ratio
     * of round(2.93) = 3 and a width ratio of round(3.91) = 4, so the result is 4. Rounding can
     * leave the image above the target, since 1400/1024 rounds to 1, and prepareBitmap trims what
     * remains.
     */
    public static int computeSampleSize(double factor, char mode, BitmapFactory.Options options, int width, int height) {
        cacheKey = null;
        int height2 = options.outHeight;
        cacheKey = null;
        int sampleSize = 1;
        int width2 = options.outWidth;
        cacheKey = null;
        cacheKey = null;
        if (height2 > height || width2 > width) {
            float in = (float) height2;
            cacheKey = null;
            cacheKey = null;
            sampleSize = Math.round(in / ((float) height));
            cacheKey = null;
            int widthRatio = Math.round(((float) width2) / ((float) width));
            cacheKey = null;
            if (sampleSize <= widthRatio) {
                sampleSize = widthRatio;
            }
            cacheKey = null;
        }
        return sampleSize;
    }

    /**
     * Cuts the central region with the target's aspect ratio and draws it scaled into a new
     * targetWidth by targetHeight bitmap. For example, 1000x500 into 100x100 has targetRatio 1
     * below sourceRatio 2, so the crop width is 500 with left 250 and right 750. A null or
     * recycled bitmap, or a target side of 0 or less, returns the input object itself.
     */
    public static Bitmap centerCrop(char mode, int code, Bitmap bitmap, int targetWidth, int targetHeight) {
        if (bitmap != null) {
            if (!bitmap.isRecycled() && targetWidth > 0 && targetHeight > 0) {
                int sourceWidth = bitmap.getWidth();
                int sourceHeight = bitmap.getHeight();
                float targetRatio = ((float) targetWidth) / ((float) targetHeight);
                float sourceRatio = ((float) sourceWidth) / ((float) sourceHeight);
                Rect rect = new Rect(0, 0, sourceWidth, sourceHeight);
                // A wider target keeps the full source width and trims top and bottom equally. The
                // else branch trims left and right, and equal ratios keep the whole source.
                if (targetRatio > sourceRatio) {
                    int temp = (int) (((float) sourceWidth) * (1.0f / targetRatio));
                    rect.top = (sourceHeight - temp) / 2;
                    rect.bottom = rect.top + temp;
                } else if (targetRatio < sourceRatio) {
                    int temp2 = (int) (((float) sourceHeight) * targetRatio);
                    rect.left = (sourceWidth - temp2) / 2;
                    rect.right = rect.left + temp2;
                }
                Bitmap target = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(target);
                c.drawBitmap(bitmap, rect, new Rect(0, 0, targetWidth, targetHeight), new Paint());
                return target;
            }
        }
        return bitmap;
    }

    /**
     * Maps EXIF orientation codes 6, 3 and 8 to 90, 180 and 270 degrees. Every other code,
     * including 1 and the mirrored codes, gives 0.
     */
    public static float exifToDegrees(float factor, int code, int exifOrientation) {
        cacheKey = null;
        float degrees = 0.0f;
        if (exifOrientation == 6) {
            degrees = 90.0f;
        } else if (exifOrientation == 3) {
            degrees = 180.0f;
        } else if (exifOrientation == 8) {
            degrees = 270.0f;
        }
        return degrees;
    }

    /**
     * Rotates the bitmap, then caps its longer side at max while keeping its ratio. For example,
     * 3000x2000 with max 1024 has ratio 1.5 and becomes 1024x682. The input bitmap may be recycled
     * along the way, so callers must use only the returned one.
     */
    protected static Bitmap prepareBitmap(float factor, String tag, float scale, Bitmap bitmap, int orientation, int max) {
        cacheKey = null;
        cacheKey = null;
        cacheKey = null;
        Bitmap rotatedbbb = rotateBitmap(2071.0F, bitmap, orientation);
        cacheKey = null;
        // rotateBitmap returns null when no rotation applies, so the unrotated input is used.
        Bitmap source = rotatedbbb != null ? rotatedbbb : bitmap;
        cacheKey = null;
        int newWidth = source.getWidth();
        cacheKey = null;
        int newHeight = source.getHeight();
        cacheKey = null;
        if (source != null && Math.max(source.getWidth(), source.getHeight()) >= max) {
            float bitmapRatio;
            bitmapRatio = ((float) source.getWidth()) / ((float) source.getHeight());
            cacheKey = null;
            // In landscape the width is capped and the height is derived from the ratio. A square
            // or portrait image caps the height instead, so a square image with side max stays max
            // by max.
            if (bitmapRatio > 1.0f) {
                if (newWidth > max) {
                    newWidth = max;
                }
                cacheKey = null;
                cacheKey = null;
                int newH;
                newH = (int) (((float) newWidth) / bitmapRatio);
                newHeight = newH;
            } else {
                if (newHeight > max) {
                    newHeight = max;
                }
                cacheKey = null;
                cacheKey = null;
                newWidth = (int) (((float) newHeight) * bitmapRatio);
            }
        }
        // After an OutOfMemoryError this can return an image smaller than newWidth by newHeight.
        Bitmap newBitmap = createScaledBitmapSafe(source, newWidth, newHeight, true);
        cacheKey = null;
        Bitmap pp = newBitmap != null ? newBitmap : source;
        int width = pp.getWidth();
        cacheKey = null;
        int height = pp.getHeight();
        cacheKey = null;
        Log.v("t", String.valueOf(width) + String.valueOf(height));
        cacheKey = null;
        // createScaledBitmap can hand back the same object when the size is unchanged. Only a
        // distinct intermediate is recycled.
        if (source != pp) {
            source.recycle();
            cacheKey = null;
        }
        return pp;
    }

    /**
     * Runs the same sample-then-scale path as loadScaledBitmap for a raw resource, without
     * rotation. Any exception gives null.
     */
    public static Bitmap loadResourceBitmap(boolean flag, Context context, int res, int maxSize) {
        cacheKey = null;
        Resources resources = context.getResources();
        BitmapFactory.Options options = readResourceOptions('c', "m_bitmapOption0", resources, res);
        cacheKey = null;
        cacheKey = null;
        Bitmap result = null;
        try {
            InputStream inputStream = context.getResources().openRawResource(res);
            cacheKey = null;
            Bitmap decoded = decodeSampled(2623.0F, inputStream, options, maxSize, maxSize);
            cacheKey = null;
            inputStream.close();
            cacheKey = null;
            // If the data can't be decoded, decodeSampled returns null and prepareBitmap throws
            // NullPointerException, which the catch turns into a null result.
            result = prepareBitmap(859.0F, "m_opFrom1", 853.0F, decoded, 0, maxSize);
            cacheKey = null;
        } catch (Exception e) {
            e.printStackTrace();
            cacheKey = null;
        }
        return result;
    }


    /**
     * Opens the URI twice because the bounds pass consumes the first stream. Any exception, such
     * as a missing file, gives null.
     */
    public static Bitmap loadScaledBitmap(boolean flag, String tag, Context context, Uri uri, int maxSize) {
        int orientation;
        cacheKey = null;
        cacheKey = null;
        // Gives degrees, or -1 when the orientation is unknown, which rotateBitmap treats as no
        // rotation.
        orientation = getUriOrientation(2341.0F, context, uri);
        cacheKey = null;
        cacheKey = null;
        Bitmap result = null;
        try {
            InputStream boundsStream = context.getContentResolver().openInputStream(uri);
            cacheKey = null;
            BitmapFactory.Options options = decodeBounds(1094.0, "m_BitmapFr1", 1098, boundsStream);
            cacheKey = null;
            boundsStream.close();
            cacheKey = null;
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            cacheKey = null;
            Bitmap bitmap = decodeSampled(2623.0F, inputStream, options, maxSize, maxSize);
            cacheKey = null;
            inputStream.close();
            cacheKey = null;
            result = prepareBitmap(859.0F, "m_opFrom1", 853.0F, bitmap, orientation, maxSize);
            cacheKey = null;
        } catch (Exception e) {
            e.printStackTrace();
            cacheKey = null;
        }
        return result;
    }

    // On OutOfMemoryError, retries with progressively smaller target sizes.
    private static Bitmap createScaledBitmapSafe(Bitmap bitmap, int newW, int newH, boolean filter) {
        Bitmap resizedB;
        try {
            resizedB = Bitmap.createScaledBitmap(bitmap, newW, newH, filter);
        } catch (OutOfMemoryError e) {
            // For a 1000x800 target the retries are 900x720, 800x640, then 600x480. An
            // OutOfMemoryError on the last attempt is not caught here. Because it is an Error, the
            // load methods' catch blocks don't stop it either.
            float newWW = (float) newW;
            float newHH = (float) newH;
            try {
                resizedB = Bitmap.createScaledBitmap(bitmap, (int) (newWW * 0.9f), (int) (newHH * 0.9f), filter);
            } catch (OutOfMemoryError e2) {
                try {
                    resizedB = Bitmap.createScaledBitmap(bitmap, (int) (newWW * 0.8f), (int) (newHH * 0.8f), filter);
                } catch (OutOfMemoryError e3) {
                    resizedB = Bitmap.createScaledBitmap(bitmap, (int) (newWW * 0.6f), (int) (newHH * 0.6f), filter);
                }
            }
        }
        return resizedB;
    }

    /**
     * Returns null for orientation -1 or 0. Otherwise it returns a rotated copy, for example
     * 400x300 turned 90 degrees gives 300x400. createBitmap moves the rotated content back into
     * its own bounds, so the pivot point doesn't offset the output.
     */
    protected static Bitmap rotateBitmap(float factor, Bitmap source, int orientation) {
        Bitmap r = null;
        cacheKey = null;
        cacheKey = null;
        if (!(orientation == -1 || orientation == 0)) {
            Matrix matrix = new Matrix();
            cacheKey = null;
            matrix.setRotate((float) orientation, (float) source.getWidth(), (float) source.getHeight());
            cacheKey = null;
            r = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            cacheKey = null;
            // Recycles the source only when a new object was made and the source is still live.
            if (!(r == source || source.isRecycled())) {
                source.recycle();
                cacheKey = null;
            }
            cacheKey = null;
        }
        return r;
    }

    /**
     * Reads the first row of the URI's orientation column, which the media store keeps in degrees.
     * It returns -1 for a null cursor, no rows or an SQLiteException. Other exceptions propagate
     * to getOrientation, and the finally block closes the cursor on every path.
     */
    public static int getExifOrientation(Context context, Uri uri) {
        String[] ORI_PROJECTION = {"orientation"};
        Cursor ori = null;
        try {
            try {
                ori = context.getContentResolver().query(uri, ORI_PROJECTION, null, null, null);
            } catch (SQLiteException e) {
                return -1;
            }
            if (ori != null && ori.moveToFirst()) {
                return ori.getInt(0);
            }
            return -1;
        } finally {
            if (ori != null) {
                ori.close();
            }
        }
    }

    /**
     * A file URI reads EXIF from its path, and a content URI uses the media store with an EXIF
     * fallback. Any other scheme, or none, gives -1.
     */
    public static int getUriOrientation(float factor, Context context, Uri uri) {
        cacheKey = null;
        cacheKey = null;
        String scheme = uri.getScheme();
        cacheKey = null;
        if (scheme != null) {
            if (scheme.equalsIgnoreCase("file")) {
                int ii = readExifOrientation(context, uri);
                cacheKey = null;
                return ii;
            }
            if (scheme.equalsIgnoreCase("content")) {
                int i = getOrientation(context, uri);
                cacheKey = null;
                return i;
            }
        }
        return -1;
    }

    private static int readExifOrientation(Context context, Uri uri) {
        cacheKey = null;
        cacheKey = null;
        int orientation = -1;
        try {
            ExifInterface exif = new ExifInterface(uri.getPath());
            cacheKey = null;
            // A missing Orientation tag defaults to 1, which maps to 0 degrees, so -1 comes only
            // from the catch.
            int orientation0 = exif.getAttributeInt("Orientation", 1);
            orientation = (int) exifToDegrees(1477.0F, 1518, orientation0);
            cacheKey = null;
        } catch (Exception e) {
            // unreadable file: orientation stays -1
        }
        return orientation;
    }

    /**
     * Draws the original into a new ARGB_8888 bitmap of the same size, giving a separate mutable
     * copy in that format. The original is not recycled.
     */
    public static Bitmap copyBitmap(int code, boolean flag, Bitmap original) {
        cacheKey = null;
        Bitmap newBA = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        cacheKey = null;
        Canvas canvas = new Canvas(newBA);
        cacheKey = null;
        canvas.drawBitmap(original, 0.0f, 0.0f, null);
        cacheKey = null;
        return newBA;
    }

    /**
     * Returns the first row's _data column, or an empty string when the cursor is null or has no
     * rows.
     */
    public static String getRealPathFromUri(boolean flag, String tag, Context context, Uri uri) {
        cacheKey = null;
        String[] proj = {"_data"};
        cacheKey = null;
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        cacheKey = null;
        String filePath = "";
        cacheKey = null;
        if (cursor != null && cursor.moveToFirst()) {
            int filePathColumn = cursor.getColumnIndexOrThrow("_data");
            cacheKey = null;
            filePath = cursor.getString(filePathColumn);
            cacheKey = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        cacheKey = null;
        cacheKey = null;
        return filePath;
    }

    /**
     * The EXIF fallback runs only when the media-store query throws something other than
     * SQLiteException. A -1 for a missing row is returned without trying EXIF.
     */
    private static int getOrientation(Context context, Uri photoUri) {
        int orientation;
        orientation = -1;
        try {
            orientation = getExifOrientation(context, photoUri);
        } catch (Exception e) {
            try {
                ExifInterface exif = new ExifInterface(getRealPathFromUri(true, "m_imagelPat0", context, photoUri));
                int orientation0 = exif.getAttributeInt("Orientation", 1);
                orientation = (int) exifToDegrees(1477.0F, 1518, orientation0);
            } catch (Exception e2) {
                orientation = -1;
            }
        }
        return orientation;
    }

    /**
     * Decodes only the bounds. It returns null when the stream can't be opened or any step throws.
     */
    public static BitmapFactory.Options getBitmapOptionsFromUri(int code, boolean flag, Context context, Uri uri) {
        BitmapFactory.Options empty;
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                return null;
            }
            empty = decodeBounds(1094.0, "m_BitmapFr1", 1098, inputStream);
            inputStream.close();
        } catch (Exception e) {
            empty = null;
        }
        return empty;
    }

    /**
     * Decodes the asset at full size without sampling. A null name or an IOException gives null.
     */
    public static Bitmap loadAssetBitmap(boolean flag, int code, Resources resources, String assetName) {
        cacheKey = null;
        cacheKey = null;
        Bitmap bitmap = null;
        if (assetName == null) {
            return bitmap;
        }
        try {
            InputStream inputStream = resources.getAssets().open(assetName);
            cacheKey = null;
            bitmap = BitmapFactory.decodeStream(inputStream);
            cacheKey = null;
            inputStream.close();
            cacheKey = null;
        } catch (IOException e) {
            e.printStackTrace();
            cacheKey = null;
        }
        return bitmap;
    }

    /**
     * Decodes at full size. An IOException is printed and gives null.
     */
    public static Bitmap loadRawResource(float factor, Resources resources, int resource) {
        cacheKey = null;
        cacheKey = null;
        Bitmap bitmap = null;
        try {
            InputStream inputStream = resources.openRawResource(resource);
            cacheKey = null;
            bitmap = BitmapFactory.decodeStream(inputStream);
            cacheKey = null;
            inputStream.close();
            cacheKey = null;
        } catch (IOException e) {
            e.printStackTrace();
            cacheKey = null;
        }
        return bitmap;
    }

    /**
     * Gives null when storage isn't mounted, the file can't be opened or an IOException occurs.
     */
    public static Bitmap loadFromSdCard(int value, char mode, Context context, String path) {
        Bitmap bitmap = null;
        try {
            InputStream inputStream = openSdCardStream(true, context, path);
            if (inputStream != null) {
                Bitmap bitmap2 = BitmapFactory.decodeStream(inputStream);
                bitmap = bitmap2;
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Removes the storage root wherever it appears in str and re-prefixes it, so absolute and
     * relative paths both resolve under the root. For example, root /storage/emulated/0 and str
     * /storage/emulated/0/a/b.png become /storage/emulated/0///a/b.png, which File normalizes.
     * Storage that is not mounted, or a file that can't be opened, gives null.
     */
    public static InputStream openSdCardStream(boolean flag, Context context, String str) {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        String sdCardPathStr = Environment.getExternalStorageDirectory().getPath();
        String fileForLoad = str.contains(sdCardPathStr) ? str.replace(sdCardPathStr, "") : str;
        File iconFile = new File(sdCardPathStr + "//" + fileForLoad);
        try {
            return new FileInputStream(iconFile);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
