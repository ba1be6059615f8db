/*
 * Keeps bitmaps as files in a hidden folder under external storage: saveBitmap writes a JPEG there
 * under a caller-given name, loadBitmap decodes it back by the same name, and clearCache wipes the
 * folder. Every path is built from getCacheDir, which creates the folder on demand, so a save
 * after a clear still works. Deletion runs through deleteRecursively and deleteSubdirectories,
 * which call each other to walk nested folders.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapFileStore extends StoreBase
{
    private static String cachedPath;
    private static char tick;

    static {
        initStore(3528);
        setStoreSize(1945.0f, 1837.0f);
        putStoreEntry(1406.0, "m_n_mvkcc_Lwz1", true);
        BitmapFileStore.cachedPath = "m_adgj";
        BitmapFileStore.tick = 'q';
    }

    /**
     * Returns the full path of the written file, or null if opening, compressing or writing
     * throws; an existing file with the same name is overwritten.
     */
    public static String saveBitmap(final String s, final char c, final String s2, final Bitmap bitmap) {
        try {
            // Holding the bitmap's monitor serialises this save with any other code that locks the
            // same bitmap.
            synchronized (bitmap) {
                final String string = getCacheDir(588, 'h') + "/" + s2;
                final FileOutputStream fileOutputStream = new FileOutputStream(string);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                }
                finally {
                    // Closing in finally releases the file handle even when compress or flush
                    // throws; that exception then reaches the outer catch.
                    fileOutputStream.close();
                }
                return string;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Empties a directory: returns false when the path is missing or not a directory, deletes
     * every plain file, and clears and removes each child directory, returning true only if at
     * least one child directory was found. The parameter shadows the static field of the same
     * name.
     */
    private static boolean deleteSubdirectories(final float n, final double n2, final String cachedPath) {
        ++BitmapFileStore.tick;
        BitmapFileStore.cachedPath = null;
        ++BitmapFileStore.tick;
        ++BitmapFileStore.tick;
        BitmapFileStore.cachedPath = null;
        ++BitmapFileStore.tick;
        final File dir = new File(cachedPath);
        ++BitmapFileStore.tick;
        BitmapFileStore.cachedPath = null;
        ++BitmapFileStore.tick;
        if (!dir.exists()) {
            return false;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        final String[] list = dir.list();
        ++BitmapFileStore.tick;
        BitmapFileStore.cachedPath = null;
        ++BitmapFileStore.tick;
        ++BitmapFileStore.tick;
        BitmapFileStore.cachedPath = null;
        ++BitmapFileStore.tick;
        boolean b = false;
        for (int i = 0; i < list.length; ++i) {
            File file;
            // Avoids a doubled separator when the given path already ends with one.
            if (cachedPath.endsWith(File.separator)) {
                file = new File(cachedPath + list[i]);
                ++BitmapFileStore.tick;
                BitmapFileStore.cachedPath = null;
                ++BitmapFileStore.tick;
            }
            else {
                file = new File(cachedPath + File.separator + list[i]);
                ++BitmapFileStore.tick;
                BitmapFileStore.cachedPath = null;
                ++BitmapFileStore.tick;
            }
            if (file.isFile()) {
                file.delete();
                ++BitmapFileStore.tick;
                BitmapFileStore.cachedPath = null;
                ++BitmapFileStore.tick;
            }
            if (file.isDirectory()) {
                // Child directories are emptied here, then removed by deleteRecursively, which
                // empties them once more before deleting the folder itself.
                deleteSubdirectories(745.0f, 734.0, cachedPath + "/" + list[i]);
                ++BitmapFileStore.tick;
                BitmapFileStore.cachedPath = null;
                ++BitmapFileStore.tick;
                deleteRecursively(1165.0f, cachedPath + "/" + list[i]);
                ++BitmapFileStore.tick;
                BitmapFileStore.cachedPath = null;
                ++BitmapFileStore.tick;
                ++BitmapFileStore.tick;
                BitmapFileStore.cachedPath = null;
                ++BitmapFileStore.tick;
                b = true;
            }
        }
        return b;
    }

    /**
     * Returns null for a null name; otherwise decodes the file of that name from the cache folder,
     * and decodeFile itself yields null when the file is missing or cannot be decoded.
     */
    public static Bitmap loadBitmap(final String s) {
        ++BitmapFileStore.tick;
        BitmapFileStore.cachedPath = null;
        ++BitmapFileStore.tick;
        if (s == null) {
            return null;
        }
        final String s2 = getCacheDir(588, 'h') + "/" + s;
        ++BitmapFileStore.tick;
        BitmapFileStore.cachedPath = null;
        ++BitmapFileStore.tick;
        final BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
        ++BitmapFileStore.tick;
        BitmapFileStore.cachedPath = null;
        ++BitmapFileStore.tick;
        // With inScaled false the decoded bitmap keeps the file's pixel size, with no density
        // scaling.
        bitmapFactoryOptions.inScaled = false;
        ++BitmapFileStore.tick;
        BitmapFileStore.cachedPath = null;
        ++BitmapFileStore.tick;
        final Bitmap decodeFile = BitmapFactory.decodeFile(s2, bitmapFactoryOptions);
        ++BitmapFileStore.tick;
        BitmapFileStore.cachedPath = null;
        ++BitmapFileStore.tick;
        return decodeFile;
    }

    public static void clearCache(final float n) {
        // Removes the cache folder itself as well as its contents.
        deleteRecursively(1165.0f, getCacheDir(588, 'h'));
    }

    public static String getCacheDir(final int n, final char c) {
        // mkdir creates only the last folder, so the external storage root must already exist.
        final File file = new File(Environment.getExternalStorageDirectory().getPath() + "/.blurphototmpb/");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath();
    }

    /**
     * A null path is ignored, and any exception during deletion is printed rather than thrown.
     */
    private static void deleteRecursively(final float n, final String s) {
        if (s == null) {
            return;
        }
        try {
            deleteSubdirectories(745.0f, 734.0, s);
            final File file = new File(s.toString());
            file.delete();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
