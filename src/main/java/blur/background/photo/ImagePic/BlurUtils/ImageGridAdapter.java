/*
 * Fills fixed-height, centre-cropped ImageViews from an LruCache keyed by image id. A cache miss
 * queues an AnFilter request, and a single-thread executor loads the thumbnails one at a time.
 * Each result is posted to the main thread, put in the cache, and the bound GridView is redrawn,
 * so getView then finds it. pending holds the requests that are queued but not yet delivered and
 * is guarded by its own lock; cancel empties it, so queued tasks return without loading.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import blur.background.photo.ImageItem;
import blur.background.photo.ImagePic.DialogRate.AnFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Square cells of one album page. Thumbnails load one at a time on a background thread as
 * AnFilter requests and are kept in a cache of the size configure gives.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final Handler mainHandler = new Handler();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<AnFilter> pending = new ArrayList<>();
    private List<ImageItem> items = new ArrayList<>();
    /**
     * Holds 24 entries until configure replaces it; sizeOf is not overridden, so the limit counts
     * bitmaps, not bytes.
     */
    private LruCache<String, Bitmap> cache = new LruCache<>(24);
    private int itemSize;
    private GridView gridView;

    public ImageGridAdapter(Context context, int columns) {
        this.context = context;
    }

    public void setItems(int i, boolean z, List<ImageItem> items) {
        this.items = items;
    }

    public void configure(float f, String str, float f2, int itemSize, int cacheCount) {
        this.itemSize = itemSize;
        // The new cache starts empty, so every thumbnail held so far is dropped.
        this.cache = new LruCache<>(cacheCount);
    }

    public void bindGridView(boolean z, GridView gridView) {
        this.gridView = gridView;
    }

    /**
     * Drops the requests that have not started yet.
     */
    public void cancel() {
        synchronized (pending) {
            pending.clear();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = new ImageView(context);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The width fills the column and the height is itemSize, which stays 0 until configure
            // runs.
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemSize));
            cell.setBackgroundColor(0xFF444444);
        }
        ImageItem item = items.get(position);
        Bitmap bitmap = cache.get(item.getImageId(638.0, 'b'));
        // Setting null on a miss clears the thumbnail a reused cell still shows from another item.
        cell.setImageBitmap(bitmap);
        if (bitmap == null) {
            // The callback runs on the main thread, because request posts it, so the cache and the
            // grid are touched only there.
            request(new AnFilter(context, item, (loaded, id) -> {
                if (loaded != null) {
                    cache.put(id, loaded);
                    if (gridView != null) {
                        gridView.invalidateViews();
                    }
                }
            }));
        }
        return cell;
    }

    private void request(AnFilter request) {
        synchronized (pending) {
            // A request already in pending is not queued again; the check goes by AnFilter's
            // equals.
            if (pending.contains(request)) {
                return;
            }
            pending.add(request);
        }
        executor.submit(() -> {
            // Checked again when the task starts, since cancel may have cleared the request while
            // it waited in the executor.
            synchronized (pending) {
                if (!pending.contains(request)) {
                    return;
                }
            }
            ImageItem item = request.getSource('e', "m_ageMed1", true);
            // Runs on the executor thread and decodes at itemSize in RGB_565, which uses 2 bytes a
            // pixel and has no alpha.
            Bitmap bitmap = item.loadThumbnail("m_CropSqua0", 0f, context, itemSize, Bitmap.Config.RGB_565);
            mainHandler.post(() -> {
                synchronized (pending) {
                    // The request is removed only on delivery, so a repeat request made while it
                    // loads still counts as pending.
                    pending.remove(request);
                }
                request.getCallback(0f).onBitmapReady(bitmap, request.getImageId(true));
            });
        });
    }
}
