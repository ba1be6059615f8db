/*
 * Replaces the media store with an in-memory ContentProvider and opens a subclass of
 * ChoosePhoyoActivity over it, checking that photos are grouped into albums with the camera album
 * first, that tapping a grid item hands on its file, and that an empty store shows a toast and
 * leaves no pager adapter. Media.rows is static and shared with SelectImageTest, so each test
 * clears it, fills it and then registers the provider.
 */
package blur.background.photo.ImagePic.DialogRate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import blur.background.photo.R;

/**
 * Each test registers the Media provider below under MediaStore.AUTHORITY before opening the
 * picker.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /** The media store of the test: the photos put into it, as rows of their columns. */
    public static class Media extends ContentProvider {
        /**
         * Each row holds eight values in the column order noted in putPhoto; the list is static,
         * so it persists across tests until cleared.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A MatrixCursor is built on the caller's projection, and addRow needs exactly one
            // value per column, so these eight-value rows fit only an eight-column projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the images table holds rows; thumbnails stay empty.
            for (Object[] row : uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? rows : new ArrayList<Object[]>()) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Records the chosen Uri in place of the parent's handling, so the test can read it.
     */
    public static class Picker extends ChoosePhoyoActivity {
        Uri chosen;

        @Override
        public void onImageChosen(float size, Uri imagePath) {
            chosen = imagePath;
        }
    }

    /**
     * Only a row is added; no file is written at the stored path.
     */
    private static void putPhoto(String id, String folder, String bucket, long date) {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + id + ".jpg");
        // _id, _data, bucket_id, bucket_display_name, date_added, mime_type, title, orientation
        Media.rows.add(new Object[]{id, file.getPath(), bucket, bucket, date, "image/jpeg", id, 0});
    }

    /**
     * Polls up to 100 times, about 2 s of both real and looper time, until the pager has an
     * adapter or the activity is finishing, then runs any last posted work.
     */
    private static Picker open() throws InterruptedException {
        Picker picker = Robolectric.buildActivity(Picker.class).setup().get();
        for (int i = 0; i < 100 && picker.viewPager.getAdapter() == null && !picker.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    @Test
    public void listsTheAlbumsOfTheMediaStoreCameraFirstAndHandsOnThePickedPhoto() throws Exception {
        Media.rows.clear();
        // Three photos in two albums: one in "saved", dated 300, and two in "camera", dated 100
        // and 200.
        putPhoto("1", "Pictures/Saved", "saved", 300);
        putPhoto("2", "DCIM/Camera", "camera", 100);
        putPhoto("3", "DCIM/Camera", "camera", 200);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);

        Picker picker = open();

        // Two albums mean two pager pages.
        assertEquals(2, picker.viewPager.getAdapter().getCount());
        GridView grid = picker.findViewById(R.id.i_gn_lwniAnjb_gn_bi);
        // The grid shown first is the camera album, which holds two photos.
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 of the camera album is expected to be photo 3.
        grid.performItemClick(null, 1, 1);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/3.jpg").getPath(), picker.chosen.getPath());
    }

    @Test
    public void anEmptyMediaStoreShowsNoPicture() throws Exception {
        Media.rows.clear();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);

        Picker picker = open();

        // With no rows, the pager gets no adapter and the user sees this toast.
        assertNull(picker.viewPager.getAdapter());
        assertEquals("No picture!", ShadowToast.getTextOfLatestToast());
    }
}
