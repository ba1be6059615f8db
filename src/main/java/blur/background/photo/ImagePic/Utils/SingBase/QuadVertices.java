package blur.background.photo.ImagePic.Utils.SingBase;

/** The full-screen quad as x,y pairs: bottom-left, bottom-right, top-left, top-right. */
public class QuadVertices {
    public static final float[] VERTICES = CameraGlRenderer.VERTICES;
}
