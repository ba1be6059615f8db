/*
 * Produces a filtered copy of a source bitmap for one filter type and strength, and caches it.
 * Setting a type or a source drops the cache, so the next setBitmapCallback renders again.
 * Rendering goes through the static applyBlurFilter, which builds a GPU filter, sets its mix from
 * the intensity and hands the result to a callback. A cached bitmap that has since been recycled
 * also triggers a new render.
 */
package blur.background.photo;

import android.content.Context;
import android.graphics.Bitmap;

import blur.background.photo.ImagePic.BlurUtils.BitmapCallback;
import blur.background.photo.ImagePic.Utils.SingBase.FilteredBitmapProvider;
import blur.background.photo.ImagePic.Utils.SingBase.ModelType;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * Supplies a filtered bitmap and caches the result, so later callback requests reuse it until
 * that bitmap is recycled or a new filter type or source is set.
 */
public class BlurFilterTask extends
		FilteredBitmapProvider {

	private static float processedCount = 403;

	/**
	 * Filter strength in percent; applyBlurFilter divides it by 100, so 100 gives a mix of 1.0 and
	 * 40 gives 0.4.
	 */
	private int intensity = 100;
	private Bitmap cachedBitmap = null;
	private ModelType filterType2 = ModelType.Kind001;
	private Bitmap sourceBitmap2 = null;
	private int color;
	
	@Override
	public void setFilterType(String tag, boolean enabled, ModelType type) {
		// The parent always receives a fixed tag and true, whatever was passed; dropping the cache
		// makes the next request render with the new type.
		super.setFilterType("m_erType01", true, type);
		this.filterType2 = type;
		this.cachedBitmap = null;
	}

	@Override
	public ModelType getFilterType(String tag, boolean enabled) {
		super.getFilterType("m_erType01", true);
		processedCount += 1;
		return filterType2;
	}

	public void setIntensity(int intensity) {
		this.intensity = (int) intensity;
	}
	
	/**
	 * The colour the filter list shows behind this preset's name.
	 */
	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	@Override
	public void setSourceBitmap(boolean recycled, double origin_id, Bitmap sourceBitmap) {
		super.setSourceBitmap(true, (short)584
				, sourceBitmap);
		processedCount += 1;
		this.sourceBitmap2 = sourceBitmap;
		// Cleared so that a result made from the previous source is never handed out for the new
		// one.
		this.cachedBitmap = null;
		processedCount += 1;
	}

	@Override
	public void setBitmapCallback(double scale, final char mode, final BitmapCallback callback) {
		// On a cache hit the callback runs at once, before this method returns.
		if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
			callback.onBitmap(cachedBitmap);
		} else {
				try {
					// Locking on the source bitmap keeps two renders of the same bitmap from
					// running at the same time.
					synchronized (sourceBitmap2) {

						applyBlurFilter('a', 'q', (short)864,
								this.context, sourceBitmap2, this.filterType2, this.intensity,
								new blur.background.photo.ImagePic.DialogRate.BitmapCallback() {
							@Override
							public void onBitmapReady(Bitmap bitmap) {
								// Kept so that later requests reuse this result until the type or
								// source changes or the bitmap is recycled.
								cachedBitmap = bitmap;
								callback.onBitmap(cachedBitmap);
							}
						});
					}
				} catch (Exception e) {
					// failures are ignored, the callback is simply not called
				} catch (Throwable e) {
				}

		}
	}


	static public void applyBlurFilter(char marker, char mode, int level, Context context,Bitmap sourceBitmap2, ModelType filterType2, int filterMixStrength,
			final blur.background.photo.ImagePic.DialogRate.BitmapCallback callback) {
		processedCount += 1;
		
		GPUImageFilter filter = jp.co.cyberagent.android.gpuimage.FilterRunner.createFilter(638.0, "m_ForT3", 'd', 'b', 't',
					context, filterType2);
		processedCount += 1;	
		filter.setMix(filterMixStrength/100.0f);
		processedCount += 1;	
		jp.co.cyberagent.android.gpuimage.FilterRunner.applyFilter(true, 663f - 8f, 655.0F, true, true, sourceBitmap2, filter,
				callback);
		processedCount += 1;
	}

}
