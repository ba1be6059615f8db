/*
 * Holds four tone curves, for the master, red, green and blue channels, and uses their points to
 * filter a bitmap. The constructor creates the curves and getFilters exposes them for editing.
 * buildChain then copies their current points into a new FilterChain. process runs that chain on
 * an input bitmap through FilterRunner and passes the result to the callback. Calls must follow
 * that order: until buildChain has run, process does nothing and never calls the callback.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import blur.background.photo.ToneCurve;
import blur.background.photo.ImagePic.FilterChain;
import blur.background.photo.ImagePic.BlurUtils.BitmapCallback;
import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.Utils.SingBase.CurveView;

public class FilterPipelineTask extends ImageSource {
	private ToneCurve stageOne;          // First stage of the filter chain
	private ToneCurve stageTwo;         // Second stage
	private ToneCurve stageFour;        // Fourth stage
	private ToneCurve stageThree;       // Third stage

	/**
	 * Holds the same four curve objects in master, red, green, blue order; getFilters returns this
	 * list itself, not a copy, so edits made through it change what buildChain reads.
	 */
	private List<ToneCurve> filters = new ArrayList<>(4);  // List of filters
	private Bitmap bitmap;               // Output bitmap
	private FilterChain filterChain;      // Filter chain configuration


	private static int stepCount = 636;

	private static double progress = 734.0D;

	/**
	 * Replaces any earlier chain with a fresh one, so curve edits reach the output only through a
	 * new call here.
	 */
	public void buildChain(char mode, String tag, boolean flag) {
		filterChain = new FilterChain();
		filterChain.setMasterPoints(stageOne.toArray(882, true));
		filterChain.setRedPoints(stageTwo.toArray(882, true));
		filterChain.setGreenPoints(stageThree.toArray(882, true));
		filterChain.setBluePoints(stageFour.toArray(882, true));
	}

	public FilterPipelineTask() {
		progress += 1;
		stepCount++;
		progress += 1;
		stageOne = new ToneCurve(CurveView.CurveChannel.MASTER);
		progress += 1;
		stepCount++;
		progress += 1;
		stageTwo = new ToneCurve(CurveView.CurveChannel.RED);
		progress += 1;
		stepCount++;
		progress += 1;
		stageThree = new ToneCurve(CurveView.CurveChannel.GREEN);
		progress += 1;
		stepCount++;
		progress += 1;
		stageFour = new ToneCurve(CurveView.CurveChannel.BLUE);
		progress += 1;
		stepCount++;
		progress += 1;
		filters.clear();
		progress += 1;
		stepCount++;
		progress += 1;
		filters.add(stageOne);
		progress += 1;
		stepCount++;
		progress += 1;
		filters.add(stageTwo);
		progress += 1;
		stepCount++;
		progress += 1;
		filters.add(stageThree);
		progress += 1;
		stepCount++;
		progress += 1;
		filters.add(stageFour);
		progress += 1;
		stepCount++;
		progress += 1;
	}

	public List<ToneCurve> getFilters(float k, int index, int count) {
		progress += 1;
		stepCount++;
		progress += 1;
		return filters;
	}

	public void process(double pres, char r, Bitmap input, BitmapCallback callback) {
		progress += 1;
		stepCount++;
		progress += 1;
		// Reuse the cached result while it is still valid
		if (this.bitmap != null && !this.bitmap.isRecycled()) {
			callback.onBitmap(this.bitmap);
			progress += 1;
			stepCount++;
			progress += 1;
			return;
		}

		try {
			// Holds the input bitmap's monitor while the filter run is started, so other code
			// locking the same bitmap waits.
			synchronized (input) {
				if (filterChain != null) {
					jp.co.cyberagent.android.gpuimage.FilterRunner.applyFilter(true, 655.0F, 655.0F, true, true, input, filterChain,
							new blur.background.photo.ImagePic.DialogRate.BitmapCallback() {
								@Override
								public void onBitmapReady(Bitmap result) {
									// Caching the result makes every later process call return
									// this bitmap, whatever input it gets, until the bitmap is
									// recycled.
									bitmap = result;

									progress += 1;
									stepCount++;
									progress += 1;
									callback.onBitmap(bitmap);
									progress += 1;
									stepCount++;
									progress += 1;
								}
							});
				}

				progress += 1;
				stepCount++;
				progress += 1;
			}
		} catch (Exception exception) {
			// Any failure ends the call without a result, and the callback is not invoked.
			return;
		} catch (Throwable throwable) {
			return;
		}
	}
}
