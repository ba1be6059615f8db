/*
 * A RelativeLayout that shows a photo in a ControlView over a generated background and composes
 * both into one output bitmap. setPhoto stores the photo as sourceBitmap. Each effect method
 * (blur, pixelate, tile) derives a bitmap from sourceBitmap, sometimes through filterSource or
 * filter first. It installs that bitmap as the background through setOverlay and hands the same
 * bitmap to setScaledBitmap, which re-renders the shape layer. renderShape fills a square buffer
 * according to fillMode and cuts it to the alpha of the shape loaded from sourceImage; the result
 * goes to previewView. renderPreview stacks background, color layer, control image and shape into
 * one bitmap for the listener.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import blur.background.photo.ImagePic.BlurUtils.BaseCallback;
import blur.background.photo.ImagePic.BlurUtils.BlurEffect;
import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.ControlConstants;
import blur.background.photo.ImagePic.Utils.SingBase.BitmapLoader;
import blur.background.photo.ImagePic.Utils.SingBase.ColorMixEffect;
import blur.background.photo.ImagePic.Utils.SingBase.EffectUtils;
import blur.background.photo.ImagePic.Utils.SingBase.ImageProcessor;
import blur.background.photo.ImagePic.BlurHelper;
import blur.background.photo.AssetBitmapSource;
import blur.background.photo.BlendEffect;
import blur.background.photo.R;

import jp.co.cyberagent.android.gpuimage.FilterUtil;
import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class BlurPreviewView extends RelativeLayout {
    /**
     * Set by applyBorder or setBorder and forwarded to controlView; clearImages and resetBorder
     * drop it.
     */
    private ImageSource border;
    /**
     * \u56FE\u7247\u80CC\u666F\u7684View
     */
    public ImageView backgroundView;
    private ImageView previewView;
    public ControlView controlView;
    public ImageView colorView;
    /**
     * Selects the background that renderShape paints: 1 solid fillColor, 2 altSource texture, 3
     * gradient, 4 scaledBitmap, any other value a centered square crop of cropSource.
     * setScaledBitmap switches it to 4.
     */
    private int fillMode = 1;

    /**
     * \u4EFB\u610F\u7F29\u653E\u6807\u8BB0
     */
    private float scaleFactor = 1.0f;
    /* \u7ED8\u56FE buffer stuff */
    Canvas canvas;

    /**
     * The bitmap inside this drawable belongs to the view: clearOverlay recycles it when it is a
     * BitmapDrawable, so callers must not use that bitmap after a new overlay is set.
     */
    public Drawable overlayDrawable;

    /**
     * After setPhoto, photoBitmap, cachedBitmap and sourceBitmap all refer to the same bitmap.
     */
    public Bitmap photoBitmap;
    public Bitmap cachedBitmap;

    /**
     * Turns on anti-aliasing and bitmap filtering for the canvas in renderPreview.
     */
    public PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG);
    boolean pending = false;

    /**
     * The size of the buffers we're using
     */
    private int canvasSize = 960;

    /**
     * Input bitmap for updatePreview, updateOverlayAlpha and updateEffect.
     */
    public Bitmap sourceBitmap;

    /**
     * Texture for fillMode 2; cropToSize casts it to ImageProcessor, so it must be one.
     */
    private ImageSource altSource;
    /**
     * Shape source loaded by renderShape; null until setShape, and every shape render is skipped
     * while it is null.
     */
    private ImageProcessor sourceImage;
    /**
     * When non-null it takes precedence over filter in updatePreview.
     */
    private ImageProcessor filterSource;

    /**
     * Repeated over the background by renderPreview while colorView is visible.
     */
    private int backgroundColor;
    public int fillColor = Color.WHITE;
    private float blendRatio = 0.6f;
    private GPUImageFilter filter;
    private Bitmap cropSource;
    private ImageSource tmpSource;
    private float mixValue = 1.0f;
    private static int sizeLimit = 618;
    /**
     * Square buffer reused by renderShape while the requested size stays the same; the field
     * canvas draws into it.
     */
    private Bitmap shapeBitmap;
    private Bitmap scaledBitmap;
    /**
     * Last shape render shown in previewView; renderPreview scales it into the output instead of
     * rendering the shape again.
     */
    private Bitmap thumbnail;
    public Context context;
    /**
     * Used only in fillMode 3; while it is null that mode paints only fillColor.
     */
    GradientDrawable gradient = null;
    public OnRenderedListener listener;
    private boolean overlayFlag = false;

    /**
     * Both constructors inflate the child views through init, which must run before any method
     * that touches controlView or the image views.
     */
    public BlurPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(1099.0F);
    }

    public BlurPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(1099.0F);
    }

    /**
     * Applies the effect texture to the given bitmap.
     */
    public Bitmap renderImage(boolean flag, double level, Bitmap source, ImageProcessor effectTexSrc, float mixValue) {
        // With no texture source the result is a bitmap made from source by Bitmap.createBitmap.
        // Otherwise the texture is blended over source on the GPU.
        Bitmap res = null;
        if (effectTexSrc == null) {
            res = Bitmap.createBitmap(source);
        } else {
            // The texture is loaded synchronously; if it fails, a copy of source is returned
            // unchanged.
            Bitmap tex = effectTexSrc.loadBitmap(890, "m_lImageB1", 955);
            if (tex == null) {
                res = BitmapLoader.copyBitmap(792, true, source);

            } else {
                BlendEffect effect;
                // isValid picks ColorMixEffect, otherwise BlurEffect; both get the same texture
                // and mix value.
                if (effectTexSrc.isValid('q', "m_isIs640")) {
                    effect = new ColorMixEffect();
                } else {
                    effect = new BlurEffect();
                }
                effect.setTexture(tex);
                effect.setMix(mixValue);

                res = FilterUtil.applyTextureFilter(true, "m_Fil3", 'u', 584, 'p', source, effect);
                // The effect is released once res has been produced, so a new effect is built on
                // every call.
                EffectUtils.releaseEffect("m_Texture1", true, effect, true);
            }
        }

        return res;
    }

    /**
     * The listener receives the composed bitmap from renderPreview.
     */
    public void setListener(boolean flag, OnRenderedListener listener) {
        this.listener = listener;
    }

    /**
     * \u586B\u5145\u7EAF\u8272\u80CC\u666F
     *
     * @param mixer
     * @param color
     */
    public void showColorLayer(float mixer, int index, int color) {
        // The color is kept so that renderPreview can paint the same layer into the exported
        // image.
        this.backgroundColor = color;
        colorView.setBackgroundColor(this.backgroundColor);
        colorView.setVisibility(VISIBLE);
    }

    /**
     * Loads the shape through sourceImage.loadAsync and builds the result in onSuccess. The bitmap
     * handed to the callback is the shared shapeBitmap buffer itself. A caller that recycles it
     * must also null shapeBitmap and canvas, as renderPreview does.
     */
    public void renderShape(String tag, char mark, String path, char count, char option, int newSize, final BitmapCallback callback) {
        sourceImage.loadAsync(true, 954,getContext(), new ImageProcessor.LoadCallback() {
            @Override
            public void onSuccess(Bitmap shape) {
                // nothing selected, call
                if (shapeBitmap == null || shapeBitmap.getWidth() != newSize) {
                    // The shape bitmap is created at the requested size and reused while that size
                    // stays the same; the cached canvas draws into it, so both must be dropped
                    // together when a new shape is set.
                    shapeBitmap = Bitmap.createBitmap(newSize, newSize, Bitmap.Config.ARGB_8888);
                    canvas = null;
                }
                // With no shape, the callback gets the buffer without new drawing: blank if it was
                // just created, otherwise holding the previous render.
                if (shape == null) {
                    if (callback != null) {
                        callback.onBitmap(shapeBitmap);
                    }
                    return;
                }

                // draw shape bitmap
                final Paint backgroundPaint = new Paint();
                backgroundPaint.setDither(false);
                backgroundPaint.setAntiAlias(true);
                // The canvas is bound lazily and nulled whenever shapeBitmap is replaced, so it
                // never draws into a stale buffer.
                if (canvas == null) {
                    canvas = new Canvas(shapeBitmap);
                }

                // draw background
                canvas.drawColor(fillColor);

                // fillColor was already painted above, so modes whose source is missing still
                // leave a solid background.
                if (fillMode == 1) {
                    canvas.drawColor(fillColor);
                } else if (fillMode == 2) {
                    if (altSource != null) {
                        // tile altImage
                        Bitmap texture = ((ImageProcessor) altSource).loadBitmap(890, "m_lImageB1", 955);
                        // Either the texture or its resized copy is recycled exactly once: when
                        // cropToSize returns the same bitmap, tiled.recycle() frees it.
                        Bitmap tiled = cropToSize(true, "m_createB0", texture, newSize);
                        if (tiled != texture) texture.recycle();
                        canvas.drawBitmap(tiled, 0, 0, backgroundPaint);
                        tiled.recycle();
                    }
                } else if (fillMode == 3) {
                    if (gradient != null) {
                        // The gradient is stretched to the full square buffer each time, because
                        // newSize can differ between calls.
                        gradient.setBounds(0,0,newSize,newSize);
                        gradient.draw(canvas);
                    }
                } else if (fillMode == 4) {
                    if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                        // The bitmap is stretched to a square without keeping its aspect ratio.
                        // isRecycled is checked because scaledBitmap is also the overlay bitmap,
                        // which clearOverlay recycles.
                        Bitmap tmp = Bitmap.createScaledBitmap(scaledBitmap, newSize, newSize, false);
                        canvas.drawBitmap(tmp, 0, 0, backgroundPaint);
                        tmp.recycle();
                    }
                } else {
                    // Takes the largest centered square. For example, 1200x800 gives
                    // left=(1200-800)/2=200, right=1000, top=0, bottom=800, and that square is
                    // drawn into a canvasSize square.
                    float ow = cropSource.getWidth();
                    float oh = cropSource.getHeight();
                    int left = 0, right = 0, top = 0, bottom = 0;
                    if (ow >= oh) {
                        left = (int) ((ow - oh) / 2);
                        top = 0;

                        right = left + (int)oh;
                        bottom = (int)oh;
                    } else {

                        left = 0;
                        top = (int) ((oh - ow) / 2);

                        right = (int)ow;
                        bottom = top + (int)ow;
                    }

                    canvas.drawBitmap(cropSource,
                            new Rect(left, top, right, bottom),
                            new Rect(0, 0, canvasSize, canvasSize),
                            backgroundPaint
                    );
                }

                //resize alpha mask

                if (sourceImage != null) {
                    if (shape != null) {
                        // The shape is scaled to the buffer size; the original is recycled only
                        // when scaling produced a new bitmap.
                        Bitmap scaledWeDrawBitmap = Bitmap.createScaledBitmap(shape, newSize, newSize, false);
                        if (scaledWeDrawBitmap != shape) shape.recycle();

                        // DST_IN keeps the painted background only where the shape is opaque and
                        // scales it by the shape's alpha, so the background takes the shape's
                        // outline.
                        backgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        canvas.drawBitmap(scaledWeDrawBitmap, 0, 0, backgroundPaint);
                        scaledWeDrawBitmap.recycle();
                    }
                }
                if (callback != null)
                    callback.onBitmap(shapeBitmap);
            }

            @Override
            public void onError() {
                // A null result makes setShape and setScaledBitmap set thumbnail to null, which
                // clears previewView.
                if (callback != null)
                    callback.onBitmap(null);
            }
        });
    }

    /**
     * \u5237\u65B0\u663E\u793A\u56FE\u7247
     */
    public void refreshPreview(double level, float effectEffectSrc) {
        //清除图片
        clearImages(1279);
        //  清除遮罩
        clearOverlay(1909);

        // The control view is reset after its image has been cleared by clearImages.
        if (controlView != null) {
            controlView.reset();
        }
    }

    public void recycleDrawable(char mark, char backImage, int leter, Drawable drawableLevel) {
        // Only bitmaps from BitmapDrawable are recycled; other drawables are left alone.
        if (drawableLevel instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable)drawableLevel).getBitmap();
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
    }

    /**
     * Repeats teImage as a grid of copies scaled by scc; with blurMode the output is a square of
     * the shorter side.
     */
    private Bitmap tileBitmap(char rationA, boolean effectResourcePos, boolean effectResourcePos_Prev, Bitmap teImage, float scc, boolean blurMode) {
        Bitmap bm = null;
        int w = teImage.getWidth();
        int h = teImage.getHeight();
        if (blurMode) {

            int rad = (w < h)? w : h;
            bm = Bitmap.createBitmap(rad, rad, Bitmap.Config.ARGB_8888);
        } else {
            bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bm);
        PaintFlagsDrawFilter pfdf = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG
                        | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(pfdf);

        // rx = ceil(1/scc) ensures rx*scc is at least 1, so the copies span the whole output. For
        // example, scc 0.35 gives rx = ceil(2.857) = 3, a 3x3 grid.
        int rx = (int) Math.ceil((1.0f / scc));
        int ry = rx;

        for (int i = 0; i < rx; i++) {
            for (int j = 0; j < ry; j++) {
                Matrix m = new Matrix();
                m.preScale(scc, scc);
                // Scale first and then translate by the scaled tile size, so neighboring copies
                // touch without gaps.
                m.postTranslate(w * scc * i, h * scc * j);
                canvas.drawBitmap(teImage, m, null);
            }
        }
        return bm;
    }

    /**
     * \u8981\u7ED8\u5236\u7684\u56FE\u7247
     *
     * @param photo
     */
    public void setPhoto(double props, boolean ation, Bitmap photo) {

        // Null or already recycled photos are ignored and the current state is kept.
        if (photo != null && !photo.isRecycled()) {
            // Clears and recycles the previous photo and overlay before the new photo is stored.
            refreshPreview(740, 799);
            photoBitmap = photo;

            // Square photos are placed at 80% scale through a matrix; other photos are set
            // directly.
            if (photoBitmap.getHeight() == photoBitmap.getWidth()) {
                Matrix m = new Matrix();
                m.postScale(0.8f, 0.8f);
                controlView.setImageWithMatrix(this.photoBitmap, m);
            } else {
                controlView.setImageBitmap(photoBitmap);
            }

            // clearImages recycles through these aliases; sourceBitmap itself is not cleared
            // there.
            sourceBitmap = photoBitmap;
            cachedBitmap = sourceBitmap;
        }

    }

    /**
     * \u8BBE\u7F6E\u906E\u7F69
     *
     * @param drawableLevel
     * @param hasOverlay
     */
    public void setOverlay(float scaleSize, Drawable drawableLevel, boolean hasOverlay) {
        // The previous overlay is detached and its bitmap recycled before the new drawable is
        // installed.
        clearOverlay(1909);
        this.overlayFlag = hasOverlay;

        this.overlayDrawable = drawableLevel;
        this.setBackgroundDrawableCompat(true, 846, this.overlayDrawable);
    }

    public void applyBorder(int resourceType, boolean flag, float shadowProgress, boolean hasBorder) {
        // Builds a border from fixed assets under border/border1 with all four insets set to 8,
        // then enables it on the control view; false only disables drawing and keeps the border.
        if (hasBorder) {
            border = BlurPreviewView.this.createBorderImage(true, this.context, "b_white",
                    "border/border1/icon.png",
                    "border/border1/l.png",
                    "border/border1/r.png",
                    "border/border1/t.png",
                    "border/border1/b.png",
                    "border/border1/l-t.png",
                    "border/border1/r-t.png",
                    "border/border1/l-b.png",
                    "border/border1/r-b.png",
                    8, 8, 8, 8, "B4");
            controlView.setBorder(866, true, border);
            controlView.setBorderEnabled(true, true);
        } else {
            controlView.setBorderEnabled(true, false);
        }
    }

    /**
     * Inflates the layout into this view, keeps the four child views, and starts controlView in
     * NORMAL mode.
     */
    private void init(float level) {
        ((LayoutInflater) getContext().getSystemService("layout_inflater"))
                .inflate(R.layout.x_gn_qd_xvzfwj_anjb_gn_bi, this, true);
        backgroundView = (ImageView) findViewById(R.id.iv_fangzhi);
        previewView = (ImageView) findViewById(R.id.i_gn_nrl_kl_gn_bi);
        controlView = (ControlView) findViewById(R.id.i_gn_nrl_unh_gn_bi);
        controlView.setMode(997.0F, 984, ControlConstants.ControlMode.NORMAL);
        colorView = (ImageView) findViewById(R.id.i_gn_nrl_gl_knqyjw_gn_bi);
    }

    /**
     * 设置缩放后的背景图
     */
    public void setScaledBitmap(float scale, Bitmap scalePoint) {
        // Mode 4 makes renderShape paint this bitmap as the background inside the shape.
        this.fillMode = 4;
        scaledBitmap = scalePoint;
        // Without a shape source the bitmap is only stored and used at the next shape render.
        if (sourceImage != null) {
            // The preview is cleared so that the old shape does not show until the callback sets
            // the new render.
            previewView.setImageBitmap(null);
            // draw mask
            renderShape("m_01234", 'i', "m_apeF2", 'n', 't', canvasSize, new BitmapCallback() {
                @Override
                public void onBitmap(Bitmap bitmap) {
                    // The thumbnail is the shared shapeBitmap buffer, not a copy.
                    thumbnail = bitmap;
                    previewView.setImageBitmap(thumbnail);

                }
            });

        }
    }

    /**
     * In TILE mode the texture is repeated at its native size; otherwise it is stretched to an
     * inSize square.
     */
    public Bitmap cropToSize(boolean flag, String mes, Bitmap texture, int inSize) {
        if (((ImageProcessor)altSource).getMode() == ImageProcessor.Mode.TILE) {
            return tileImage(1058, 1177, texture, inSize);
        }
        return Bitmap.createScaledBitmap(texture, inSize, inSize, false);
    }

    /**
     * 清除图片
     */
    public void clearImages(float level) {
        // Filters and border references are dropped so that later effect calls work on the plain
        // source.
        filterSource = null;
        filter = null;
        border = null;
        tmpSource = null;
        // The image is detached from the control view before the bitmaps are recycled, so the view
        // never draws a recycled bitmap.
        controlView.setImageBitmap(null);
        if (photoBitmap != null && !photoBitmap.isRecycled()) {
            photoBitmap.recycle();
            photoBitmap = null;
        }

        // After setPhoto this is the same bitmap as photoBitmap, so the isRecycled check prevents
        // a second recycle.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    /**
     * Blurs the background when the value changed or when forced.
     *
     * @param preValue       previous value
     * @param changePreValue new value
     * @param isOverlay      forces the update
     * @param overScale      scale of the overlay
     */
    public void updatePreview(double imageSize, boolean flag, boolean enabled, float preValue,
                              float changePreValue, boolean isOverlay, float overScale) {
        // The work is done only if the value moved by more than 0.001 or isOverlay forces it.
        if (Math.abs(preValue - changePreValue) > 0.001 || isOverlay) {
            blendRatio = changePreValue;
            scaleFactor = overScale;
            Bitmap resultBitmap = null;
            if (this.filterSource != null) {
                Bitmap filtered = renderImage(true, 872, sourceBitmap, this.filterSource, mixValue);
                // Crops to 300 wide and 300/overScale high. For example, overScale 0.75 gives
                // 300x400.
                resultBitmap = BitmapLoader.centerCrop('a', 1380, filtered, 300, (int)(300 / overScale));
                // The intermediate filtered bitmap is freed only when centerCrop returned a
                // different bitmap.
                if (resultBitmap == filtered) {
                } else if (filtered != null && !filtered.isRecycled()) {
                    filtered.recycle();
                }
            } else if (filter != null) {
                Bitmap filtered = applyFilter(true, 872, sourceBitmap, filter);
                resultBitmap = BitmapLoader.centerCrop('a', 1380, filtered, 300, (int)(300 / overScale));
                if (resultBitmap == filtered) {
                } else if (filtered != null && !filtered.isRecycled()) {
                    filtered.recycle();
                }
            } else {
                resultBitmap = BitmapLoader.centerCrop('a', 1380, sourceBitmap, 300, (int)(300 / overScale));
            }

            if (resultBitmap == null || resultBitmap.isRecycled()) {
                return;
            }

            // Blur radius is 25 times the value. For example, 0.6 gives 15; 0 skips blurring and
            // leaves the crop sharp.
            if (changePreValue != 0f) {
                resultBitmap = BlurHelper.blur(resultBitmap, (int)(25 * changePreValue), false);
            }

            if (resultBitmap == null || resultBitmap.isRecycled()) {
                return;
            }

            // The same bitmap backs both the overlay and scaledBitmap, so the next setOverlay also
            // recycles scaledBitmap.
            BitmapDrawable drawable = new BitmapDrawable(getResources(), resultBitmap);
            drawable.setBounds(0, 0, getWidth(), getHeight());
            setOverlay(2233, drawable, true);
            setScaledBitmap(1855, resultBitmap);
        }
    }

    /**
     * Pixelates the background according to the progress.
     *
     * @param progress
     */

    public void updateOverlayAlpha(char mark, int level, float progress) {
        // Block size is 5 + (int)(gray*20). Progress 0 gives 25-pixel blocks, 0.5 gives 15, and 1
        // gives gray 0, which skips pixelation.
        float gray = 1.0f - progress;
        Bitmap resultBitmap = null;
        if (filterSource != null) {
            Bitmap filtered = renderImage(true, 872, sourceBitmap, this.filterSource, mixValue);
            // Only filterSource is applied here; a GPU filter set in filter is not.
            resultBitmap = BitmapLoader.centerCrop('a', 1380, filtered, 300, 300);
            if (resultBitmap == filtered) {
            } else if (filtered != null && !filtered.isRecycled()) {
                filtered.recycle();
            }
        } else {
            resultBitmap = BitmapLoader.centerCrop('a', 1380, sourceBitmap, 300, 300);
        }

        if (resultBitmap == null || resultBitmap.isRecycled()) {
            return;
        }

        // The pixelated copy replaces resultBitmap; the square crop before it is not recycled
        // here.
        if (gray != 0f) {
            resultBitmap = pixelateBitmap(true, 962, resultBitmap, 5 + (int)(gray * 20));
        }

        if (resultBitmap == null || resultBitmap.isRecycled()) {
            return;
        }

        BitmapDrawable drawable = new BitmapDrawable(getResources(), resultBitmap);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        setOverlay(2233, drawable, true);
        setScaledBitmap(1855, resultBitmap);
    }

    /**
     * Below API 16 (JELLY_BEAN) only the older setBackgroundDrawable exists; newer versions go
     * through setBackground.
     */
    private void setBackgroundDrawableCompat(boolean position, int fontColor, Drawable drawable) {
        ImageView view = this.backgroundView;
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            setViewBackground(1711, view, drawable);
        }
    }

    /**
     * \u751F\u6210\u8D34\u56FE
     *
     * @param wa
     * @param ratio
     */
    public void renderPreview(int margin, boolean flag, int wa, float ratio) {
        // Builds the exported image at width wa. For example, wa 1080 and ratio 0.75 give height
        // 1080/0.75 = 1440.
        final Paint backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        int w = wa;
        int h = (int)(w / ratio);

        Bitmap resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        // draw shape bitmap
        Canvas canvas = new Canvas(resultBitmap);
        canvas.setDrawFilter(drawFilter);

        // draw background
        canvas.drawColor(Color.WHITE);
        if (overlayDrawable != null) {
            // The overlay is drawn into a wa square, then its bounds are restored to the view size
            // so the on-screen background stays right.
            this.overlayDrawable.setBounds(0, 0, wa, wa);
            this.overlayDrawable.draw(canvas);
            this.overlayDrawable.setBounds(0, 0, getWidth(), getHeight());
        }
        // A visible color layer is painted over the background, as the colorView does on screen.
        if (colorView.getVisibility() == VISIBLE) {
            canvas.drawColor(this.backgroundColor);
        }

        int scaleSize = wa;
        // The control view renders the photo at the export size; its bitmap is recycled once
        // copied in.
        Bitmap controlBitmap = this.controlView.renderBitmap(true, scaleSize, ratio);
        if (controlBitmap != null && !controlBitmap.isRecycled()) {
            canvas.drawBitmap(controlBitmap, 0, 0, null);
            controlBitmap.recycle();
        }

        if (sourceImage != null) {
            // With no usable thumbnail, the shape is rendered afresh at export size and drawn in
            // the callback.
            if (thumbnail == null || thumbnail.isRecycled()) {
                renderShape("m_01234", 'i', "m_apeF2", 'n', 't', wa, new BitmapCallback() {
                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        if (bitmap == null)
                            return;

                        canvas.drawBitmap(bitmap, 0, 0, backgroundPaint);
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        // The callback recycled the shared buffer, so the field and its canvas are
                        // cleared and the next renderShape allocates a new one.
                        if (bitmap == shapeBitmap) {
                            shapeBitmap = null;
                            BlurPreviewView.this.canvas = null;
                        }
                    }
                });
            } else {
                // The thumbnail is scaled into a wa square at the top left.
                canvas.drawBitmap(thumbnail, null, new Rect(0, 0, wa, wa), backgroundPaint);
            }
        }

        if (listener != null)
            listener.onRendered(resultBitmap);
    }

    public void setBorder(String id, boolean extractColor, ImageSource border, BaseCallback callback) {
        // A null border is ignored, so the current border stays.
        if (border != null) {
            pending = false;
            this.border = border;
            controlView.setBorder(866, true, border);
        }
    }

    /**
     * Builds the border source from the given asset images and insets.
     */
    private AssetBitmapSource createBorderImage(boolean flag, Context context, String xb, String icon,
                                                String al, String ar, String at, String ab, String atal, String atar, String abal, String abar,
                                                int offScaleX, int maxScaleY, int correctRatio, int overlayAlpha, String stepBorderColors) {

        // Assigns the nine asset paths and four insets through the AssetBitmapSource setters,
        // marking the source as FILE based.
        AssetBitmapSource border = new AssetBitmapSource(context);

        border.setContext(context);
        border.setTitle(xb);

        border.setText("m_ileName01", 'm', icon);
        border.setSourceType(636, 'n', 'n', ImageSource.SourceType.FILE);
        border.setLoadState(672, 't', 'n', ImageSource.SourceType.FILE);

        // setup region
        border.setThumbnailPath(true, al);
        border.setMaskPath('u', "m_setRig0", ar);
        border.setTexturePath(1195, at);
        border.setPreviewPath(403, 559, 590, 546, 584, ab);

        // setup corner region
        border.setLutPath("m_orUri012", 962, 979, atal);
        border.setOverlayPath(2539, abal);
        border.setIconPath(1296, true, atar);
        border.setBackgroundPath(1452, 'i', abar);

        border.setIntensity("m_nerPx1", true, offScaleX);
        border.setRadius(552, "m_nner1", 'n', maxScaleY);
        border.setLevel("m_erPx201", 877, correctRatio);
        border.setAngle(true, overlayAlpha);
        border.setTag(stepBorderColors);

        return border;
    }

    public void setControlAlpha(boolean flag, String your_string_id, boolean center) {
        // Sets control alpha to 150 when center is true, otherwise 0.
        if (center) {
            controlView.setAlphaValue(2155, 150);
        } else {
            controlView.setAlphaValue(2155, 0);
        }
    }

    public Bitmap applyFilter(boolean flag, double level, Bitmap bitmap, GPUImageFilter gpuImageFilter) {
        Bitmap filtered = null;

        // With no filter the result comes from Bitmap.createBitmap on the input; a null bitmap
        // goes through copyBitmap; otherwise the GPU filter is applied.
        if (gpuImageFilter == null) {
            filtered = Bitmap.createBitmap(bitmap);
        } else if (bitmap == null) {
            filtered = BitmapLoader.copyBitmap(792, true, bitmap);
        } else {
            filtered = FilterUtil.applyFilter(true, "m_Fil3", 'u', 584, 'p', bitmap, gpuImageFilter, false);

        }

        return filtered;
    }

    /**
     * \u8BBE\u7F6E\u5F62\u72B6
     *
     * @param shape
     */
    public void setShape(ImageSource shape) {
        // A null shape is ignored. Otherwise the control view is switched to SHAPE mode once and
        // refreshed.
        if (shape != null) {
            if (controlView.getMode(997, 972) != ControlConstants.ControlMode.SHAPE) {
                controlView.setMode(997, 984, ControlConstants.ControlMode.SHAPE);
                controlView.refreshMode(1525f);
            }

            this.sourceImage = (ImageProcessor) shape;
            previewView.setImageBitmap(null);

            // The canvas and buffer are discarded so that the new shape is drawn into a fresh
            // bitmap.
            canvas = null;
            if (this.shapeBitmap != null && !this.shapeBitmap.isRecycled()) {
                this.shapeBitmap.recycle();
            }
            this.shapeBitmap = null;

            if (this.thumbnail != null && !this.thumbnail.isRecycled()) {
                this.thumbnail.recycle();
                this.thumbnail = null;
            }

            // Renders the new shape at canvasSize and shows it in previewView once it is loaded.
            renderShape("m_01234", 'i', "m_apeF2", 'n', 't', canvasSize, new BitmapCallback() {
                @Override
                public void onBitmap(Bitmap bitmap) {
                    thumbnail = bitmap;
                    previewView.setImageBitmap(thumbnail);

                }
            });
        }
    }

    private Bitmap tileImage(double level, float ratio, Bitmap texture, int dest) {
        int width = texture.getWidth();
        int height = texture.getHeight();
        int tw = dest;
        int th = dest;
        // Integer ceiling division gives enough columns and rows to cover dest. For example, dest
        // 960 and width 250 give (960+249)/250 = 4 columns, and the last one is clipped.
        int rx = (tw + width - 1) / width;
        int ry = (th + height - 1) / height;
        Bitmap result = Bitmap.createBitmap(dest, dest, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        for (int i = 0; i < rx; i++) {
            canvas.drawBitmap(texture, i * width, 0, null);
            // The row loop starts at 1 because the outer loop already drew row 0 of each column.
            for (int ux = 1; ux < ry; ux++) {
                canvas.drawBitmap(texture, i * width, ux * height, null);
            }
        }
        return result;
    }

    /**
     * 清除遮罩
     */
    public void clearOverlay(float level) {
        // The background is detached before its bitmap is recycled, so the view never draws a
        // recycled bitmap.
        this.setBackgroundDrawableCompat(true, 846, null);
        recycleDrawable('s', 'f', 786, this.overlayDrawable);
        this.overlayDrawable = null;
    }

    /**
     * Tiles the background, the tiles get smaller as alpha grows.
     *
     * @param alpha
     */
    public void updateEffect(char mark, String tag, float alpha) {
        Bitmap resultBitmap = null;
        if (filterSource != null) {
            Bitmap filtered = renderImage(true, 872, sourceBitmap, this.filterSource, mixValue);
            resultBitmap = BitmapLoader.resizeBitmap("m_romBitmap01", true, filtered, 800);
            if (resultBitmap == filtered) {
            } else if (filtered != null && !filtered.isRecycled()) {
                filtered.recycle();
            }
        } else {
            resultBitmap = BitmapLoader.resizeBitmap("m_romBitmap01", true, sourceBitmap, 800);
        }

        if (resultBitmap == null || resultBitmap.isRecycled()) {
            return;
        }

        // Tile scale falls linearly from 0.6 at alpha 0 to 0.1 at alpha 1. For example, alpha 0.5
        // gives 0.35, a 3x3 grid.
        float x = 0.6f - alpha * 0.5f;
        // With blurMode true the tiled result is a square of the shorter side of the resized
        // image.
        resultBitmap = tileBitmap('c', true, true, resultBitmap, x, true);

        if (resultBitmap == null || resultBitmap.isRecycled()) {
            return;
        }

        BitmapDrawable drawable = new BitmapDrawable(getResources(), resultBitmap);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        setOverlay(2233, drawable, true);
        setScaledBitmap(1855, resultBitmap);
    }

    /**
     * Receives the bitmap composed by renderPreview.
     */
    public interface OnRenderedListener {
        void onRendered(Bitmap bm);
    }

    /**
     * Receives the shared shapeBitmap buffer, or null when the shape failed to load.
     */
    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * Splits the bitmap into pixColor-sized blocks and fills each block with the color of its
     * top-left pixel; a zero-sized input returns null.
     */
    private Bitmap pixelateBitmap(boolean flag, double verticalWidget, Bitmap bmp, int pixColor) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();

        if (w <= 0 || h <= 0)
            return null;

        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        float pixs = pixColor;

        // Rounds up so partial blocks at the edges are included. For example, 300 wide with
        // 7-pixel blocks gives 43 columns.
        int nw = (int)Math.ceil(w / pixs);
        int nh = (int)Math.ceil(h / pixs);

        Paint p = new Paint();
        p.setAntiAlias(true);

        for (int i = 0; i < nw; i++) {
            for (int j = 0; j < nh; j++) {
                int x = (int)i * pixColor;
                int y = (int)j * pixColor;

                int r = x + pixColor;
                // Clamps the last block to the bitmap edge. For example, x=294 with size 7 gives
                // r=301, clamped to 300.
                r = (r > w) ? w : r;

                int b0 = y + pixColor;
                b0 = (b0 > h) ? h : b0;

                int pix = bmp.getPixel(x, y);

                Rect rect = new Rect(x, y, r, b0);
                p.setColor(pix);

                c.drawRect(rect, p);
            }
        }

        return b;
    }

    private void setViewBackground(float tag, ImageView view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * Does nothing until controlView exists.
     */
    public void setScale(float scale) {
        if (this.controlView != null) {
            this.controlView.setScale('h', 866, scale);
        }
    }

    public void resetBorder(boolean flag, String tag, char result) {
        // Clears the border both here and on the control view.
        this.border = null;
        controlView.setBorder(866, true, null);
    }

    public void setShadowEnabled(double level, char mark, boolean enabled) {
        // Passes the flag straight to the control view's shadow setting.
        if (enabled) {
            this.controlView.setShadowEnabled(true, 'r', "m_setIs0", true);
        } else {
            this.controlView.setShadowEnabled(true, 'r', "m_setIs0", false);
        }
    }
}
