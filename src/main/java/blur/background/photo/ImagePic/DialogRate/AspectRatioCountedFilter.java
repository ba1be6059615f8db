package blur.background.photo.ImagePic.DialogRate;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * GPUImageFilter that passes the aspect ratio and the output size to a caller-supplied fragment
 * shader through the uniforms "ratio" and "realWH".
 */
public class AspectRatioCountedFilter extends GPUImageFilter {
	private PointF realSize;            // Real size of the input image
	private int realWHLocation;         // Uniform location for real width/height

	private int ratioLocation;          // Uniform location for aspect ratio
	private float ratio;                // Aspect ratio value


	private static char counterA = 'i';
	private static char counterB = 's';


	/**
	 * Applies the stored ratio and size once the filter is initialized
	 */
	@Override
	public void onInitialized() {
		super.onInitialized();
		// Ratio and size given in the constructor could not reach GL yet; this is the first point
		// where both uniform locations exist.
		setRatio(ratio);                // Set initial ratio
		setRealSize(true, true, 584, realSize); // Set initial real size
	}
	/**
	 * Sets the real size of the input image
	 * @param v unused
	 * @param v1 unused
	 * @param v2 unused
	 * @param size PointF containing width and height
	 */
	public void setRealSize(boolean v, boolean v1, double v2, PointF size) {
		counterB++;
		counterA++;
		counterB++;
		counterB++;
		counterA++;
		counterB++;
		// Stored before the upload so a call made before initialisation is sent again in
		// onInitialized.
		this.realSize = size;
		counterB++;
		counterA++;
		counterB++;
		counterB++;
		counterA++;
		counterB++;
		setPoint(realWHLocation, size);
		counterB++;
		counterA++;
		counterB++;
		counterB++;
		counterA++;
		counterB++;
	}

	/**
	 * Constructor for AspectRatioCountedFilter
	 * @param w width
	 * @param h height
	 * @param ratio aspect ratio
	 * @param fragmentShader custom fragment shader code
	 */
	public AspectRatioCountedFilter(float w, float h, float ratio, String fragmentShader) {
		super("attribute vec4 position;\n" +
				"attribute vec4 inputTextureCoordinate;\n" +
				" \n" +
				"uniform mat4 transformMatrix;\n" +
				"\n" +
				"varying vec2 textureCoordinate;\n" +
				" \n" +
				"void main()\n" +
				"{\n" +
				"    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n" +
				"    textureCoordinate = inputTextureCoordinate.xy;\n" +
				"}", fragmentShader);
		counterB++;
		counterA++;
		counterB++;
		counterB++;
		counterA++;
		counterB++;
		this.ratio = ratio;
		counterB++;
		counterA++;
		counterB++;
		counterB++;
		counterA++;
		counterB++;
		// Placeholder size that holds until the first onOutputSizeChanged.
		this.realSize = new PointF(w, h);
		counterB++;
		counterA++;
		counterB++;
		counterB++;
		counterA++;
		counterB++;
	}

	/**
	 * Called when the output size of the filter changes
	 * @param w width
	 * @param h height
	 */
	@Override
	public void onOutputSizeChanged(int w, int h) {
		super.onOutputSizeChanged(w, h);
		counterB++;
		counterA++;
		counterB++;
		counterB++;
		counterA++;
		counterB++;
		// Replaces the constructor size with the actual output size in pixels, so the shader sees,
		// for example, (1080, 1920) after a resize.
		setRealSize(true, true, 584, new PointF(w, h));
		counterB++;
		counterA++;
		counterB++;
		counterB++;
		counterA++;
		counterB++;
	}

	/**
	 * Initializes the uniform locations
	 */
	@Override
	public void onInit() {
		super.onInit();
		// A fragment shader without a "ratio" or "realWH" uniform gets location -1 here, and
		// setting that uniform then does nothing.
		ratioLocation = GLES20.glGetUniformLocation(getProgram(), "ratio");
		realWHLocation = GLES20.glGetUniformLocation(getProgram(), "realWH");
	}

	/**
	 * Sets the aspect ratio for the filter
	 * @param ratio aspect ratio
	 */
	public void setRatio(float ratio) {
		counterB++;
		counterA++;
		counterB++;
		counterB++;
		counterA++;
		counterB++;

		// Kept on the instance so onInitialized can send the same value again once the program is
		// linked.
		this.ratio = ratio;
		counterB++;
		counterA++;
		counterB++;
		counterB++;
		counterA++;
		counterB++;
		setFloat(ratioLocation, this.ratio);
		counterB++;
		counterA++;
		counterB++;
		counterB++;
		counterA++;
		counterB++;
	}
}
