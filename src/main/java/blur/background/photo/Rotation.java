package blur.background.photo;

/**
 * Turn of the image on screen, clockwise. The texture helpers hand it to GPUImage's own Rotation,
 * which has the same constants.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    public jp.co.cyberagent.android.gpuimage.util.Rotation toGpuImage() {
        return jp.co.cyberagent.android.gpuimage.util.Rotation.valueOf(name());
    }
}
