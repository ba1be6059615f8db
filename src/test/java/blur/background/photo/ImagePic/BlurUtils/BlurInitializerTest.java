package blur.background.photo.ImagePic.BlurUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BlurInitializerTest {
    @Test
    public void initEmptiesTheCacheThatAnEditorLeftBehind() throws Exception {
        File cache = new File(Environment.getExternalStorageDirectory(), ".blurphototmpb");
        cache.mkdirs();
        File left = new File(cache, "big.jpg");
        assertTrue(left.createNewFile());

        BlurInitializer.from(RuntimeEnvironment.getApplication()).init();

        assertFalse(left.exists());
    }
}
