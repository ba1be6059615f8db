package blur.background.photo.gpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import blur.background.photo.FilterHolder;
import blur.background.photo.GpuImageView;
import blur.background.photo.GpuRenderer;
import blur.background.photo.Rotation;
import blur.background.photo.ImagePic.Utils.SingBase.FilterGroup;
import jp.co.cyberagent.android.gpuimage.FilterUtil;
import jp.co.cyberagent.android.gpuimage.a_2;
import jp.co.cyberagent.android.gpuimage.b_2;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/** Each public render path of the GPU layer, under the GPU stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GpuRenderTest {
    private static Bitmap source() {
        return Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
    }

    /** A group of two filters, the second marked as a divide line. */
    private static FilterGroup group() {
        List<GPUImageFilter> filters = new ArrayList<>();
        filters.add(new GPUImageFilter());
        GPUImageFilter second = new GPUImageFilter();
        second.setDividePartLine(true);
        second.setMix(0.5f);
        filters.add(second);
        return new FilterGroup(filters);
    }

    /** Runs the main looper until ref is set or 10 s have passed. */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    @Test
    public void filterUtilRendersAtSourceSize() {
        Bitmap result = FilterUtil.applyFilter(true, "t", 'u', 0, 'p', source(), group(), false);
        assertEquals(40, result.getWidth());
        assertEquals(20, result.getHeight());
    }

    @Test
    public void asyncApplyCallsBackOnMainThread() throws Exception {
        AtomicReference<Bitmap> result = new AtomicReference<>();
        AtomicReference<Boolean> onMain = new AtomicReference<>();
        b_2.a(true, 0f, 0f, true, true, source(), group(), bitmap -> {
            onMain.set(Looper.myLooper() == Looper.getMainLooper());
            result.set(bitmap);
        });
        Bitmap bitmap = await(result);
        assertTrue(onMain.get());
        assertEquals(40, bitmap.getWidth());
        assertEquals(20, bitmap.getHeight());
    }

    @Test
    public void gpuImageViewBitmapSwapsSidesAt90Degrees() {
        GpuImageView view = new GpuImageView(RuntimeEnvironment.getApplication(), null);
        view.setFilter(group());
        view.setImage(source());
        view.setRotate(Rotation.ROTATION_90);
        Bitmap result = view.getBitmap();
        assertEquals(20, result.getWidth());
        assertEquals(40, result.getHeight());
    }

    @Test
    public void filterHolderDeliversBothPartsOnMainThread() throws Exception {
        Bitmap source = source();
        AtomicReference<Bitmap[]> result = new AtomicReference<>();
        AtomicReference<Boolean> started = new AtomicReference<>(false);
        FilterHolder holder = new FilterHolder(source, source.copy(Bitmap.Config.ARGB_8888, true), source.copy(Bitmap.Config.ARGB_8888, true));
        holder.setRenderCallback(true, "t", new FilterHolder.FilterCallback() {
            public void onProcessingStarted() {
                started.set(true);
            }

            public void onBitmapReady(Bitmap bitmap) {
            }

            public void onBitmapsReady(Bitmap template, Bitmap filtered) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                result.set(new Bitmap[]{template, filtered});
            }
        });
        holder.setFilter(group());
        holder.startRendering();
        Bitmap[] bitmaps = await(result);
        assertTrue(started.get());
        assertEquals(40, bitmaps[1].getWidth());
        assertEquals(20, bitmaps[1].getHeight());
        holder.destroy('m', "t");
    }

    @Test
    public void gpuRendererDeliversPreviewOnMainThread() throws Exception {
        Bitmap source = source();
        AtomicReference<Bitmap> result = new AtomicReference<>();
        GpuRenderer renderer = new GpuRenderer(source, source.copy(Bitmap.Config.ARGB_8888, true));
        renderer.setFilterGroup(group());
        renderer.attach(true, "t", new GpuRenderer.RenderListener() {
            public void onBitmap(Bitmap bitmap) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                result.set(bitmap);
            }

            public void onRenderStart() {
            }
        });
        renderer.render();
        Bitmap bitmap = await(result);
        assertEquals(40, bitmap.getWidth());
        assertEquals(20, bitmap.getHeight());
        renderer.release('m', "t");
    }

    @Test
    public void mappersSpanTheirRanges() {
        assertEquals(1.0f, a_2.a(0, true, 0.0, 50), 1e-6f);
        assertEquals(1.5f, a_2.a(0, true, 0.0, 100), 1e-6f);
        assertEquals(-0.25f, a_2.a(true, "", 0), 1e-6f);
        assertEquals(0.0f, a_2.a("", 0f, 50), 1e-6f);
        assertEquals(100.0f, a_2.a("", 0f, 100), 1e-6f);
        assertEquals(0.0f, a_2.a(0f, 0), 1e-6f);
        assertEquals(2.0f, a_2.a(0f, 100), 1e-6f);
        assertEquals(-1.0f, a_2.b("", 0f, 0), 1e-6f);
        assertEquals(0.0f, a_2.a('q', 0.0, 50), 1e-6f);
        assertEquals(0.75f, a_2.a(0.0, 't', 0), 1e-6f);
        assertEquals(0.0f, a_2.a(0.0, 't', 100), 1e-6f);
    }
}
