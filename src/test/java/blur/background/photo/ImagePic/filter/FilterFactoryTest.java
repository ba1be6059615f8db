/*
 * Builds the filter for every ModelType through FilterFactory and runs each on a 24 by 16 photo
 * with FilterUtil.applyFilter, requiring the output to keep the input's width and height. The
 * type's name is the failure message, so a preset that breaks the size is named.
 */
package blur.background.photo.ImagePic.filter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import blur.background.photo.ImagePic.Utils.SingBase.FilterFactory;
import blur.background.photo.ImagePic.Utils.SingBase.ModelType;
import jp.co.cyberagent.android.gpuimage.FilterUtil;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/** Every preset builds its filter, with the assets it names, and renders a photo at its size. */
@RunWith(RobolectricTestRunner.class)
public class FilterFactoryTest {
    @Test
    public void everyModelTypeBuildsAndRenders() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888);
        for (ModelType type : ModelType.values()) {
            GPUImageFilter filter = FilterFactory.createFilter(0.0, "t", 'a', 'b', 'c', context, type);
            Bitmap result = FilterUtil.applyFilter(true, "t", 'u', 0, 'p', photo, filter, false);
            assertEquals(type.name(), 24, result.getWidth());
            assertEquals(type.name(), 16, result.getHeight());
        }
    }
}
