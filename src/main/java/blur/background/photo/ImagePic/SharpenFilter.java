/*
 * Runs GPUImage's sharpen program and sets its uniforms. The locations are looked up once the
 * program exists, the sharpness is set after init, and the per-pixel step is set again whenever
 * the output size changes.
 */
package blur.background.photo.ImagePic;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * Sharpens with GPUImage's sharpen shaders at a fixed sharpness of 0.5.
 */
public class SharpenFilter extends GPUImageFilter {
    private int sharpnessLocation;
    private int widthFactorLocation;
    private int heightFactorLocation;

    public SharpenFilter() {
        super(GPUImageSharpenFilter.SHARPEN_VERTEX_SHADER, GPUImageSharpenFilter.SHARPEN_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        sharpnessLocation = GLES20.glGetUniformLocation(getProgram(), "sharpness");
        widthFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageWidthFactor");
        heightFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageHeightFactor");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(sharpnessLocation, 0.5f);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // One pixel expressed as a texture-coordinate step, for example 1/1080 for a
        // 1080-pixel-wide output, so the shader samples the neighbouring pixels.
        setFloat(widthFactorLocation, 1.0f / width);
        setFloat(heightFactorLocation, 1.0f / height);
    }
}
