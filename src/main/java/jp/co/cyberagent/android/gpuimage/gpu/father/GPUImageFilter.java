package jp.co.cyberagent.android.gpuimage.gpu.father;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;

import blur.background.photo.ImagePic.Utils.SingBase.PreviewFilterRenderer;
import blur.background.photo.Rotation;

/**
 * The project's filter base. GPUImage's filter compiles the program and draws the quad; this class
 * adds what the project's filters and renderers call: a public init and draw, drawing by parts,
 * the divide-line mark, the mix with the input, and the transformMatrix uniform that every
 * vertex shader of the project multiplies by (identity unless setTransform sets another).
 */
public class GPUImageFilter extends jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter {
    protected int mOutputWidth;
    protected int mOutputHeight;
    protected float[] mGpuBgColors;
    protected Rotation mRotation = Rotation.NORMAL;
    protected boolean mFlipHorizontal;
    protected boolean mFlipVertical;
    private final float[] transformMatrix = new float[16];
    private int transformMatrixLocation = -1;
    private boolean dividePartLine;
    private float mix = 1.0f;
    private jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter mixInput;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        Matrix.setIdentityM(transformMatrix, 0);
    }

    /** Builds the program in the current GL context, again after a destroy. */
    public void init() {
        onInit();
        onInitialized();
    }

    @Override
    public void onInit() {
        super.onInit();
        transformMatrixLocation = GLES20.glGetUniformLocation(getProgram(), "transformMatrix");
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        mOutputWidth = width;
        mOutputHeight = height;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mixInput != null) {
            mixInput.destroy();
            mixInput = null;
        }
    }

    /** Draws textureId through this filter; below a mix of 1 the input shows through. */
    public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (transformMatrixLocation != -1) {
            setUniformMatrix4f(transformMatrixLocation, transformMatrix);
        }
        onDraw(textureId, cubeBuffer, textureBuffer);
        drawMixInput(textureId, cubeBuffer, textureBuffer);
    }

    /** Below a mix of 1, draws the input over what was drawn, weighed by 1 - mix. */
    protected void drawMixInput(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (mix >= 1.0f || !isInitialized()) {
            return;
        }
        if (mixInput == null) {
            mixInput = new jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter();
            mixInput.ifNeedInit();
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendColor(0.0f, 0.0f, 0.0f, 1.0f - mix);
        GLES20.glBlendFunc(GLES20.GL_CONSTANT_ALPHA, GLES20.GL_ONE_MINUS_CONSTANT_ALPHA);
        mixInput.onDraw(textureId, cubeBuffer, textureBuffer);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /** A single filter is its own last part. FilterGroup splits at its divide lines. */
    public void drawByPart(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer,
                           PreviewFilterRenderer.PartListener partListener) {
        draw(textureId, cubeBuffer, textureBuffer);
        if (partListener != null) {
            partListener.onFrameEnd();
        }
    }

    public boolean isDividePartLine() {
        return dividePartLine;
    }

    public void setDividePartLine(boolean dividePartLine) {
        this.dividePartLine = dividePartLine;
    }

    /** 0 draws the input unchanged, 1 the filtered image. */
    public void setMix(float mix) {
        this.mix = Math.max(0.0f, Math.min(1.0f, mix));
    }

    public void setTransform(float[] matrix) {
        System.arraycopy(matrix, 0, transformMatrix, 0, 16);
    }

    public void setGpuBgColors(float red, float green, float blue, float alpha) {
        mGpuBgColors = new float[]{red, green, blue, alpha};
    }

    public void setmRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        mRotation = rotation;
        mFlipHorizontal = flipHorizontal;
        mFlipVertical = flipVertical;
    }

    @Override
    public void setFloat(int location, float floatValue) {
        super.setFloat(location, floatValue);
    }

    @Override
    public void setPoint(int location, PointF point) {
        super.setPoint(location, point);
    }

    @Override
    public void runOnDraw(Runnable runnable) {
        super.runOnDraw(runnable);
    }
}
