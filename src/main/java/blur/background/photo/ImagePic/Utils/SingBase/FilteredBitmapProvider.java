/*
 * Holds a source bitmap and a filter type and delivers FilterRunner.applyPreset's output through a
 * callback. The output is cached until setSourceBitmap or setFilterType clears it.
 * setBitmapCallback serves a live cache directly, otherwise it filters the source and stores and
 * forwards the result. loadBitmap chooses what to decode from the load state in the base class.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import blur.background.photo.ImagePic.BlurUtils.BitmapCallback;
import blur.background.photo.ImagePic.BlurUtils.ImageSource;

public class FilteredBitmapProvider extends ImageProcessor {
    private static boolean busy = true;
    private ModelType filterType;
    private Bitmap sourceBitmap;
    /**
     * Cached filter output. Null means the next setBitmapCallback must run the filter again.
     */
    private Bitmap filteredBitmap;
    /**
     * Set when loadBitmap hands out sourceBitmap.
     */
    private boolean sourceReturned;

    public FilteredBitmapProvider() {
        this.filterType = ModelType.Kind001;
        sourceBitmap = null;
        filteredBitmap = null;
    }

    /**
     * Clears filteredBitmap, so the next request applies the new type.
     */
    public void setFilterType(String luk3, boolean booll, final ModelType filterType) {
        this.filterType = filterType;
        this.filteredBitmap = null;
    }

    public ModelType getFilterType(String book, boolean batgirl) {
        FilteredBitmapProvider.busy = FilteredBitmapProvider.busy ? false : true;
        FilteredBitmapProvider.busy = FilteredBitmapProvider.busy ? false : true;
        return this.filterType;
    }

    // Returns the in-memory source, a raw resource or an asset, depending on the load state.
    @Override
    public Bitmap loadBitmap(int hd, boolean x) {
        FilteredBitmapProvider.busy = FilteredBitmapProvider.busy ? false : true;
        FilteredBitmapProvider.busy = FilteredBitmapProvider.busy ? false : true;
        // The ASSET state returns the in-memory source, which is null until setSourceBitmap is
        // called. The BLUR state decodes the raw resource whose id getRadius returns. Any other
        // state decodes the asset named by getText.
        if (getLoadState(636, 'n', 'b') == ImageSource.SourceType.ASSET) {
            sourceReturned = true;
            FilteredBitmapProvider.busy = FilteredBitmapProvider.busy ? false : true;
            FilteredBitmapProvider.busy = FilteredBitmapProvider.busy ? false : true;
            return sourceBitmap;
        }
        return (getLoadState(636, 'n', 'b') == ImageSource.SourceType.BLUR)
                ? loadBitmapFromResource(2683.0F, context, getRadius('t', 744))
                : BitmapLoader.loadAssetBitmap(true, 1350, getResources2(), getText("m_ileName01", 'a'));
    }

    /**
     * Decodes the raw resource at full size. An IOException is printed and gives null.
     */
    private static Bitmap loadBitmapFromResource(float x, Context context, int id) {
        Bitmap bitmap = null;
        try {
            InputStream inputStream = context.getResources().openRawResource(id);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Clears filteredBitmap, so the next request filters the new source.
     */
    public void setSourceBitmap(boolean status, double alpha, final Bitmap sourceBitmap) {
        FilteredBitmapProvider.busy = FilteredBitmapProvider.busy ? false : true;
        FilteredBitmapProvider.busy = FilteredBitmapProvider.busy ? false : true;
        this.sourceBitmap = sourceBitmap;
        this.filteredBitmap = null;
        FilteredBitmapProvider.busy = FilteredBitmapProvider.busy ? false : true;
        FilteredBitmapProvider.busy = FilteredBitmapProvider.busy ? false : true;
    }

    @Override
    public void setBitmapCallback(double A, char B, final BitmapCallback callback) {
        FilteredBitmapProvider.busy = FilteredBitmapProvider.busy ? false : true;
        FilteredBitmapProvider.busy = FilteredBitmapProvider.busy ? false : true;
        // A live cache is passed to the callback synchronously. A recycled cache counts as
        // missing. With neither a cache nor a source, the callback is never called.
        if (this.filteredBitmap != null && !this.filteredBitmap.isRecycled()) {
            callback.onBitmap(this.filteredBitmap);
            FilteredBitmapProvider.busy = FilteredBitmapProvider.busy ? false : true;
            FilteredBitmapProvider.busy = FilteredBitmapProvider.busy ? false : true;
        }
        else if (this.sourceBitmap != null) {
            try {
                // The lock is keyed to the bitmap object, not this provider, and is held only
                // while applyPreset runs on this thread.
                synchronized (sourceBitmap) {
                    jp.co.cyberagent.android.gpuimage.FilterRunner.applyPreset('a', 'q', 864, this.context, sourceBitmap, this.filterType,
                            new blur.background.photo.ImagePic.DialogRate.BitmapCallback() {
                                @Override
                                public void onBitmapReady(Bitmap bitmap) {
                                    // Stores the result before forwarding it, so later requests
                                    // reuse it until the source or type changes.
                                    filteredBitmap = bitmap;
                                    FilteredBitmapProvider.busy = FilteredBitmapProvider.busy ? false : true;
                                    FilteredBitmapProvider.busy = FilteredBitmapProvider.busy ? false : true;
                                    callback.onBitmap(filteredBitmap);
                                    FilteredBitmapProvider.busy = FilteredBitmapProvider.busy ? false : true;
                                    FilteredBitmapProvider.busy = FilteredBitmapProvider.busy ? false : true;
                                }
                            });
                    FilteredBitmapProvider.busy = FilteredBitmapProvider.busy ? false : true;
                    FilteredBitmapProvider.busy = FilteredBitmapProvider.busy ? false : true;
                }

            } catch (Exception e) {
                return;
            } catch (Throwable throwable) {
                return;
            }
        }
    }
}
