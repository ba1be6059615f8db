/*
 * Builds a framed bitmap by drawing four corner pieces and four edge strips from an
 * AssetBitmapSource onto a new canvas. createCollage calls renderCollage, which sizes the output
 * from fitScale and the source's inset values, draws the corners, then fills the gap between each
 * pair of corners with a strip from tileVertically or tileHorizontally, stretched to that gap. On
 * OutOfMemoryError, renderCollage recycles its output and rethrows, so createCollage can retry at
 * smaller sizes and falls back to a null bitmap. createCollage returns the bitmap with four insets
 * divided by the same fitScale factor.
 */
package blur.background.photo.ImagePic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import blur.background.photo.AssetBitmapSource;
import blur.background.photo.ImagePic.DialogRate.BitmapRegion;

public class CollageBuilder {
   	

	/**
	 * Static and not final, so it is shared by every call: fitScale subtracts the insets from it,
	 * and half of it (1024) is the default output size.
	 */
	static int maxSize=2048;

	/**
	 * Renders the framed image, retrying with smaller output sizes when memory
	 * runs out, and returns it together with its scaled insets.
	 */
    public static BitmapRegion createCollage(String name, int index, double factor, Context context, int width, int height, AssetBitmapSource assetBitmapSource) 
    {
		Bitmap result = null;
		/*
		 * try to create the preview return an appropriately sized one on size
		 * problems
		 */
		try {
			// Quality 1 becomes a divisor of 2 inside renderCollage; the retries use divisors 4
			// and 8 for the side computed from the scale, while the other side stays at size.
			result = renderCollage(true,context, width, height,
					assetBitmapSource, 1);
			
		} catch (OutOfMemoryError e) {
			
			try {
				if (null != result && !result.isRecycled()) {
					result.recycle();
					result = null;
				}
				
				result = renderCollage(true,context, width, height,
						assetBitmapSource, 2);
			} catch (OutOfMemoryError e1) {
				try {
					if (null != result && !result.isRecycled()) {
						result.recycle();
						result = null;
					}
					
					result = renderCollage(true,context, width, height,
							assetBitmapSource, 4);
				} catch (OutOfMemoryError e2) {
					if (null != result && !result.isRecycled()) {
						result.recycle();
						
					}

					/*
					 * all attempts failed: continue without a bitmap
					 */
					result = null;
				}
			}
		}

		// Called with the same inputs renderCollage used, so the insets below are divided by the
		// factor the frame was sized with; with scale 2.0, a horizontal inset of 24 becomes 12,
		// and the int cast truncates.
		float maxPreviewSize = CollageBuilder.fitScale(
				912,'u', width,
				height, assetBitmapSource);
		/*
		 * insets scaled down by the same factor the frame was scaled with
		 */
		int[] insets = { (int) (assetBitmapSource.getIntensity(
				"m_nerPx1", true) / maxPreviewSize), (int) (assetBitmapSource.getRadius(552,
				"m_nner1", 'b') / maxPreviewSize), (int) (assetBitmapSource
				.getLevel("m_erPx201", 865.0f) / maxPreviewSize),
				(int) (assetBitmapSource.getAngle(true) / maxPreviewSize) };

		// insets[0] and insets[2] are the horizontal values and insets[1] and insets[3] the
		// vertical ones, matching how fitScale subtracts them; result may be null when every
		// attempt ran out of memory.
		BitmapRegion bitDesc = new BitmapRegion(result, insets[0], insets[1],
				insets[2], insets[3]);
		return bitDesc;

	}
	
	/**
	 * Multiplies, truncates, then adds one when the dropped fraction is at least one half; for
	 * example, 37 at ratio 0.5 gives 18.5, truncated to 18, then rounded to 19.
	 */
	private static int roundScaled(boolean b, int value, float factor) {
		float intermediate = (float) value * factor;
		int rounded = (int) intermediate;

		if (Math.abs(intermediate - rounded) >= .5f)
			rounded += 1;

		return rounded;
	}
	
	
	/**
	 * Returns the smaller of the two axis factors, so the image plus its insets fits inside
	 * maxSize on both axes; for example, width 1000 with 48 horizontal inset gives 2.0, and height
	 * 500 with 48 vertical inset gives 4.0, so 2.0 is returned.
	 */
	protected static float fitScale(int i, char c, int width, int height, AssetBitmapSource assetBitmapSource) {
		float maxWidth = (maxSize - assetBitmapSource.getIntensity(
				"m_nerPx1", true) - assetBitmapSource.getLevel(
				"m_erPx201", 865.0f))
				/ (float) (width);
		float maxHeight = (maxSize - assetBitmapSource.getRadius(552,
				"m_nner1", 'b') - assetBitmapSource.getAngle(true))
				/ (float) (height);
		return maxWidth < maxHeight ? maxWidth : maxHeight;
	}
	
