/*
 * Stacks an ImageTransformer and a CropOverlayView in one frame, each given a reference to the
 * other before either is added, and exposes both to callers.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import blur.background.photo.ImagePic.DialogRate.CropOverlayView;
import blur.background.photo.ImagePic.ImageTransformer;

/**
 * The crop editor's stage: the movable image with the crop frame over it, both filling this view.
 */
public class CropImageView extends FrameLayout {
    private final ImageTransformer imageTransformer;
    private final CropOverlayView overlayView;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageTransformer = new ImageTransformer(context);
        overlayView = new CropOverlayView(context);
        overlayView.setImageTransformer(imageTransformer);
        imageTransformer.setOverlayView(overlayView);
        // -1 is MATCH_PARENT for width and height. Adding the transformer first puts the overlay
        // above it in drawing order.
        addView(imageTransformer, -1, -1);
        addView(overlayView, -1, -1);
    }

    public ImageTransformer getImageTransformer(int code, boolean flag) {
        return imageTransformer;
    }

    public CropOverlayView getOverlayView() {
        return overlayView;
    }
}
