package blur.background.photo;

import android.graphics.Bitmap;

import blur.background.photo.ImagePic.DialogRate.ProcessorTask;
import blur.background.photo.ImagePic.Utils.SingBase.FilterGroup;
import blur.background.photo.ImagePic.Utils.SingBase.PreviewFilterRenderer;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * Renders a source bitmap through a filter group into a preview bitmap on a ProcessorTask's worker
 * thread; each result reaches the listener on the main thread.
 */
public class GpuRenderer {
    private final PreviewFilterRenderer filterChain;
    private final ProcessorTask task;

    public interface RenderListener {
        void onBitmap(Bitmap bitmap);
        void onRenderStart();
    }

    /** preview must be a mutable ARGB_8888 bitmap of the source's size: results are drawn into it. */
    public GpuRenderer(Bitmap source, Bitmap preview) {
        filterChain = new PreviewFilterRenderer(new GPUImageFilter());
        // GL rows run bottom-up, so the read-back is flipped to come out upright.
        filterChain.setScaleType(Rotation.NORMAL, false, true);
        filterChain.loadBitmap(source);
        task = new ProcessorTask(filterChain, preview);
    }

    public void setFilterGroup(FilterGroup filterGroup) {
        filterChain.setFilter(filterGroup);
    }

    public void attach(boolean z, String s, RenderListener listener) {
        task.setListener(true, "m_setRender0", listener);
    }

    public void resize(float f, int i) {
        task.cancelPending(829.0f, 906);
    }

    public void setBitmaps(float f, Bitmap source, Bitmap preview) {
        filterChain.loadBitmap(source);
        task.setBitmap(1153.0f, preview);
    }

    public void render() {
        task.restart("m_rWithoutWait1", true);
    }

    public void release(char c, String s) {
        task.stop("m_derThread01", 'm');
    }
}
