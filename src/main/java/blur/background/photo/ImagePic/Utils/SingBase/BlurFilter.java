/*
 * Blurs an input texture by copying it into a chain of up to 32 shrinking textures, walking back
 * up the chain, and letting linear filtering smooth the image at every resize, then drawing the
 * largest level into whichever framebuffer was bound when draw started. setBlurParams builds
 * everything draw reads (the texture chain, a FrameBuffer of its own, the blur shader and a quad
 * buffer), and releaseGlObjects frees them before each rebuild and on destroy. Level i of the
 * chain is the stored width and height divided by i + 2, and passCount decides how many levels a
 * frame uses.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import blur.background.photo.ImagePic.ShaderProgram;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public  class BlurFilter extends GPUImageFilter {
    /**
     * Cap on passCount; it equals the 32 textures initPrograms creates, so the loops in draw never
     * index past the chain.
     */
    private final int maxPasses;
    private int passCount;
    private int width;
    private int height;
    private Viewport viewport;
    private FrameBuffer frameBuffer;
    protected ShaderProgram program;
    private ShaderProgram blurProgram;
    private int[] textures;
    /**
     * Clip-space corners (-1,-1), (1,-1), (1,1), (-1,1) in order, so a four-vertex triangle fan
     * covers the whole viewport.
     */
    public static final float VERTICES[] = {-1, -1, 1, -1, 1, 1, -1, 1};
    private static boolean toggle = true;

    public static class Viewport{
        public int x;
        public int y;
        public int width;
        public int height;

        public Viewport(){

        }
        public Viewport(int x, int y, int w, int h){
            this.x = x;
            this.y = y;
            width = w;
            height = h;
        }
    }

    public BlurFilter(int width, int height){
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nuniform mat4 transformMatrix;\n\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
        maxPasses = 32;
        passCount = maxPasses;
        this.width = width;
        this.height = height;
    }

    /**
     * Values above 32 become 32, e.g. 40 gives 32; 1 or less leaves only the first copy into
     * textures[0] and the final draw.
     */
    public void setPassCount(int pass){
        if(pass==passCount)
            return;
        passCount = pass;
        if(passCount > 32)
            passCount = 32;
    }

    protected int rotationLocation;
    protected int flipScaleLocation;
    protected int transformLocation;
    protected int vertexBufferId;

    /**
     * 用给定的着色器创建程序，并取得变换相关的 uniform 位置
     */
    protected boolean initProgram(boolean flipVertical, String vertexShader, String fragmentShader){
        program = new ShaderProgram();
        program.bindAttribLocation(1176, true, "vPosition", 0);
        // Fills the %s placeholder with sampler2D, so the fragment shader declares
        // inputImageTexture as a plain 2D texture.
        fragmentShader = String.format(fragmentShader, "sampler2D");
        boolean initSuccess = program.init(vertexShader, fragmentShader);
        if (initSuccess) {
            rotationLocation = this.program.getUniformLocation('b', 974, "rotation");
            flipScaleLocation = this.program.getUniformLocation('b', 974, "flipScale");
            transformLocation = this.program.getUniformLocation('b', 974, "transform");
            // Starts the texture transform as the 4x4 identity, so texCoord equals the rotated and
            // flip-scaled coordinate until another matrix is set.
            setTransform(new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 1.0F});
        }
        return initSuccess;
    }

    /**
     * Each call releases the previous ones and creates a new texture chain, framebuffer and blur
     * program, then the vertex buffer and base program. draw needs all of these, so this must run
     * first.
     */
    public void setBlurParams(int type, float radius,  int framebufferId){
         releaseGlObjects();
         initPrograms(558, "m_tLo1", 572, framebufferId);
         initVertexBuffer(2035);
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        releaseGlObjects();
    }

    /**
     * Each handle is nulled or zeroed after deletion, so a second call, such as onDestroy after a
     * rebuild, deletes nothing twice.
     */
    private void releaseGlObjects(){
        if(textures != null){
            GLES20.glDeleteTextures(textures.length, textures, 0);
            textures = null;
        }
        if(vertexBufferId != 0){
            GLES20.glDeleteBuffers(1, new int[]{vertexBufferId}, 0);
            vertexBufferId = 0;
        }
        if(blurProgram != null){
            blurProgram.release();
            blurProgram = null;
        }
        if(program != null){
            program.release();
            program = null;
        }
        if(frameBuffer != null){
            frameBuffer.delete();
            frameBuffer = null;
        }
    }

    /**
     * Texture i is sized by scaleDimension with i + 1, i.e. base/(i + 2) with integer division: a
     * 1080-wide base gives 540, 360, 270 and so on down to 32 for the last of 32 levels.
     */
    private void createTextures(double param, String flags, float param2, int count, int width1, int height1){
        textures = new int[count];
        GLES20.glGenTextures(count, textures, 0);
        int i = 0;
        while (i < count) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, scaleDimension(662, 655, width1, i + 1), scaleDimension(662, 655, height1, i + 1), 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            i = i + 1;
        }
        viewport = new Viewport( 0, 0, width1, height1);
    }

    protected void initVertexBuffer(float param){
        toggle = !toggle;
        {
            initProgram(true, "attribute vec2 vPosition;\nvarying vec2 texCoord;\nuniform mat4 transform;\nuniform mat2 rotation;\nuniform vec2 flipScale;\nvoid main()\n{\n   gl_Position = vec4(vPosition, 0.0, 1.0);\n   vec2 coord = flipScale * (vPosition / 2.0 * rotation) + 0.5;\n   texCoord = (transform * vec4(coord, 0.0, 1.0)).xy;\n}", "precision mediump float;\nvarying vec2 texCoord;\nuniform %s inputImageTexture;\nvoid main()\n{\n   gl_FragColor = texture2D(inputImageTexture, texCoord);\n}");
            toggle = !toggle;
            {
                int[] buffers = new int[1];
                toggle = !toggle;
                {
                    GLES20.glGenBuffers(1, buffers, 0);
                    toggle = !toggle;
                    {
                        vertexBufferId = buffers[0];
                        toggle = !toggle;
                        {
                            assert vertexBufferId != 0 : "Invalid VertexBuffer!";
                            toggle = !toggle;
                            {
                                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
                                toggle = !toggle;
                                {
                                    FloatBuffer buffer = FloatBuffer.allocate(VERTICES.length);
                                    toggle = !toggle;
                                    {
                                        buffer.put(VERTICES).position(0);
                                        toggle = !toggle;
                                        {
                                            // Uploads the eight corner floats, 32 bytes, once with
                                            // GL_STATIC_DRAW; draw reuses this buffer for every
                                            // pass.
                                            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, VERTICES.length * 4, buffer, GLES20.GL_STATIC_DRAW);
                                            toggle = !toggle;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The framebuffer bound on entry, read back so the final pass can draw there after the
        // chain passes.
        int[] outputFramebuffer = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, outputFramebuffer, 0);
        // The first copy lands in textures[0] at half the stored size, e.g. 1080 by 1920 becomes
        // 540 by 960, matching that texture's dimensions.
        viewport.width = scaleDimension(662, 655, width, 1);
        viewport.height = scaleDimension(662, 655, height, 1);
        if(viewport != null){
            GLES20.glViewport(viewport.x, viewport.y, viewport.width, viewport.height);
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        frameBuffer.attachTexture(true, "m_bindTe0", this.textures[0]);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        blurProgram.bind();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
        // Attribute 0 is the vPosition slot bound for blurProgram in initPrograms, fed two floats
        // per vertex from the quad buffer.
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
        blurProgram.bind();
        // Downsample through the texture chain, then scale back up
        for (int i = 1; i < this.passCount; i++) {
            // Pass i reads level i-1 and writes level i with a viewport of base/(i + 2), the size
            // texture i was created with; with passCount 3 and width 1080 the widths go 540 to 360
            // to 270.
            this.frameBuffer.attachTexture(true, "m_bindTe0", this.textures[i]);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[i - 1]);
            GLES20.glViewport(0, 0, scaleDimension(662, 655, this.width, i + 1), scaleDimension(662, 655, this.height, i + 1));
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
        }
        for (int i = this.passCount - 1; i > 0; i--) {
            // Walking back, level i is drawn into level i-1 with a viewport of base/(i + 1),
            // exactly level i-1's size, so each enlargement is stretched by linear filtering.
            this.frameBuffer.attachTexture(true, "m_bindTe0", this.textures[i - 1]);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[i]);
            GLES20.glViewport(0, 0, scaleDimension(662, 655, this.width, i), scaleDimension(662, 655, this.height, i));
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
        }
        // Restores the full output size and the saved framebuffer, then draws textures[0], now
        // holding the re-enlarged result, into it.
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outputFramebuffer[0]);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[0]);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Does nothing, so init builds no GL state here; everything draw needs comes from
     * setBlurParams.
     */
    @Override
    public void onInit() {

    }

    @Override
    public void onInitialized() {

    }

    private boolean initPrograms(int extra, String flags, double param2, int framebufferId){
            // Always allocates the full 32 levels at the stored width and height, whatever
            // passCount is at the time.
            createTextures(578.0, "m_ipma1", 643.0f, 32, this.width, this.height);
            // The chain renders into a framebuffer of its own, so the output framebuffer keeps
            // its texture for the last draw.
            this.frameBuffer = new FrameBuffer();
            this.blurProgram = new ShaderProgram();
            this.blurProgram.bindAttribLocation(1176, true, "vPosition", 0);
            // The vertex shader maps clip positions -1..1 to texture coordinates 0..1 via
            // vPosition / 2.0 + 0.5, e.g. corner (-1, -1) samples (0, 0).
            boolean r = this.blurProgram.init("attribute vec2 vPosition;\nvarying vec2 texCoord;\nvoid main()\n{\n   gl_Position = vec4(vPosition, 0.0, 1.0);\n   texCoord = vPosition / 2.0 + 0.5;\n}", "precision mediump float;\nvarying vec2 texCoord;\nuniform sampler2D inputImageTexture;\nvoid main()\n{\n   gl_FragColor = texture2D(inputImageTexture, texCoord);\n}");
            if (!r) {
                return false;
            }
        return true;
        }
    /**
     * Returns baseSize / (passIndex + 1) rounded down, e.g. (1080, 3) gives 270, and a small base
     * can reach 0.
     */
    private int scaleDimension(double brightLevel, float multiplierBase, int baseSize, int passIndex) {
        toggle = !toggle;
        return baseSize / (passIndex + 1);
    }
}
