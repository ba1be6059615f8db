package blur.background.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

import blur.background.photo.ImagePic.BitmapCallback;
import blur.background.photo.ImagePic.Utils.SingBase.BitmapLoader;

/**
 * Overlay tool: lays a second picture over the photo. It asks the gallery for the picture; the
 * host activity hands the result (or a camera's) back through handleActivityResult, and the photo
 * with the picture drawn over it, fitted inside, centred and half transparent, goes to the
 * callback. No picture closes the tool.
 */
public class OFilter extends FrameLayout {
    public static final int requestCodeGallery = 1101;
    public static final int requestCodeCamera = 1102;
    private final Bitmap sourceBitmap;
    private BitmapCallback callback;

    public OFilter(Context context, Bitmap sourceBitmap) {
        super(context);
        this.sourceBitmap = sourceBitmap;
        ImageView preview = new ImageView(context);
        preview.setImageBitmap(sourceBitmap);
        addView(preview, -1, -1);
        ((Activity) context).startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCodeGallery);
    }

    public void setBitmapCallback(char a, char b, float c, BitmapCallback callback) {
        this.callback = callback;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = data != null ? data.getData() : null;
        Bitmap picture = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            picture = uri != null ? BitmapLoader.loadScaledBitmap(true, "m_overlay0", getContext(), uri,
                    Math.max(sourceBitmap.getWidth(), sourceBitmap.getHeight())) : (Bitmap) data.getParcelableExtra("data");
        }
        if (picture == null) {
            callback.onFinished();
            return;
        }
        Bitmap result = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        float scale = Math.min(result.getWidth() / (float) picture.getWidth(), result.getHeight() / (float) picture.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((result.getWidth() - picture.getWidth() * scale) / 2, (result.getHeight() - picture.getHeight() * scale) / 2);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(128);
        new Canvas(result).drawBitmap(picture, matrix, paint);
        callback.onBitmap(result);
    }
}
