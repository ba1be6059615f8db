/*
 * Checks, for function codes 1, 16 and 17, that picking the only photo in SelectImageActivity
 * starts the matching editor with the photo's file Uri as the "uri" extra. It reuses PickerTest's
 * Media provider and its static rows, which it clears and refills with one row first.
 */
package blur.background.photo.ImagePic.DialogRate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import blur.background.photo.HomeBgBlurActivity;
import blur.background.photo.ImagePic.BlurUtils.HomeFocusBlurActivity;
import blur.background.photo.R;
import blur.background.photo.SelectImageActivity;

/**
 * One test loops over every function code, reusing a single registered provider.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectImageTest {
    @Test
    public void aPickedPhotoOpensTheEditorOfThePickersFunction() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/1.jpg");
        PickerTest.Media.rows.clear();
        // One camera row in the eight-column order that PickerTest.Media expects.
        PickerTest.Media.rows.add(new Object[]{"1", photo.getPath(), "camera", "camera", 100L, "image/jpeg", "1", 0});
        Robolectric.setupContentProvider(PickerTest.Media.class, MediaStore.AUTHORITY);
        // Each pair maps a function code to the editor class it must open.
        Object[][] functions = {{1, HomeFocusBlurActivity.class}, {16, HomeShapeActivity.class}, {17, HomeBgBlurActivity.class}};
        for (Object[] function : functions) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectImageActivity.class).putExtra("function", (int) function[0]);
            SelectImageActivity picker = Robolectric.buildActivity(SelectImageActivity.class, intent).setup().get();
            // The grid appears only after the photos have loaded, so this polls up to 100 times at
            // 20 ms each.
            for (int i = 0; i < 100 && picker.findViewById(R.id.i_gn_lwniAnjb_gn_bi) == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            GridView grid = picker.findViewById(R.id.i_gn_lwniAnjb_gn_bi);
            grid.performItemClick(null, 0, 0);

            // getNextStartedActivity removes the intent it returns, so each round of the loop sees
            // only its own editor.
            Intent editor = shadowOf(picker).getNextStartedActivity();
            assertEquals(((Class<?>) function[1]).getName(), editor.getComponent().getClassName());
            // The extra must equal the file Uri of the picked row's path.
            assertEquals(Uri.fromFile(photo), editor.getParcelableExtra("uri"));
        }
    }
}
