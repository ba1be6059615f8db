package blur.background.photo;

import android.graphics.Bitmap;

/**
 * A blend of the photo with an effect texture (the second input); setMix weighs the blend
 * against the photo.
 */
public class BlendEffect extends BaseError {

    public BlendEffect(String fragmentShader) {
        super(fragmentShader);
    }

    public void setTexture(Bitmap texture) {
        setSourceBitmap(texture);
    }
}
