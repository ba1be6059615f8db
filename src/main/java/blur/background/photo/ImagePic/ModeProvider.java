package blur.background.photo.ImagePic;

import android.graphics.PointF;

import blur.background.photo.ImagePic.Utils.SingBase.ShaderFilter;

/**
 * Brightness that goes from the first value at the centre to the second at the edge, between start and end.
 */
public class ModeProvider extends ShaderFilter {
    public ModeProvider(PointF center, float inner, float outer, float start, float end) {
        super(shader("c += mix(values.x, values.y, smoothstep(values.z, values.w, radius()));"));
        setCenter(center);
        setValues(inner, outer, start, end);
    }
}
