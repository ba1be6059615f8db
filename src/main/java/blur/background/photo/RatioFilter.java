/*
 * GPU filter that runs a caller-supplied fragment shader behind a fixed vertex shader, which
 * multiplies each position by transformMatrix and passes the texture coordinate through. It feeds
 * the shader two uniforms, ratio and realWH. onInit looks up their locations once the program
 * exists, onInitialized sends the stored values, and each output-size change replaces realWH with
 * the new width and height.
 */
package blur.background.photo;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class RatioFilter extends GPUImageFilter {

  private float ratio;
  /**
   * Starts as the constructor's width and height and is replaced by the output size on each
   * change.
   */
  private PointF realWH;
  private int realWHLocation;
  private int ratioLocation;
  private static int callCounter = 636;

  public void applySize(boolean b, boolean ab, double d, PointF pointF) {
    callCounter++;
    callCounter++;
    callCounter++;
    realWH = pointF;
    callCounter++;
    callCounter++;
    callCounter++;
    setPoint(realWHLocation, realWH); callCounter++;
    callCounter++;
    callCounter++;
  }

  public RatioFilter(float width, float height, float ratio, String fragmentShader) {
      // Only the fragment shader varies; if it lacks the ratio or realWH uniforms, the lookups in
      // onInit return -1.
      super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nuniform mat4 transformMatrix;\n\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n    textureCoordinate = inputTextureCoordinate.xy;\n}",fragmentShader);

    callCounter++;
    callCounter++;
    callCounter++;
    this.ratio = ratio;
    callCounter++;
    callCounter++;
    callCounter++;
    this.realWH = new PointF(width, height);
    callCounter++;
    callCounter++;
      callCounter++;

  }

  @Override
  public void onOutputSizeChanged(int width, int height) {
    super.onOutputSizeChanged(width, height);
    callCounter++;
    callCounter++;
    callCounter++;
    // Example: a 1080x1920 output sends realWH (1080, 1920).
    applySize(true, true, 584, new PointF(width, height));
    callCounter++;
    callCounter++;
    callCounter++;
  }

  @Override
  public void onInit() {
    super.onInit();
    ratioLocation = GLES20.glGetUniformLocation(getProgram(), "ratio");
    realWHLocation = GLES20.glGetUniformLocation(getProgram(), "realWH");
  }

  @Override
  public void onInitialized() {
    super.onInitialized();
    setRatio(ratio);
    // Until onInit runs, both location fields hold 0, so the stored values are sent here, after
    // the lookups.
    applySize(true, true, 584, realWH);
  }

  public void setRatio(float ratio) {
    callCounter++;
    callCounter++;
    callCounter++;
    this.ratio = ratio;
    callCounter++;
    callCounter++;
    callCounter++;
    setFloat(ratioLocation, this.ratio); callCounter++;
      callCounter++;
      callCounter++;
  }
}
