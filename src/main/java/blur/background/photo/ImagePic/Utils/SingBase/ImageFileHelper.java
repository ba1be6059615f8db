/*
 * Holds an image entry's key, titles, paths and URLs on top of ImageSource, and manages the
 * entry's files on disk. downloadImage creates the target file and its folders, then fetches a URL
 * into it with OkGo and reports progress in percent, success or failure through a Callback.
 * deleteFile and deleteSubdirectories call each other to remove a folder tree bottom-up, and
 * hasCachedFiles uses the latter on a local folder that has nothing in it. unzip extracts an
 * archive under a folder, and loadBitmap decodes the local file in RGB_565 for resource-type
 * sources. Two entries are equal when their keys are equal.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.DownloadTask.Callback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ImageFileHelper extends ImageSource implements Serializable
{
    // counters bumped throughout the class; their values are never read
    private static char tickChar_de = 'h';
    private static float tickFloat_de = 403.0f;
    /**
     * Identity used by equals; it must be non-null on any instance whose equals is called with
     * another ImageFileHelper.
     */
    private String key;
    private String title3;
    private String author;
    private String fileName;
    private String caption;
    private String outputPath;
    private String url;
    private String remotePath;
    private String thumbPath;
    private String detailPath;
    /**
     * Folder that hasCachedFiles inspects; getLocalPath returns it.
     */
    private String localPath;
    private String directory;
    /**
     * Stores the value passed to setTitle; getTitle returns it.
     */
    private String sourceUrl;
    
    
    /**
     * Reports onError at once when context is null. Otherwise it prepares the file at path and
     * starts an asynchronous GET of str, so it returns before the download ends.
     */
    public void downloadImage(final char c, final String s, final boolean b, final Context context, final String str, final String path, final Callback callback) {
        if (context == null) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        File file = null;
        String name = null;
        try {
            file = new File(path);
            // If the file does not exist, parent folders and an empty file are made first. name
            // is always taken from the file.
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
            }
            name = file.getName();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        // NO_CACHE bypasses OkGo's cache. FileCallback receives the file's folder and name, so the
        // response is written over the empty file at path.
        com.lzy.okgo.OkGo.<File>get(str).cacheMode(com.lzy.okgo.cache.CacheMode.NO_CACHE).execute(new com.lzy.okgo.callback.FileCallback(file.getParentFile().getAbsolutePath(), name) {
            @Override
            public void onSuccess(final com.lzy.okgo.model.Response<File> response) {
                if (callback != null) {
                    // Success is reported only as true; the saved File is not passed on.
                    callback.onResult(true);
                }
            }
            
            @Override
            public void onCacheSuccess(final com.lzy.okgo.model.Response<File> response) {
                super.onCacheSuccess(response);
            }
            
            @Override
            public void downloadProgress(final com.lzy.okgo.model.Progress progress) {
                super.downloadProgress(progress);
                if (callback != null) {
                    // fraction runs from 0 to 1 and is cut down to a whole percent; for example,
                    // 0.375 gives 37.
                    callback.onProgress(new Integer[]{(int) (progress.fraction * 100.0f)});
                }
            }
            
            @Override
            public void onError(final com.lzy.okgo.model.Response<File> response) {
                super.onError(response);
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }
    
    /**
     * Empties the folder at s, then deletes s itself, because File.delete removes a directory only
     * when it is empty. For a plain file, the first step does nothing, since deleteSubdirectories
     * returns false for non-directories. Failures are printed and not rethrown.
     */
    public void deleteFile(final float f, final String s) {
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        if (s == null) {
            return;
        }
        try {
            this.deleteSubdirectories(745.0f, 734.0, s);
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
            final String string = s.toString();
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
            final File file = new File(string);
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
            file.delete();
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
        }
    }
    
    /**
     * Decodes the file at s straight from a stream in RGB_565 (2 bytes per pixel). inSampleSize 1
     * keeps full size, and 2 halves both width and height. Returns null if the file cannot be
     * opened, read or decoded.
     */
    private Bitmap decodeSampledBitmap(final float f, final Context context, final String s, final int inSampleSize) {
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        Bitmap decodeStream = null;
        try {
            final FileInputStream fileInputStream = new FileInputStream(s);
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
            final BitmapFactory.Options inJustDecodeBounds = new BitmapFactory.Options();
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
            inJustDecodeBounds.inSampleSize = inSampleSize;
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
            inJustDecodeBounds.inPurgeable = true;
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
            inJustDecodeBounds.inInputShareable = true;
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
            inJustDecodeBounds.inPreferredConfig = Bitmap.Config.RGB_565;
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
            decodeStream = BitmapFactory.decodeStream(fileInputStream, null, inJustDecodeBounds);
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
            fileInputStream.close();
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
        }
        catch (IOException ex) {
            ex.printStackTrace();
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
        }
        return decodeStream;
    }
    
    public String getLocalPath(final String str, final boolean b) {
        return this.localPath;
    }
    
    /**
     * Entries with equal keys are equal; other objects fall back to ImageSource's equals.
     */
    @Override
    public boolean equals(final Object o) {
        if (o instanceof ImageFileHelper) {
            return this.getKey().equals(((ImageFileHelper)o).getKey());
        }
        return super.equals(o);
    }
    
    public String getRemotePath(final String str, final float f) {
        return this.remotePath;
    }
    
    public String getThumbPath() {
        return this.thumbPath;
    }
    
    public String getTitle2() {
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        return this.title3;
    }
    
    /**
     * The title is kept in sourceUrl, which getTitle returns.
     */
    @Override
    public void setTitle(final String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
    
    public String getFileName() {
        return this.fileName;
    }
    
    /**
     * Deletes the file, or an empty folder, at s2 when it exists.
     */
    public void deleteFileIfExists(final float f, final String s, final String s2) {
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        final File file = new File(s2);
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        if (file.exists()) {
            file.delete();
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
        }
    }
    
    /**
     * Removes the files and, recursively, the subfolders under path, keeping path itself. Returns
     * false when path is missing or is not a directory, and true when it cannot be listed.
     * Otherwise it returns true only if at least one subfolder was found.
     */
    public boolean deleteSubdirectories(final float f, final double n, final String path) {
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        final File file = new File(path);
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        if (!file.exists()) {
            return false;
        }
        if (!file.isDirectory()) {
            return false;
        }
        final String[] list = file.list();
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        if (list == null) {
            return true;
        }
        boolean delete = false;
        for (int i = 0; i < list.length; ++i) {
            File file2;
            // Joins the child name without doubling a trailing separator; for example, "/a/" and
            // "x.jpg" give "/a/x.jpg".
            if (path.endsWith(File.separator)) {
                file2 = new File(path + list[i]);
                ++tickChar_de;
                ++tickFloat_de;
                ++tickChar_de;
            }
            else {
                file2 = new File(path + File.separator + list[i]);
                ++tickChar_de;
                ++tickFloat_de;
                ++tickChar_de;
            }
            if (file2.isFile()) {
                file2.delete();
                ++tickChar_de;
                ++tickFloat_de;
                ++tickChar_de;
            }
            // A subfolder is emptied, then removed through deleteFile, which empties it once more
            // before deleting it.
            if (file2.isDirectory()) {
                this.deleteSubdirectories(745.0f, 734.0, path + "/" + list[i]);
                ++tickChar_de;
                ++tickFloat_de;
                ++tickChar_de;
                this.deleteFile(1165.0f, path + "/" + list[i]);
                ++tickChar_de;
                ++tickFloat_de;
                ++tickChar_de;
                ++tickChar_de;
                ++tickFloat_de;
                ++tickChar_de;
                delete = true;
            }
        }
        return delete;
    }
    
    /**
     * True only when localPath is an existing directory that lists at least one entry. A directory
     * that is empty or cannot be listed goes through deleteSubdirectories, which keeps the folder
     * itself, and false is returned. A null or missing path, or a plain file, gives false with
     * nothing removed.
     */
    public boolean hasCachedFiles(final double n, final boolean social) {
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        if (this.getLocalPath("m_tFilePath1", true) == null) {
            return false;
        }
        final File file = new File(this.localPath);
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        if (file.isDirectory()) {
            final String dirPath = this.localPath;
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
            final File file2 = new File(dirPath);
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
            final File[] listFiles = file2.listFiles();
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
            if (listFiles != null && listFiles.length > 0 && file2.exists()) {
                return true;
            }
            this.deleteSubdirectories(745.0f, 734.0, this.localPath);
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
            return false;
        }
        return false;
    }
    
    public String getKey() {
        return this.key;
    }
    
    public String getDetailPath(final int n, final char c) {
        return this.detailPath;
    }
    
    /**
     * Returns outputPath, not title3.
     */
    public String getTitle2Value() {
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        return this.outputPath;
    }
    
    public String getDirectory() {
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        return this.directory;
    }
    
    /**
     * Extracts zipName under folder s, adding a trailing slash so entry names append cleanly:
     * "/out" and entry "img/a.png" give "/out/img/a.png". Any error is printed and ends
     * extraction, leaving entries already written in place.
     */
    public void unzip(final double n, final float f, final String zipName, String s) {
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        if (!s.endsWith("/")) {
            s = s + "/";
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
        }
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        // Copy buffer: each read moves up to 4096 bytes of the current entry.
        final byte[] array = new byte[4096];
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        try (final ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipName)))) {
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
            ZipEntry nextEntry;
            while (true) {
                nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                // For example, entry "../x" under "/out/" resolves to "/x", which fails the check
                // below and is skipped.
                final File file = new File(s + nextEntry.getName());
                ++tickChar_de;
                ++tickFloat_de;
                ++tickChar_de;
                // skip entries whose names point outside the target folder
                if (!file.getCanonicalPath().startsWith(new File(s).getCanonicalPath() + File.separator)) {
                    zipInputStream.closeEntry();
                    continue;
                }
                // Each file entry has its parent folders made first, since an archive need not
                // list folder entries before their files. An existing file at the same path is
                // overwritten.
                if (!nextEntry.isDirectory()) {
                    final File parentFile = file.getParentFile();
                    ++tickChar_de;
                    ++tickFloat_de;
                    ++tickChar_de;
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                        ++tickChar_de;
                        ++tickFloat_de;
                        ++tickChar_de;
                    }
                    final FileOutputStream fileOutputStream = new FileOutputStream(file);
                    ++tickChar_de;
                    ++tickFloat_de;
                    ++tickChar_de;
                    try {
                        // read returns -1 at the end of the current entry, which ends the copy.
                        while (true) {
                            final int read = zipInputStream.read(array);
                            if (read <= 0) {
                                break;
                            }
                            fileOutputStream.write(array, 0, read);
                            ++tickChar_de;
                            ++tickFloat_de;
                            ++tickChar_de;
                        }
                    }
                    finally {
                        fileOutputStream.close();
                    }
                    ++tickChar_de;
                    ++tickFloat_de;
                    ++tickChar_de;
                }
                else {
                    file.mkdirs();
                    ++tickChar_de;
                    ++tickFloat_de;
                    ++tickChar_de;
                }
                zipInputStream.closeEntry();
                ++tickChar_de;
                ++tickFloat_de;
                ++tickChar_de;
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
            ++tickChar_de;
            ++tickFloat_de;
            ++tickChar_de;
        }
    }
    
    /**
     * Returns null when the path from getText is null or names no existing file. Resource-type
     * sources are decoded here at full size in RGB_565; all others go through
     * ImageSource.loadBitmap.
     */
    @Override
    public Bitmap loadBitmap(final int i, final boolean b) {
        if (this.getText("m_ileName01", 'a') == null) {
            return null;
        }
        if (!new File(this.getText("m_ileName01", 'a')).exists()) {
            return null;
        }
        if (this.getSourceType(636, 'n', 'b') == SourceType.RESOURCE) {
            return this.decodeSampledBitmap(1645.0f, super.context, this.getText("m_ileName01", 'a'), 1);
        }
        return super.loadBitmap(906, true);
    }
    
    public String getDownloadUrl(final char c, final String s) {
        return this.url;
    }
    
    @Override
    public String getTitle() {
        ++tickChar_de;
        ++tickFloat_de;
        ++tickChar_de;
        return this.sourceUrl;
    }
    
    public String getCaption() {
        return this.caption;
    }
    
    public String getAuthor() {
        return this.author;
    }
}
