/*
 * Static factories that build ShaderFilter-based filters. create instantiates a class by
 * reflection, except ColorOverlayFilter, which is built with the overlay shader and a ratio of
 * 0.25. Each other method starts from create, or from a plain curve shader, and adds one input: a
 * map bitmap from an asset, an .acv tone curve read through curve, or an ARGB colour. The mix
 * variants then pass the given mix to setMix.
 */
package blur.background.photo.ImagePic.Utils.SingBase;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

/**
 * Builds FilterFactory's filters from their assets: map images (the filter's second texture),
 * Photoshop .acv tone curves and ARGB colours. A missing asset throws IllegalStateException.
 */
public class FilterLoader {
    /** ColorOverlayFilter takes its shader from the caller: the input with inColor laid over by its alpha times ratio. */
    private static final String OVERLAY_SHADER = "precision mediump float;\nvarying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\nuniform float ratio;\nuniform vec4 inColor;\n"
            + "void main()\n{\n    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4(mix(t.rgb, inColor.rgb, inColor.a * ratio), t.a);\n}";

    /**
     * Reflection needs an accessible no-argument constructor. Any ReflectiveOperationException is
     * rethrown unchecked as IllegalStateException.
     */
    public static GPUImageFilter create(boolean flag, Context context, Class<? extends GPUImageFilter> type) {
        if (type == ColorOverlayFilter.class) {
            return new ColorOverlayFilter(0.25f, OVERLAY_SHADER);
        }
        try {
            return type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static GPUImageFilter fromAsset(boolean flag, Context context, String assetPath, Class<? extends GPUImageFilter> type) {
        // The cast requires type to be a ShaderFilter subclass.
        ShaderFilter filter = (ShaderFilter) create(flag, context, type);
        // The stream is closed by try-with-resources. If the data can't be decoded, decodeStream
        // returns null, which setMap accepts, and no map texture is uploaded.
        try (InputStream input = context.getAssets().open(assetPath)) {
            filter.setMap(BitmapFactory.decodeStream(input));
        } catch (IOException e) {
            throw new IllegalStateException("No map " + assetPath, e);
        }
        return filter;
    }

    /** The map is applied by the vignette from start to end around the centre. */
    public static GPUImageFilter fromAssetWithVignette(boolean flag, String tag, String name, Context context, String assetPath, PointF center, float start, float end, Class<? extends GPUImageFilter> type) {
        ShaderFilter filter = (ShaderFilter) fromAsset(flag, context, assetPath, type);
        filter.setCenter(center);
        // Start and end go to values.x and values.y; z and w are zeroed.
        filter.setValues(start, end, 0.0f, 0.0f);
        return filter;
    }

    public static GPUImageFilter fromCurve(String tag, boolean flag, char mode, Context context, String acvPath) {
        // A ShaderFilter whose body does nothing but apply the loaded curve.
        return curve(new ShaderFilter(ShaderFilter.shader("c = curve(c);")), context, acvPath);
    }

    public static GPUImageFilter fromCurveWithMix(String tag, boolean flag, char mode, Context context, String acvPath, float mix) {
        GPUImageFilter filter = fromCurve(tag, flag, mode, context, acvPath);
        filter.setMix(mix);
        return filter;
    }

    public static GPUImageFilter fromCurveWithFilter(String tag, boolean flag, char mode, Context context, String acvPath, Class<? extends GPUImageFilter> type) {
        return curve((ShaderFilter) create(flag, context, type), context, acvPath);
    }

    public static GPUImageFilter fromCurveWithMixAndFilter(String tag, boolean flag, char mode, Context context, String acvPath, float mix, Class<? extends GPUImageFilter> type) {
        GPUImageFilter filter = fromCurveWithFilter(tag, flag, mode, context, acvPath, type);
        filter.setMix(mix);
        return filter;
    }

    public static GPUImageFilter fromColor(boolean flag, Context context, int argb, Class<? extends GPUImageFilter> type) {
        GPUImageFilter filter = create(flag, context, type);
        // ColorOverlayFilter takes the colour through its own setter. The ratio of 1.0 replaces
        // the 0.25 set by create, so the colour's alpha alone sets the strength: 0x80FF0000 gives
        // {1, 0, 0, 0.502}.
        if (filter instanceof ColorOverlayFilter) {
            ColorOverlayFilter overlay = (ColorOverlayFilter) filter;
            overlay.setRatio(1.0f);
            overlay.setColor("m_1234", 528, 540, 'd', 584, new float[]{((argb >> 16) & 0xFF) / 255.0f, ((argb >> 8) & 0xFF) / 255.0f, (argb & 0xFF) / 255.0f, ((argb >>> 24) & 0xFF) / 255.0f});
        } else {
            ((ShaderFilter) filter).setColor(argb);
        }
        return filter;
    }

    /**
     * Shared by every curve factory: an IOException from opening or parsing the .acv is rethrown
     * as IllegalStateException naming the path.
     */
    private static ShaderFilter curve(ShaderFilter filter, Context context, String acvPath) {
        try (InputStream input = context.getAssets().open(acvPath)) {
            filter.setCurve(input);
        } catch (IOException e) {
            throw new IllegalStateException("No curve " + acvPath, e);
        }
        return filter;
    }
}
