package blur.background.photo.ImagePic;

import android.graphics.PointF;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * Tone curves for all channels together (master) and for red, green and blue, each given by its
 * control points on the unit square. GPUImage's tone-curve filter fits the curves and draws; this
 * puts it on the project's filter base.
 */
public class FilterChain extends GPUImageFilter {
    private final GPUImageToneCurveFilter toneCurve = new GPUImageToneCurveFilter();

    @Override
    public void onInit() {
        super.onInit();
        toneCurve.ifNeedInit();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        toneCurve.onOutputSizeChanged(width, height);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        toneCurve.destroy();
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        toneCurve.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    public void setMasterPoints(PointF[] points) {
        toneCurve.setRgbCompositeControlPoints(points);
    }

    public void setRedPoints(PointF[] points) {
        toneCurve.setRedControlPoints(points);
    }

    public void setGreenPoints(PointF[] points) {
        toneCurve.setGreenControlPoints(points);
    }

    public void setBluePoints(PointF[] points) {
        toneCurve.setBlueControlPoints(points);
    }
}
