/*
 * Wraps a shader body into a full fragment shader with helper functions and feeds it a colour,
 * four values, a centre and an optional second texture. Each setter stores its value and uploads
 * it at once only if the program is initialized. onInitialized uploads the stored values, so
 * setters called earlier still take effect. Map uploads are queued through runOnDraw for the GL
 * thread; the texture is bound to unit 3 before each draw and deleted in onDestroy. setCurve turns
 * an .acv file into a 256×1 lookup bitmap and hands it to setMap.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * Base of the preset filters. The fragment shader is a body that changes the pixel colour c; it can
 * read a second texture (a map image or a tone curve, 256 wide, through curve()), a colour, a point
 * and four values. The tone curve comes from a Photoshop .acv file: composite, red, green, blue.
 */
public class ShaderFilter extends GPUImageFilter {
    /**
     * Both varyings get the same coordinate, so a map image is stretched over the whole frame
     * whatever its own size.
     */
    public static final String VERTEX = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n"
            + "uniform mat4 transformMatrix;\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\n"
            + "void main()\n{\n    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n    textureCoordinate2 = inputTextureCoordinate.xy;\n}";

    private Bitmap map;
    /**
     * NO_TEXTURE means no map is on the GPU. The current id is passed back to loadTexture on each
     * upload.
     */
    private int mapTexture = OpenGlUtils.NO_TEXTURE;
    private int mapLocation;
    private int colorLocation;
    private int valuesLocation;
    private int centerLocation;
    /**
     * The defaults are transparent black, all-zero values and the image centre (0.5, 0.5) in
     * texture coordinates.
     */
    private float[] color = {0.0f, 0.0f, 0.0f, 0.0f};
    private float[] values = {0.0f, 0.0f, 0.0f, 0.0f};
    private PointF center = new PointF(0.5f, 0.5f);

    /** A fragment shader whose main runs body on vec3 c, the input colour; t is the input texel. */
    public static String shader(String body) {
        // The output is clamped to 0..1 and keeps the input alpha. curve() samples each channel at
        // x = its own value on the texture's middle row. lum uses Rec. 601 weights. radius() is in
        // texture units, so a corner is about 0.707 from the default centre.
        return "precision mediump float;\nvarying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\n"
                + "uniform vec4 color;\nuniform vec4 values;\nuniform vec2 center;\n"
                + "float lum(vec3 c) { return dot(c, vec3(0.299, 0.587, 0.114)); }\n"
                + "vec3 curve(vec3 c) { return vec3(texture2D(inputImageTexture2, vec2(c.r, 0.5)).r,"
                + " texture2D(inputImageTexture2, vec2(c.g, 0.5)).g, texture2D(inputImageTexture2, vec2(c.b, 0.5)).b); }\n"
                + "float radius() { return distance(textureCoordinate, center); }\n"
                + "void main()\n{\n    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n    vec3 c = t.rgb;\n    "
                + body + "\n    gl_FragColor = vec4(clamp(c, 0.0, 1.0), t.a);\n}";
    }

