/*
 * Binds a second image to a GPUImage filter. The bitmap is kept and uploaded on the GL thread at
 * the next draw. Before each draw, its texture, its unit-3 sampler and its coordinate buffer are
 * bound. onInitialized queues a kept bitmap again so it survives a fresh init.
 */
package blur.background.photo;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import blur.background.photo.ImagePic.DialogRate.TexCoords;
import blur.background.photo.ImagePic.DialogRate.TextureLoader;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * A filter with a second input: the source bitmap is bound as inputImageTexture2 on texture unit
 * 3 and read at inputTextureCoordinate2 (the work of GPUImage's two-input filter, under the
 * names the project calls).
 */
public class BaseError extends GPUImageFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nattribute vec4 inputTextureCoordinate2;\n\nuniform mat4 transformMatrix;\n\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\n\nvoid main()\n{\n    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n    textureCoordinate = inputTextureCoordinate.xy;\n    textureCoordinate2 = inputTextureCoordinate2.xy;\n}";

    private int texture2CoordAttribute;
    private int texture2Uniform;
    /**
     * -1 means no texture is uploaded; onDestroy sets it back so the next upload does not delete a
     * stale name.
     */
    private int texture2Id = -1;
    private ByteBuffer texture2CoordsBuffer;
    private Bitmap bitmap;

    public BaseError(String fragmentShader) {
        this(VERTEX_SHADER, fragmentShader);
    }

    public BaseError(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        // Fills the second coordinate buffer before any draw, unrotated and unflipped.
        setScaleType(Rotation.NORMAL, false, false);
    }

    @Override
    public void onInit() {
        super.onInit();
        texture2CoordAttribute = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        texture2Uniform = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(texture2CoordAttribute);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // A bitmap set before the program existed is queued again, unless it has been recycled
        // since.
        if (bitmap != null && !bitmap.isRecycled()) {
            setSourceBitmap(bitmap);
        }
    }

    /** The upload waits for the next draw on the GL thread; the caller keeps the bitmap. */
    public void setSourceBitmap(final Bitmap bitmap) {
        // A recycled bitmap is ignored and the previous one stays; null clears the kept bitmap but
        // leaves any uploaded texture.
        if (bitmap != null && bitmap.isRecycled()) {
            return;
        }
        this.bitmap = bitmap;
        if (bitmap == null) {
            return;
        }
        runOnDraw(new Runnable() {
            public void run() {
                // Checked again because the bitmap may be recycled between the call and the next
                // draw.
                if (!bitmap.isRecycled()) {
                    if (texture2Id != -1) {
                        GLES20.glDeleteTextures(1, new int[]{texture2Id}, 0);
                    }
                    // Unit 3 is made active before the upload so the new texture binds to the unit
                    // the draw reads it from.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    texture2Id = TextureLoader.loadTexture(bitmap, -1, false);
                }
            }
        });
    }

    public Bitmap getFilterBitmap(boolean flag, int index) {
        return bitmap;
    }

    public void setScaleType(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords = TexCoords.forRotation(rotation, flipHorizontal, flipVertical);
        // 32 bytes hold 8 floats: an x,y pair for each of the 4 vertices, in native byte order as
        // GL expects.
        ByteBuffer buffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        buffer.asFloatBuffer().put(coords);
        texture2CoordsBuffer = buffer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, new int[]{texture2Id}, 0);
        texture2Id = -1;
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(texture2CoordAttribute);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture2Id);
        // Sampler 3 matches the GL_TEXTURE3 unit made active above.
        GLES20.glUniform1i(texture2Uniform, 3);
        // Rewound because glVertexAttribPointer reads from the buffer's current position.
        texture2CoordsBuffer.position(0);
        GLES20.glVertexAttribPointer(texture2CoordAttribute, 2, GLES20.GL_FLOAT, false, 0, texture2CoordsBuffer);
    }
}
