package blur.background.photo.ImagePic.Utils.SingBase;

import android.graphics.PointF;


/**
 * Brightness scaled from the first value at the centre to the second at the edge, between start and end.
 */
public class RadialGlowFilter extends ShaderFilter {
    public RadialGlowFilter(PointF center, float inner, float outer, float start, float end) {
        super(shader("c *= mix(values.x, values.y, smoothstep(values.z, values.w, radius()));"));
        setCenter(center);
        setValues(inner, outer, start, end);
    }
}
