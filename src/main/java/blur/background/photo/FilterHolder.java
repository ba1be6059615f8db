/*
 * Wraps a GPU image filter, a preview filter chain and a render controller around one source
 * bitmap. The constructor builds them in this order: it prepares the filter, gives it to a
 * PreviewFilterRenderer that loads the source bitmap, and passes that chain, with the template and
 * filtered bitmaps, to a RateDialogController. Several public methods then forward to that
 * controller. setFilter puts a new filter into the existing chain after giving it the same
 * per-filter state, and updateBitmaps reloads both the chain and the controller.
 */
package blur.background.photo;

import android.graphics.Bitmap;

import blur.background.photo.ImagePic.DialogRate.ProcessState;
import blur.background.photo.ImagePic.DialogRate.RateDialogController;
import blur.background.photo.ImagePic.Utils.SingBase.FilterGroup;
import blur.background.photo.ImagePic.Utils.SingBase.PreviewFilterRenderer;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class FilterHolder {
    /**
     * volatile, so a thread calling getFilter sees the latest filter assigned by setFilter without
     * extra locking.
     */
    private volatile GPUImageFilter filter;
    private Bitmap sourceBitmap;
    private PreviewFilterRenderer filterChain;
    private RateDialogController renderer;

    public interface FilterCallback {
        void onProcessingStarted();
        void onBitmapReady(Bitmap result);
        void onBitmapsReady(Bitmap template, Bitmap filtered);
    }

    public FilterHolder(Bitmap sourceBitmap, Bitmap template, Bitmap filtered) {
        this.sourceBitmap = sourceBitmap;

        filter = new GPUImageFilter();
        applyFilter('w', "m_filterSet0", filter);

        filterChain = new PreviewFilterRenderer(filter);
        filterChain.setScaleType(Rotation.NORMAL, false, true);
        filterChain.loadBitmap(sourceBitmap);

        // Built last because it takes the already loaded chain; the template and filtered bitmaps
        // go straight to it.
        renderer = new RateDialogController(filterChain, template, filtered);
    }

    public void updateBitmaps(float value, Bitmap sourceBitmap, Bitmap template, Bitmap filtered) {
        this.sourceBitmap = sourceBitmap;
        // Both the chain and the controller are refreshed, so they keep working on the same set of
        // bitmaps.
        filterChain.loadBitmap(sourceBitmap);
        renderer.setBitmaps(1153.0f, template, filtered);
    }

    public void setRenderEnabled(float f, boolean z) {
        if (renderer != null) {
            renderer.setDelayed(1891.0f, z);
        }
    }

    public void notifyProgress(float f, int i) {
        if (renderer != null) {
            renderer.cancelPending(829.0f, 906);
        }
    }

    public void destroy(char c, String s) {
        if (renderer != null) {
            renderer.restartWork("m_derThread01", 'm');
        }
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        // State is applied before the chain receives the filter, so the chain is never handed an
        // unprepared filter by this method.
        applyFilter('w', "m_filterSet0", this.filter);
        this.filterChain.setFilter(filter);
    }

    // Groups are unpacked so that every member filter gets the same state
    private void applyFilter(char c, String s, GPUImageFilter filter) {
        if (filter instanceof FilterGroup) {
            // Only one level is unpacked: a group nested in this group goes whole to
            // applyFilterState, and the outer group object gets no state itself.
            for (GPUImageFilter child : ((FilterGroup) filter).getFilters()) {
                applyFilterState('d', 'b', 690, child);
            }
        } else {
            applyFilterState('d', 'b', 690, filter);
        }
    }

    private void applyFilterState(char c, char c1, int i, GPUImageFilter filter) {
        // Filters that are not BaseError instances are left unchanged.
        if (filter instanceof BaseError) {
            ((BaseError) filter).setScaleType(Rotation.NORMAL, false, true);
        }
    }

    public GPUImageFilter getFilter() {
        return this.filter;
    }

    public void startRendering() {
        renderer.requestUpdate("m_rWithoutWait1", true);
    }

    public void setRenderCallback(boolean z, String s, FilterCallback callback) {
        renderer.setListener(true, "m_setRender0", callback);
    }

    public void setRenderListener(ProcessState state) {
        if (renderer != null) {
            renderer.setMode(state);
        }
    }
}
