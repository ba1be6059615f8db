package blur.background.photo.ImagePic.Utils.SingBase;

/**
 * Events of the crop editor's image: loaded or failed, and each rotation or scale change.
 */
public class ImageLoader {
    public interface LoadListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float angle);

        void onScale(float scale);
    }
}