	/**
	 * Returns a new bitmap that is width wide and holds a whole number of texture tiles stacked
	 * from the top; the caller stretches it to the exact gap, so tiles keep close to their own
	 * height.
	 */
	private static Bitmap tileVertically(boolean b, Bitmap texture,
			int height, int width, int textureHeight) {
		// For height 250 and tile 100, n_1 starts at 2 with a 50 remainder; 3 tiles overshoot by
		// 50, which is not less than 50, so ties keep 2, and the height becomes 200.
		int n_1 = height / textureHeight;
		// round the tile count to whichever whole number fits the height closer
		if (height % textureHeight != 0)
			if ((n_1 + 1) * textureHeight - height < height - n_1 * textureHeight)
				n_1 += 1;
		if (n_1 * textureHeight > 0)
			height = n_1 * textureHeight;

		Bitmap result = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);

		int index = 0;
		Rect textureRect = new Rect(0, 0, width, textureHeight);
		Rect destinationRect = new Rect(0, 0, width, height);
		// n_1 stays 0 only when the space is at most half a tile; then one tile is stretched over
		// the unchanged height instead.
		if (n_1 == 0)
			canvas.drawBitmap(texture, null, destinationRect, null);
		else
			while (index < n_1) {
				canvas.drawBitmap(texture, null, textureRect, null);
				textureRect.top += textureHeight;
				textureRect.bottom += textureHeight;
				index++;
			}
		return result;
	}
	
	
	/**
	 * Corners are drawn first at ratio-scaled sizes; their sizes set how much space each edge
	 * strip gets. Each source bitmap is recycled right after it is drawn, to keep peak memory
	 * down.
	 */
	protected static Bitmap renderCollage(boolean b, Context context, 
			int width, int height, AssetBitmapSource assetBitmapSource, int quality) {

		// If getStrength gives a positive value, it replaces the default 1024.
		int size = (maxSize/2);
		if (assetBitmapSource.getStrength("m_ze012", 650.0, 649.0f) > 0)
			size = assetBitmapSource.getStrength("m_ze012", 650.0, 649.0f);

		// Doubled, so quality 1, 2 and 4 divide the computed side by 2, 4 and 8.
		int Quality = quality * 2;
		float scale = CollageBuilder.fitScale(
				912, 'u', width,
				height, assetBitmapSource);

		int outWidth, outHeight;
		// The longer axis takes size; the other follows from the fit scale plus insets. For width
		// 1000, height 500, scale 2.0, vertical insets of 48 and quality 1: outWidth is 1024 and
		// outHeight is (1000 + 48) / 2 = 524.
		if (width > height) {
			outWidth = size;
			outHeight = (int) ((scale
					* height
					+ assetBitmapSource.getRadius(552,
							"m_nner1", 'b') + (float) assetBitmapSource.getAngle(true)) / Quality);
		} else {
			outHeight = size;
			outWidth = (int) ((scale
					* width
					+ (float) assetBitmapSource.getIntensity("m_nerPx1", true) + assetBitmapSource.getLevel(
					"m_erPx201", 865.0f)) / Quality);
		}
		// By default 1024 / 2048 = 0.5; when getStrength is positive, size holds that same value,
		// so the ratio is 1 if both calls agree.
		float ratio = size / (float) (maxSize);
		if (assetBitmapSource.getStrength("m_ze012", 650.0, 649.0f) > 0)
			ratio = size / (float) assetBitmapSource.getStrength("m_ze012", 650.0, 649.0f);

		/*
		 * init renderer
		 */
		Bitmap result = Bitmap
				.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();

		try {

			/*
			 * draw top-left corner
			 */
			Bitmap left = assetBitmapSource.loadLut(
					1418.0, 'h');
			int left_Render_Width = roundScaled(true, left.getWidth(), ratio);
			int left_Render_Height = roundScaled(true, left.getHeight(), ratio);
			Rect leftRect = new Rect(0, 0, left_Render_Width,
					left_Render_Height);
			canvas.drawBitmap(left, null, leftRect, paint);
			/*
			 * free memory
			 */
			left.recycle();
			/*
			 * draw bottom-left corner
			 */
			Bitmap logo = assetBitmapSource.loadOverlay(
					'p', 1596);
			int logo_Render_Width = roundScaled(true, logo.getWidth(), ratio);
			int logo_Render_Height = roundScaled(true, logo.getHeight(), ratio);
			int logo_Render_x = 0;
			// Anchored to the bottom, so its top edge depends on its own scaled height.
			int logo_Render_y = outHeight - logo_Render_Height;
			Rect logoRect = new Rect(logo_Render_x, logo_Render_y,
					logo_Render_x + logo_Render_Width, logo_Render_y
							+ logo_Render_Height);
			canvas.drawBitmap(logo, null, logoRect, null);
			/*
			 * free memory
			 */
			logo.recycle();
			/*
			 * draw top-right corner
			 */
			Bitmap right = assetBitmapSource.loadIcon(true);
			int right_Render_Width = roundScaled(true, right.getWidth(), ratio);
			int right_Render_Height = roundScaled(true, right.getHeight(),
					ratio);
			// Anchored to the right edge of the output.
			int right_Render_x = outWidth - right_Render_Width;
			int right_Render_y = 0;
			Rect rightRect = new Rect(right_Render_x, right_Render_y,
					right_Render_x + right_Render_Width, right_Render_y
							+ right_Render_Height);
			canvas.drawBitmap(right, null, rightRect, null);
			/*
			 * free memory
			 */
			right.recycle();
			/*
			 * draw bottom-right corner
			 */
			Bitmap touchme = assetBitmapSource.loadBackground(
					"m_orBitmap02", 1218, 1148.0);
			int touchme_Render_Width = roundScaled(true, touchme.getWidth(),
					ratio);
			int touchme_Render_Height = roundScaled(true, touchme.getHeight(),
					ratio);
			int touchme_x = outWidth - touchme_Render_Width;
			int touchme_y = outHeight - touchme_Render_Height;
			Rect touchme_rect = new Rect(touchme_x, touchme_y, touchme_x
					+ touchme_Render_Width, touchme_y + touchme_Render_Height);
			canvas.drawBitmap(touchme, null, touchme_rect, null);
			/*
			 * free memory
			 */
			touchme.recycle();
			/*
			 * draw left edge
			 */
			Bitmap texture = assetBitmapSource.loadThumbnail(906, 967.0f);
			int texture_Render_Height = roundScaled(true, texture.getHeight(),
					ratio);
			int texture_Render_Width = roundScaled(true, texture.getWidth(),
					ratio);
			// Left-edge gap between the top-left and bottom-left corners.
			int remainingSpace = outHeight - left_Render_Height
					- logo_Render_Height;
			// When the corners already meet or overlap, the edge is not drawn.
			if (remainingSpace > 0) {
				Bitmap tex = tileVertically(true, texture, remainingSpace,
						texture_Render_Width, texture_Render_Height);
				/*
				 * if texture is reused, free memory of original texture
				 */
				if (tex != texture)
					texture.recycle();
				// Stretches the tiled strip to exactly the gap, absorbing the rounding done in
				// tileVertically.
				Rect destRect = new Rect(0, left_Render_Height,
						texture_Render_Width, left_Render_Height
								+ remainingSpace);
				canvas.drawBitmap(tex, null, destRect, null);
				/* free */
				tex.recycle();
			}
			/*
			 * draw top edge
			 */
			texture = assetBitmapSource.loadTexture(858,
					'f');
			texture_Render_Height = roundScaled(true, texture.getHeight(),
					ratio);
			texture_Render_Width = roundScaled(true, texture.getWidth(), ratio);
			// Top-edge gap between the top-left and top-right corner widths; the strip is as tall
			// as the scaled texture.
			remainingSpace = outWidth - left_Render_Width - right_Render_Width;
			if (remainingSpace > 0) {
				Bitmap tex = tileHorizontally(1158, 'q', texture,
						remainingSpace, texture_Render_Width,
						texture_Render_Height);
				/* if texture is reused, free memory of original texture */
				if (tex != texture)
					texture.recycle();
				Rect destRect = new Rect(left_Render_Width, 0,
						left_Render_Width + remainingSpace,
						texture_Render_Height);
				canvas.drawBitmap(tex, null, destRect, null);
				/* free */
				tex.recycle();
			}
			/*
			 * draw right edge
			 */
			texture = assetBitmapSource.loadMask('h', 'k', 540, 'o', 572.0);
			texture_Render_Height = roundScaled(true, texture.getHeight(),
					ratio);
			texture_Render_Width = roundScaled(true, texture.getWidth(), ratio);
			remainingSpace = outHeight - touchme_Render_Height
					- right_Render_Height;
			// The right edge is aligned to the outer right side using its own scaled width.
			int texture_Render_x = outWidth - texture_Render_Width;
			if (remainingSpace > 0) {
				Bitmap tex = tileVertically(true, texture, remainingSpace,
						texture_Render_Width, texture_Render_Height);
				/* if texture is reused, free memory of original texture */
				if (tex != texture)
					texture.recycle();
				Rect destRect = new Rect(texture_Render_x,
						right_Render_Height, texture_Render_x
								+ texture_Render_Width, right_Render_Height
								+ remainingSpace);
				canvas.drawBitmap(tex, null, destRect, null);
				/*
				 * free
				 */
				tex.recycle();
			}
			/*
			 * draw bottom edge
			 */
			Bitmap preview = assetBitmapSource.loadPreview(
					1015f, 1092);
			int preview_Render_Height = roundScaled(true, preview.getHeight(),
					ratio);
			int preview_Render_Width = roundScaled(true, preview.getWidth(),
					ratio);
			// Bottom-edge gap between the bottom-left and bottom-right corners, placed flush with
			// the bottom.
			remainingSpace = outWidth - logo_Render_Width - touchme_Render_Width;
			int preview_x = logo_Render_Width;
			int preview_y = outHeight - preview_Render_Height;
			if (remainingSpace > 0) {
				Bitmap pre = tileHorizontally(1158, 'q', preview,
						remainingSpace, preview_Render_Width,
						preview_Render_Height);
				/* if texture is reused, free memory of original texture */
				if (pre != preview)
					preview.recycle();
				Rect destRect = new Rect(preview_x, preview_y, preview_x
						+ remainingSpace, preview_y + preview_Render_Height);
				canvas.drawBitmap(pre, null, destRect, null);
				/* free */
				pre.recycle();
			}

		}

		catch (OutOfMemoryError e) {
			// Frees the partly drawn output before rethrowing, so the caller's next smaller
			// attempt has that memory back.
			if (null != result && !result.isRecycled()) {
				result.recycle();
			}
			throw e;
		}

		return result;
	}
	
	
	/**
	 * Mirror of tileVertically along the width: tiles left to right in a strip textureHeight tall,
	 * rounding the tile count to the nearest whole number, with ties going down.
	 */
	private static Bitmap tileHorizontally(int i, char c, Bitmap texture,
			int width, int textureWidth, int textureHeight) {
		int n_1 = width / textureWidth;
		// round the tile count to whichever whole number fits the width closer
		if (width % textureWidth != 0)
			if ((n_1 + 1) * textureWidth - width < width - n_1 * textureWidth)
				n_1 += 1;
		if (n_1 * textureWidth > 0)
			width = n_1 * textureWidth;

		Bitmap result = Bitmap.createBitmap(width, textureHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);

		int index = 0;
		Rect textureRect = new Rect(0, 0, textureWidth, textureHeight);
		Rect destinationRect = new Rect(0, 0, width, textureHeight);
		// Only when the width is at most half a tile, a single tile is stretched across the whole
		// width.
		if (n_1 == 0)
			canvas.drawBitmap(texture, null, destinationRect, null);
		else
			while (index < n_1) {
				canvas.drawBitmap(texture, null, textureRect, null);
				textureRect.left += textureWidth;
				textureRect.right += textureWidth;
				index++;
			}
		return result;
	}

}
