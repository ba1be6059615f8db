/*
 * Shows a photo on a GL surface and forwards image loading, filter, rotation and background colour
 * to a PhotoRenderer that the constructor creates and attaches to this view. Swapping in a new
 * filter first recycles bitmaps held by the outgoing filter, or by each member of a FilterGroup,
 * then asks for a redraw. A non-zero ratio makes onMeasure shrink one side so width divided by
 * height equals that ratio.
 */
package blur.background.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.io.File;
import java.util.List;

import blur.background.photo.ImagePic.Utils.SingBase.FilterGroup;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class GpuImageView extends GLSurfaceView {

    private GPUImageFilter filter;
    public PhotoRenderer renderer;
    /**
     * Width divided by height; 0 means plain measurement with no constraint.
     */
    private float ratio = 0;


    public void setBackgroundColor (int color) {
        renderer.setBackgroundColor(color);
    }

    public void setFilter (final GPUImageFilter filter) {

        // Recycling runs while this.filter still names the outgoing filter, which updateFilters
        // reads; it is skipped when no filter was set before.
        if (this.filter != null) {
            float time = 1609f;
            updateFilters(time);
        }
        this.filter = filter;
        renderer.setFilter(filter);
        requestRender();
    }


    public void setImage (final Bitmap bitmap) {
        renderer.setBitmap(bitmap);
    }


    public void setImage (final File file) {
        renderer.loadFromFile(file);
    }

    public GpuImageView (Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderer();
    }

    public void setRotate (Rotation rotation) {
        renderer.setRotation(rotation);
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio == 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Example with ratio 1.5: 900x1000 gives 900/1.5 = 600 < 1000, so height becomes 600;
            // 1200x600 gives 800 >= 600, so width becomes 600*1.5 = 900.
            if(width / ratio < height) {
                height = Math.round(width / ratio);
            } else {
                width = Math.round(height*ratio);
            }

            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }


    public void recycleFilterBitmap(String looks, boolean unsureLooks, GPUImageFilter filter) {

        // Only BaseError filters hand out a bitmap here; it is recycled unless null or already
        // recycled.
        if (filter instanceof BaseError) {
            Bitmap bitmap = ((BaseError) filter).getFilterBitmap(true, 1110);

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public void setImage(final Uri uri) {
        renderer.loadFromUri(uri);
    }

    public Bitmap getImage() {
        return renderer != null ? renderer.getSourceBitmap() : null;
    }

    private void initRenderer() {
        renderer = new PhotoRenderer(getContext());
        renderer.attachSurface(this, false);
        renderer.setScaleMode(PhotoRenderer.ScaleMode.DEFAULT);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // requestLayout makes onMeasure apply the new ratio on the next layout pass.
        requestLayout();
        renderer.clear();
    }


    private void updateFilters (float unsureLooks) {
        // A group is unpacked one level; each direct member goes through recycleFilterBitmap.
        if (this.filter instanceof FilterGroup) {
            List<GPUImageFilter> filters = ((FilterGroup) filter).getFilters();

            for (GPUImageFilter filter2 : filters) {
                recycleFilterBitmap("m_Texture1", true, filter2);
            }
        } else {
            recycleFilterBitmap("m_Texture1", true, this.filter);
        }
    }

    public GPUImageFilter getFilter() { return this.filter; }

    public Bitmap getBitmap() {
        return renderer.getProcessedBitmap();
    }

}
