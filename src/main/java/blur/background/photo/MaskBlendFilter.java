/*
 * Extends a GPUImage filter with two extra input textures, sampled on texture units 3 and 4
 * through the shader names inputImageTexture2/3 and inputTextureCoordinate2/3. The constructor
 * builds both coordinate buffers, and onInit looks up the shader locations once the program
 * exists. setBitmap2 and setBitmap3 queue uploads through runOnDraw, and onDrawArraysPre binds
 * both textures and coordinate arrays for each draw. A texture id of -1 means nothing is uploaded.
 * onDestroy deletes both textures and resets the ids, so a later init uploads again.
 */
package blur.background.photo;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import blur.background.photo.ImagePic.DialogRate.TexCoords;
import blur.background.photo.ImagePic.DialogRate.TextureLoader;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class MaskBlendFilter extends GPUImageFilter {


    public int texture2Uniform;
    public int texture3Uniform;
    public int texture2CoordAttribute;
    public int texture3CoordAttribute;
    /**
     * Holds 4 vertices × 2 floats in native byte order, read from position 0 by onDrawArraysPre.
     */
    private ByteBuffer texture3CoordsBuffer;
    private ByteBuffer texture2CoordsBuffer;
    /**
     * This is the GL texture name sampled on unit 3, or -1 when none is loaded. It is written by
     * the setBitmap2 task and by onDestroy.
     */
    public int texture2Id = -1;
    public int texture3Id = -1;
    /**
     * These bitmaps are kept so onInit can queue the upload again for an image set before the
     * program existed or after a destroy.
     */
    private Bitmap bitmap3;
    private Bitmap bitmap2;

    /**
     * @param vertexShader   顶点着色器
     * @param fragmentShader 片元着色器
     */
    public MaskBlendFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
        // This must run in the constructor because onDrawArraysPre dereferences both coordinate
        // buffers. NORMAL with no flips gives unrotated coordinates.
        setTextureRotation(Rotation.NORMAL,false,false);
    }


    @Override
    public void onInit() {
        super.onInit();
        texture2CoordAttribute = GLES20.glGetAttribLocation(getProgram(),"inputTextureCoordinate2");
        texture2Uniform = GLES20.glGetUniformLocation(getProgram(),"inputImageTexture2");
        GLES20.glEnableVertexAttribArray(texture2CoordAttribute);
        // Queues the upload again with the stored bitmap. Calling setBitmap2 rewrites bitmap2 with
        // the same value.
        if (bitmap2 != null) {
            setBitmap2('h', 680, 650, bitmap2);
        }
        texture3CoordAttribute = GLES20.glGetAttribLocation(getProgram(),"inputTextureCoordinate3");
        texture3Uniform = GLES20.glGetUniformLocation(getProgram(),"inputImageTexture3");
        GLES20.glEnableVertexAttribArray(texture3CoordAttribute);
        if (bitmap3 != null) {
            setBitmap3(738, true, bitmap3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (texture2Id != -1) {
            GLES20.glDeleteTextures(1, new int[]{texture2Id}, 0);
            texture2Id = -1;
        }
        if (texture3Id != -1) {
            GLES20.glDeleteTextures(1, new int[]{texture3Id}, 0);
            texture3Id = -1;
        }
    }

    /**
     * Runs as the hook before the draw call. position(0) is needed because glVertexAttribPointer
     * reads a client-side buffer from its current position. Size 2 with stride 0 reads packed (s,
     * t) pairs.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onDrawArraysPre() {
        // 绑定texture2的纹理
        GLES20.glEnableVertexAttribArray(texture2CoordAttribute);
        // Texture 2 sits on unit 3 and its sampler uniform is set to 3. Changing one without the
        // other makes the shader sample the wrong texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);

        // 绑定  texture2Id 到 GL_TEXTURE3的纹理
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture2Id);
        //  GL_TEXTURE3 关联 texture2Uniform 并赋值为3
        GLES20.glUniform1i(texture2Uniform, 3);


        // The sampler uniform takes the unit index 4, not the texture id. It must match the unit
        // that setBitmap3 selects before its first upload.
        GLES20.glEnableVertexAttribArray(texture3CoordAttribute);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);

        // 绑定  texture3Id 到 GL_TEXTURE4的纹理
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture3Id);
        //  GL_TEXTURE4 关联 texture3Uniform 并赋值为4
        GLES20.glUniform1i(texture3Uniform, 4);

        // 将缓冲区位置重置到第一项
        ((Buffer) texture2CoordsBuffer).position(0);
        ((Buffer) texture3CoordsBuffer).position(0);

        //将纹理坐标数据关联到 texture2CoordAttribute的索引
        GLES20.glVertexAttribPointer(texture2CoordAttribute, 2, GLES20.GL_FLOAT, false, 0, texture2CoordsBuffer);

        //将纹理坐标数据关联到 texture3CoordAttribute的索引
        GLES20.glVertexAttribPointer(texture3CoordAttribute, 2, GLES20.GL_FLOAT, false, 0, texture3CoordsBuffer);

    }


    public void setBitmap2(char c, double timestamp, double hash, final Bitmap bitmap) {
        bitmap2 = bitmap;
        runOnDraw(new Runnable() {
            @SuppressLint("WrongConstant")
            public void run() {
                // On first upload, the task selects unit 3, the unit used at draw time, then
                // loads. A null or recycled bitmap leaves the id at -1.
                if (texture2Id == -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        texture2Id = TextureLoader.loadTexture(bitmap, -1, false);
                        return;
                    }
                    return;
                }
                // A replacement deletes the old texture before loading the new one. A null or
                // recycled bitmap keeps the existing texture.
                if (bitmap != null && !bitmap.isRecycled()) {
                    GLES20.glDeleteTextures(1, new int[]{texture2Id}, 0);
                    texture2Id = TextureLoader.loadTexture(bitmap, -1, false);
                }
            }
        });
    }

    public void setTextureRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords = TexCoords.forRotation(rotation, flipHorizontal, flipVertical);
        //申请一块内存将顶点坐标 写入保证顶点数据成功上传给 着色器
        ByteBuffer coordBytes = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        // The 32 bytes hold 8 floats, room for four (s, t) pairs. The flip acts on the float view
        // only, so the byte buffer stored below keeps position 0.
        FloatBuffer coordFloats = coordBytes.asFloatBuffer();
        coordFloats.put(coords);
        ((Buffer) coordFloats).flip();

        texture2CoordsBuffer = coordBytes;


        float[] coords3 = TexCoords.forRotation(rotation, flipHorizontal, flipVertical);
        //申请一块内存将顶点坐标 写入保证顶点数据成功上传给 着色器
        ByteBuffer coordBytes3 = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer coordFloats3 = coordBytes3.asFloatBuffer();
        coordFloats3.put(coords3);
        ((Buffer) coordFloats3).flip();

        texture3CoordsBuffer = coordBytes3;
    }

    /**
     * Same flow as setBitmap2 for the third texture on unit 4. The bitmap is stored for onInit
     * even if the queued task later finds it recycled.
     */
    public void setBitmap3(int i, boolean flag, final Bitmap bitmap) {
        bitmap3 = bitmap;
        runOnDraw(new Runnable() {

            @SuppressLint("WrongConstant")
            public void run() {
                if (texture3Id == -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        texture3Id = TextureLoader.loadTexture(bitmap, -1, false);
                        return;
                    }
                    return;
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    GLES20.glDeleteTextures(1, new int[]{texture3Id}, 0);
                    texture3Id = TextureLoader.loadTexture(bitmap, -1, false);
                }
            }
        });
    }

}