    public ShaderFilter(String fragmentShader) {
        super(VERTEX, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Locations are read only after the base class has built the program. A uniform the body
        // never uses is inactive, gets -1, and setting it is ignored by GL.
        mapLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        colorLocation = GLES20.glGetUniformLocation(getProgram(), "color");
        valuesLocation = GLES20.glGetUniformLocation(getProgram(), "values");
        centerLocation = GLES20.glGetUniformLocation(getProgram(), "center");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloatVec4(colorLocation, color);
        setFloatVec4(valuesLocation, values);
        setPoint(centerLocation, center);
        // The map is kept in a field, so initializing again, for example after onDestroy reset the
        // texture id, uploads it anew.
        if (map != null) {
            setMap(map);
        }
    }

    /** The second texture: a map image, or the curve texture. */
    public void setMap(final Bitmap bitmap) {
        map = bitmap;
        // The upload waits for the next draw on the GL thread. A bitmap recycled before then is
        // skipped.
        runOnDraw(new Runnable() {
            public void run() {
                if (bitmap != null && !bitmap.isRecycled()) {
                    mapTexture = OpenGlUtils.loadTexture(bitmap, mapTexture, false);
                }
            }
        });
    }

    /** An ARGB colour; its alpha is the strength of the colour. */
    public void setColor(int argb) {
        // The shift with >>> keeps alpha unsigned. For example, 0x80FF8000 gives {1.0, 0.502, 0.0,
        // 0.502}.
        color = new float[]{((argb >> 16) & 0xFF) / 255.0f, ((argb >> 8) & 0xFF) / 255.0f, (argb & 0xFF) / 255.0f, ((argb >>> 24) & 0xFF) / 255.0f};
        if (isInitialized()) {
            setFloatVec4(colorLocation, color);
        }
    }

    public void setValues(float a, float b, float c, float d) {
        values = new float[]{a, b, c, d};
        if (isInitialized()) {
            setFloatVec4(valuesLocation, values);
        }
    }

    public void setCenter(PointF point) {
        // Copying means later changes to the caller's PointF don't move the centre.
        center = new PointF(point.x, point.y);
        if (isInitialized()) {
            setPoint(centerLocation, center);
        }
    }

    /** Reads an .acv file and makes its curves the second texture: each channel's curve after the composite one. */
    public void setCurve(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        // The first short is the file version and is skipped; the next is the curve count. Each
        // point is stored as output then input, hence ys before xs.
        in.readShort();
        int count = in.readShort();
        int[][] curves = new int[4][];
        for (int n = 0; n < count; n++) {
            int points = in.readShort();
            int[] xs = new int[points];
            int[] ys = new int[points];
            for (int p = 0; p < points; p++) {
                ys[p] = in.readShort();
                xs[p] = in.readShort();
            }
            // Curves past the fourth are still read, to advance the stream, but are not kept.
            // Missing curves stay null and act as identity.
            if (n < 4) {
                curves[n] = table(xs, ys);
            }
        }
        int[] pixels = new int[256];
        for (int i = 0; i < 256; i++) {
            // The composite curve runs first, then each channel curve. If the composite maps 100
            // to 120 and red maps 120 to 140, entry 100's red byte is 140. Alpha is forced opaque.
            int v = at(curves[0], i);
            pixels[i] = 0xFF000000 | (at(curves[1], v) << 16) | (at(curves[2], v) << 8) | at(curves[3], v);
        }
        setMap(Bitmap.createBitmap(pixels, 256, 1, Bitmap.Config.ARGB_8888));
    }

    private static int at(int[] table, int i) {
        // A null table is the identity: i maps to i.
        return table == null ? i : table[i];
    }

    /** Straight lines between the curve's points, which run left to right. */
    private static int[] table(int[] xs, int[] ys) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            int k = 0;
            // Finds the segment containing i, stopping at the last one. Clamping f below then
            // holds inputs before the first point at ys[0] and after the last at the last y.
            while (k < xs.length - 2 && i > xs[k + 1]) {
                k++;
            }
            // With no points the table is the identity; with one point it is a constant.
            if (xs.length < 2) {
                table[i] = xs.length == 1 ? ys[0] : i;
                continue;
            }
            // A span of at least 1 avoids dividing by zero when two points share an x. For points
            // (0,0), (128,160), (255,255), i=64 gives 80 and i=200 gives round(160 + 95 × 72/127)
            // = 214.
            float span = Math.max(1, xs[k + 1] - xs[k]);
            float f = Math.max(0.0f, Math.min(1.0f, (i - xs[k]) / span));
            table[i] = Math.max(0, Math.min(255, Math.round(ys[k] + (ys[k + 1] - ys[k]) * f)));
        }
        return table;
    }

    @Override
    protected void onDrawArraysPre() {
        if (mapTexture != OpenGlUtils.NO_TEXTURE) {
            // Unit 3 is set aside for the second texture, and the sampler is pointed at it just
            // before drawing.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mapTexture);
            GLES20.glUniform1i(mapLocation, 3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The id is reset after deletion, so a map set after re-initialization gets a new texture
        // and not the deleted one.
        if (mapTexture != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{mapTexture}, 0);
            mapTexture = OpenGlUtils.NO_TEXTURE;
        }
    }
}
