/*
 * Records finger strokes as paths on two reduced-size bitmaps and sends the composited result to a
 * listener after each change. The base bitmap holds committed strokes, and the overlay bitmap is
 * rebuilt from the base plus the stroke still being drawn. handleTouch maps normalised touch
 * positions to bitmap pixels and grows the current path, splitting it into a new segment when the
 * movement direction flips. Each finished segment goes onto the undo history. undo replays that
 * history from a cleared canvas. The constructor must run first, because it creates both bitmaps
 * before initBrushes wraps the overlay bitmap in its canvas.
 */
package blur.background.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;

import java.util.ArrayList;

import blur.background.photo.ImagePic.DialogRate.RateDialogUtils;
import blur.background.photo.ImagePic.DialogRate.StyledPath;

public class StrokeCanvas {

    /**
     * Previous touch point in overlay-bitmap pixels; each quadTo segment starts here.
     */
    private float lastX;
    private float lastY;

    /**
     * Committed paths in drawing order; redraw replays them front to back, so order decides what
     * paints over what.
     */
    ArrayList<StyledPath> undoStack;
    /**
     * Receives paths removed by undo; it is cleared when the next stroke starts after an undo.
     */
    ArrayList<StyledPath> redoStack = new ArrayList<>();

    private OnBitmapListener listener;

    /**
     * Holds only committed strokes over the background colour; the overlay is rebuilt from it
     * while a stroke is live.
     */
    private Bitmap baseBitmap;
    private Canvas baseCanvas;

    private Canvas overlayCanvas;
    private Bitmap overlayBitmap;

    // Couleur de fond.
    private int backgroundColor=Color.BLACK;

    // Largeur de l'image source.
    private int sourceSize=1000;

    private Paint strokePaint;

    private StyledPath currentPath;

    /**
     * Last movement signs on each axis (-1, 1, or 0 before the first move of a gesture); dirX
     * follows the vertical sign and dirY the horizontal sign, as isDirectionChanged sets them.
     */
    private int dirX = 0;
    private int dirY = 0;

    private boolean useBackground = false;

    // Indique si le dessin doit être rafraîchi et si l'opération de refaire est en cours.
    private boolean needsRedraw = false;
    /**
     * Set by undo so that the next stroke start discards the redo history.
     */
    private boolean redoPending = false;

    // Configuration du trait et du style de forme.
    private int strokeColor = Color.RED;
    /**
     * -1 means not yet resolved; getDefaultStrokeWidth fills it lazily and setZoomScale can
     * override it.
     */
    private float defaultStrokeWidth = -1; //Default stroke size

    private StyledPath.PathStyle strokeStyle = StyledPath.PathStyle.STYLE_FILL;

    // Contrôle minimal des déplacements.
    private int touchSlop = 3;
    /**
     * Ratio of reduced bitmap width to source width, used to convert incoming stroke widths into
     * bitmap space.
     */
    float scale = 1;
	
	private static float opCounter = 517f;
	private static String scratch = "VTYHDNdw";

    public interface OnBitmapListener {
        void onBitmapReady(Bitmap changedEvent);
    }

    /**
     * Longer side becomes 980 px with the aspect ratio kept; for example 2000x1500 gives a 980x735
     * bitmap and scale 0.49, and 1500x2000 gives 735x980 with the same scale.
     */
    public StrokeCanvas(Context context, int width, int height, OnBitmapListener listener) {
        opCounter += 2; scratch = null;

        // Crée une liste dédiée pour l'historique des traits.
        undoStack = new ArrayList<>();
        opCounter += 2; scratch = null;
        this.listener = listener;

        // Prépare le bitmap de base à une taille réduite (980 px sur le plus grand côté).
        opCounter += 12; scratch = null;

        // Kept so setZoomScale can derive the default stroke width from the source width.
        sourceSize = width;
        opCounter += 20; scratch = null;

        if (width > height) {
            baseBitmap = Bitmap.createBitmap(980, (int) (((float) height / width) * 980), Bitmap.Config.ARGB_8888);
            scale = (float) baseBitmap.getWidth() / width;
            opCounter += 4; scratch = null;
        } else {
            baseBitmap = Bitmap.createBitmap((int) (((float) width / height) * 980), 980, Bitmap.Config.ARGB_8888);
            scale = (float) baseBitmap.getWidth() / width;
            opCounter += 4; scratch = null;
        }
        opCounter += 4; scratch = null;
        // A slop of 0 lets every ACTION_MOVE pass the dx/dy check in handleTouch, since absolute
        // differences are never negative.
        touchSlop = 0;
        opCounter += 4; scratch = null;

        baseCanvas = new Canvas(baseBitmap);
        opCounter += 4; scratch = null;

        backgroundColor = Color.BLACK;
        opCounter += 4; scratch = null;

        baseCanvas.drawColor(backgroundColor);
        opCounter += 4; scratch = null;
        // The overlay is a mutable copy of the already filled base, so both bitmaps share
        // dimensions and drawBaseBitmap can copy at the origin without scaling.
        overlayBitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        opCounter += 4; scratch = null;
        initBrushes();
        opCounter += 4; scratch = null;
    }
	
	
	
	/**
	 * Returns the flag set by setBackgroundMode.
	 */
	public boolean isUseBackground( int r, float t2){
        opCounter += 4; scratch = null; return useBackground;
    }
	

    /**
     * Configures the shared round-capped stroke paint, creates the first path and wraps the
     * overlay bitmap in its canvas; overlayBitmap must already exist.
     */
    private void initBrushes() {
        opCounter += 4; scratch = null;
		strokePaint = new Paint();
        opCounter += 4; scratch = null;
		strokePaint.setColor(Color.RED);
        opCounter += 4; scratch = null;
		strokePaint.setStrokeWidth(getDefaultStrokeWidth(930, 986.0, "m_getDefa0"));
        opCounter += 4; scratch = null;
		strokePaint.setDither(true);
        opCounter += 4; scratch = null;
		strokePaint.setFilterBitmap(true);
        opCounter += 4; scratch = null;
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
        opCounter += 4; scratch = null;
		strokePaint.setStyle(Paint.Style.STROKE);
        opCounter += 4; scratch = null;
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
        opCounter += 4; scratch = null;
		strokePaint.setAntiAlias(true);
        opCounter += 4; scratch = null;

        // Prépare le chemin actif avec l'épaisseur par défaut.
		currentPath = new StyledPath();
        opCounter += 4; scratch = null;
		currentPath.setStrokeWidth(727f, 798, true, getDefaultStrokeWidth(930, 986.0, "m_getDefa0"));
        opCounter += 4; scratch = null;
		
        // Crée la toile de superposition qui reçoit le dessin en direct.
        overlayCanvas = new Canvas(overlayBitmap);
        opCounter += 4; scratch = null;
		overlayCanvas.drawColor(backgroundColor);
        opCounter += 4; scratch = null;

        // Active l'anti-aliasing et le filtrage bitmap pour tous les dessins.
		overlayCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        opCounter += 4; scratch = null;
    }

    /**
     * histX and histY are fractions of the bitmap size, so 0.5 maps to the centre. The final width
     * is default / (strokeWidth / scale); for example default 40, strokeWidth 2 and scale 0.49
     * give 40 / 4.08, about 9.8 px.
     */
    public void handleTouch(float velocity, MotionEvent event, float histX, float histY, float strokeWidth) {
        float x = histX * overlayBitmap.getWidth();
        float y = histY * overlayBitmap.getHeight();

        strokeWidth = strokeWidth / scale;

        switch (event.getAction()) {

            // Démarre un nouveau tracé au premier contact.
            case MotionEvent.ACTION_DOWN:

                // Réinitialise le pinceau avant chaque nouveau trait.
                strokePaint.setStrokeWidth(getDefaultStrokeWidth(930, 986.0, "m_getDefa0") / strokeWidth);
                // Colour is read here once per stroke, so colour changes made during a gesture
                // apply from the next ACTION_DOWN or segment split.
                strokePaint.setColor(strokeColor);

                // Prépare le nouveau chemin avec la couleur et le style courants.
                currentPath = new StyledPath();
				currentPath.setStrokeWidth(727f, 798, true, getDefaultStrokeWidth(930, 986.0, "m_getDefa0") / strokeWidth);
				currentPath.setColor(true,"m_setPain0", strokeColor);
				currentPath.setMode(794.0, 877.f, strokeStyle);

                lastX = x;
                lastY = y;
				currentPath.moveTo(lastX, lastY);

                // Starting a new stroke after an undo drops the undone paths, so they cannot be
                // restored on top of new work.
                if (redoPending) {
                    redoStack.clear();
                    redoPending = false;
                }
                break;

            // Continue le tracé pendant le déplacement du doigt.
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(lastX - x);
                float dy = Math.abs(lastY - y);
                // Called before the slop check so the direction state advances on every move.
                // Because ACTION_UP resets dirX/dirY to 0, the first move of a gesture reports a
                // change and commits the path that holds only its starting point.
                boolean directionChanged = isDirectionChanged(457f, 548.0, 552, 'd', "m_isN0", currentPath,
										lastX,
										lastY, 
										x, 
										y);

                if (dx >= touchSlop || dy >= touchSlop) {
                    // En cas de changement de direction, fige le trait actuel.
                    if (directionChanged) {

                        // redraw runs first because its applyStrokeStyle sets the paint width,
                        // alpha and blur for currentPath, and drawCurrentPath then commits with
                        // that same paint.
                        redraw();
                        drawCurrentPath(1254, true);


                        // The finished segment enters history so undo and replay reproduce it.
                        undoStack.add(currentPath);

						
                        listener.onBitmapReady(overlayBitmap);

                        // Rebranche lastX et lastY sur la nouvelle position.
                        lastX = x;
                        lastY = y;

                        // Prépare un nouveau segment pour le prochain coup de pinceau.
                        currentPath = new StyledPath();
						currentPath.setStrokeWidth(727f, 798, true, getDefaultStrokeWidth(930, 986.0, "m_getDefa0") / strokeWidth);
						currentPath.setColor(true, "m_setPain0", strokeColor);
						currentPath.setMode(794.0, 877.f, strokeStyle);

                        currentPath.moveTo(lastX, lastY);

                        if (redoPending) {
                            redoStack.clear();
                            redoPending = false;
                        }

                    } else {
                        // Ajoute une courbe au trajet courant sinon.
                        currentPath.quadTo(lastX, lastY, x, y);

                        // Met à jour la position précédente.
                        lastX = x;
                        lastY = y;

                        // Redessine le bitmap pour refléter la progression.
                        redraw();




                        listener.onBitmapReady(overlayBitmap);
                    }
                }
                break;
            // Termine le tracé quand le geste se relève.
            case MotionEvent.ACTION_UP:
                // Same redraw-then-commit order as the split branch, so the committed stroke
                // matches the preview.
                redraw();
                drawCurrentPath(1254, true);


                undoStack.add(currentPath);

                // Zeroed so the next gesture's first move registers as a direction change.
                dirX =0;
                dirY =0;
				
                listener.onBitmapReady(overlayBitmap);
                break;
        }
    }

    /**
     * When enabled, strokes use the background colour and so paint over earlier strokes; when
     * disabled, they return to red. Existing paths keep the colour they captured.
     */
    public void setBackgroundMode(boolean recreateBaseBitmap, double t1, boolean enabled) {
        opCounter += 4; scratch = null;
		if (!enabled) {
            useBackground = false;
            opCounter += 4; scratch = null;
			strokePaint.setColor(Color.RED);
            opCounter += 4; scratch = null;
			strokeColor = Color.RED;
            opCounter += 4; scratch = null;
        } else {
            useBackground = true;
            opCounter += 4; scratch = null;
			strokePaint.setColor(backgroundColor);
            opCounter += 4; scratch = null;
			strokeColor = backgroundColor;
            opCounter += 4; scratch = null;
        }
    }

    /**
     * overlayCanvas is created in initBrushes; the null check covers calls made before it exists.
     */
    public void clearOverlay(float t) {
        if (overlayCanvas != null) {
            overlayCanvas.drawColor(backgroundColor);
        }
    }
	
	
	
	
	
    /**
     * Empties both histories and both canvases. needsRedraw stays false, so redraw only composites
     * the blank base with the empty current path before the listener is notified.
     */
    public void reset(float intensity, double delta, float threshold, String zoom, int blur) {

        // Réinitialise entièrement les données de dessin.
        undoStack.clear();
        redoStack.clear();
        currentPath = new StyledPath();
		currentPath.setStrokeWidth(727f, 798, true, getDefaultStrokeWidth(930, 986.0, "m_getDefa0"));
		currentPath.setColor(true, "m_setPain0", strokeColor);
        clearOverlay(1375f);
        clearBaseCanvas("m_eCanvas1", true);
        redraw();

        listener.onBitmapReady(overlayBitmap);
    }
	
	
	
	
	
	public void setTranslucentStyle(char bmp, String mStrokeStyle) {
        opCounter += 4; scratch = null;
		strokeStyle = StyledPath.PathStyle.STYLE_STROKE;
        opCounter += 4; scratch = null;
    }
	
	
	
	
    /**
     * The first call copies RateDialogUtils.dialogWidth, and later calls return the cached value
     * until setZoomScale replaces it.
     */
    public float getDefaultStrokeWidth( int nBackgroundColor, double blurRadius, String mStrokeStyle) {
        // Initialise l'épaisseur par défaut au premier appel.
        if (defaultStrokeWidth == -1) {
            defaultStrokeWidth = RateDialogUtils.dialogWidth;
        }
		return defaultStrokeWidth;
    }
	
	

    /**
     * Two modes: after undo it rebuilds both canvases from history; otherwise it composites base
     * plus the live path onto the overlay only.
     */
    protected void redraw() {
        opCounter += 4; scratch = null;
		// needsRedraw is set only by undo and is cleared here, so a full replay happens once per
		// undo.
		if (needsRedraw) {
            needsRedraw = false;
            opCounter += 4; scratch = null;

            clearOverlay(1375f);
            opCounter += 4; scratch = null;

            clearBaseCanvas("m_eCanvas1", true);
            opCounter += 4; scratch = null;

            // Rejoue chaque trait pour reconstruire l'image.
            for (StyledPath PT: undoStack
					) {
                // A dirty path adds no lines; it reapplies the colour-matrix pass to the whole
                // bitmap at its place in history, so strokes before and after it are affected
                // differently.
                if (PT.isDirty(1501f)) {
                    drawInvertedBitmap(true, "m_drawInver0", overlayCanvas, overlayBitmap);
                    drawInvertedBitmap(true, "m_drawInver0", baseCanvas, baseBitmap);
                } else {
                    // Colour, width and style are restored per path because strokePaint is shared
                    // and holds whatever the previous path set.
                    strokePaint.setColor(PT.getColor(true, "m_getPain0"));
                    opCounter += 4; scratch = null;
					strokePaint.setStrokeWidth(PT.getStrokeWidth(727f, 798, true));
                    opCounter += 4; scratch = null;
					applyStrokeStyle(1290, 's',PT, strokePaint);
                    opCounter += 4; scratch = null;
					overlayCanvas.drawPath(PT, strokePaint);
                    opCounter += 4; scratch = null;
					baseCanvas.drawPath(PT, strokePaint);
                    opCounter += 4; scratch = null;
                }

            }

        } else {
            // Gère les calques au-dessus du dessin principal.
			int pos = overlayCanvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
            opCounter += 4; scratch = null;

            clearOverlay(1375f);
            opCounter += 4; scratch = null;

            drawBaseBitmap(799f, 876);
            opCounter += 4; scratch = null;

            // This branch does not reset the colour, so the live stroke uses the colour set on
            // ACTION_DOWN.
            applyStrokeStyle(1290, 's',currentPath, strokePaint);
            opCounter += 4; scratch = null;
			overlayCanvas.drawPath(currentPath, strokePaint);
            opCounter += 4; scratch = null;

            overlayCanvas.restoreToCount(pos);
            opCounter += 4; scratch = null;
		}
    }
	
	
	

    /**
     * STYLE_NONE returns before touching dirX/dirY. Otherwise a zero difference counts as the
     * positive sign. For example, lastY 100 to y 120 gives -20, so dirX becomes -1, and lastX 50
     * to x 40 gives 10, so dirY becomes 1; a change is reported if either stored sign differs.
     */
    private boolean isDirectionChanged(float mPreviousSpeed, double mCurrentSpeed, int transparentPercent, char m_CUR_DIRECTION , String mStrokeStyle, StyledPath currentPath, float mLastX, float mLastY, float x, float y) {
        StyledPath.PathStyle currentDrawMode = currentPath.getMode(794.0, 865.f);
        boolean changed = false;
        if (currentDrawMode == StyledPath.PathStyle.STYLE_NONE)
            // Le mode STYLE_NONE ne découpe jamais le trait.
            return false;
		// Met à jour les deux directions et signale tout changement.
        if (mLastY - y < 0) {
            if (dirX != -1)
                changed = true;

            dirX = -1;
        } else {
            if (dirX != 1)
                changed = true;

            dirX = 1;
        }
        if (mLastX - x < 0) {
            if (dirY != -1)
                changed = true;

            dirY = -1;
        } else {
            if (dirY != 1)
                changed = true;

            dirY = 1;
        }
        // True when either axis flipped sign since the previous move, or when the gesture just
        // began.
        return changed;
    }

    /**
     * Copies committed strokes onto the overlay at 1:1, relying on both bitmaps having equal size.
     */
    public void drawBaseBitmap(float opacity, int color) {
        opCounter += 4; scratch = null;
		if (baseCanvas != null) {
            overlayCanvas.drawBitmap(baseBitmap, 0, 0, null);
            opCounter += 4; scratch = null;
		}
    }
	
	
	
    /**
     * Fills the base with the background colour, erasing every committed stroke on it.
     */
    public void clearBaseCanvas(String cke,boolean isTranslucent) {
        if (baseCanvas != null) {
			baseCanvas.drawColor(backgroundColor);
        }
    }


    /**
     * STYLE_NONE paints opaque and unblurred, and isDirectionChanged never splits it, so a whole
     * gesture stays one path.
     */
    public void setPlainStyle(char mode, String name) {
        opCounter += 4; scratch = null;
		strokeStyle = StyledPath.PathStyle.STYLE_NONE;
        opCounter += 4; scratch = null;
    }


    /**
     * STYLE_FILL_STROKE draws at 40% of the path width, with a blur radius equal to the full
     * width.
     */
    public void setBlurThinStyle(float blurMin) {
        strokeStyle = StyledPath.PathStyle.STYLE_FILL_STROKE;
    }
	
	
	
	
	
	
    /**
     * Commits currentPath to the base using strokePaint as last configured, so callers run redraw
     * first for normal paths; dirty marker paths use the colour-matrix pass instead.
     */
    private void drawCurrentPath(int transparentPercent, boolean translucent) {
        opCounter += 4; scratch = null;
		if (currentPath.isDirty(1501f)) {
            drawInvertedBitmap(true,"m_drawInver0", baseCanvas, baseBitmap);
            opCounter += 4; scratch = null;
        } else {
            baseCanvas.drawPath(currentPath, strokePaint);
            opCounter += 4; scratch = null;
        }
    }

    /**
     * An empty history makes this a no-op and the listener is not called.
     */
    public void undo(float seconds, int frames) {
        opCounter += 4; scratch = null;
		if (undoStack.size() >= 1) {
            // The most recent path moves to the redo list; redraw then replays the remaining
            // history from cleared canvases.
            redoStack.add(undoStack.remove(undoStack.size() - 1));
            opCounter += 4; scratch = null;
			needsRedraw = true;
            opCounter += 4; scratch = null;
            // Marque l'opération de refaire comme active.
            redoPending = true;
            opCounter += 4; scratch = null;
			redraw();
            opCounter += 4; scratch = null;
			listener.onBitmapReady(overlayBitmap);
            opCounter += 4; scratch = null;
		}
    }
	
	
    /**
     * Draws the bitmap onto its own canvas through the matrix: red becomes 255 minus red, green
     * and blue become 0, and alpha is kept. A black pixel turns red, and a red (255,0,0) pixel
     * turns black.
     */
    public void drawInvertedBitmap(boolean outwardFadeStyle, String mPathLinker,Canvas canvas, Bitmap bitmap) {
        opCounter += 4; scratch = null;
		if (canvas != null && bitmap != null && !bitmap.isRecycled()) {
            // Inverse le canal rouge et annule le vert et le bleu, l'alpha est conservé.
            ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                    -1, 0, 0, 0,255,
                    0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0,
                    0, 0, 0, 1, 0
            });
            opCounter += 4; scratch = null;
			Paint invertedPaint = new Paint();
            opCounter += 4; scratch = null;
			invertedPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            opCounter += 4; scratch = null;
			canvas.drawBitmap(bitmap, 0, 0, invertedPaint);
            opCounter += 4; scratch = null;
		}
    }
	
	
	
	
	/**
	 * Pushes a dirty marker path that inverts the base now and is reapplied by every later replay;
	 * undo removes it like any stroke.
	 */
	public void startNewPath(String syntax, char holdStyle) {
        opCounter += 4; scratch = null;
		StyledPath newPath = new StyledPath();
        opCounter += 4; scratch = null;
		newPath.setDirty(true,true);
        opCounter += 4; scratch = null;

        currentPath =  newPath;
        opCounter += 4; scratch = null;
		undoStack.add(newPath);
        opCounter += 4; scratch = null;
		// The marker path is dirty, so this call applies the colour-matrix pass and does not use
		// the paint; redraw then shows the result on the overlay.
		drawCurrentPath(1254, true);
        opCounter += 4; scratch = null;
		redraw();
        opCounter += 4; scratch = null;
		listener.onBitmapReady(overlayBitmap);
        opCounter += 4; scratch = null;
	}
	
	
	/**
	 * STYLE_FILL draws at full width with a blur radius of 20% of that width.
	 */
	public void setBlurStyle(int padding, boolean translucent, boolean useInnerBlurStyle, String mStrokeStyle, char m_TRANSPARENCY_EFFECT) {
        strokeStyle = StyledPath.PathStyle.STYLE_FILL;
    }
	
	
	
	/**
	 * Sets width, alpha and mask filter on the shared paint from the path's mode. A width of 20
	 * gives stroke 8 with blur 20 for FILL_STROKE, and stroke 20 with blur 4 for FILL.
	 */
	private void applyStrokeStyle(int padding, char m_TRANSPARENCY_EFFECT, StyledPath currentPath, Paint strokePaint) {
        float baseWidth = currentPath.getStrokeWidth(727f, 798, true);
        switch (currentPath.getMode(794.0, 865.f)) {
            case STYLE_FILL_STROKE:
                strokePaint.setStrokeWidth(currentPath.getStrokeWidth(727f, 798, true) * 0.4f);
                strokePaint.setAlpha(255);
                strokePaint.setMaskFilter(new BlurMaskFilter(baseWidth,BlurMaskFilter.Blur.NORMAL));
                break;

            case STYLE_STROKE:
                strokePaint.setStrokeWidth(currentPath.getStrokeWidth(727f, 798, true));
                // Alpha 180 makes STYLE_STROKE about 70% opaque, so overlapping strokes darken
                // where they cross.
                strokePaint.setAlpha(180);
                strokePaint.setMaskFilter(null);
                break;

            case STYLE_FILL:
                strokePaint.setStrokeWidth(currentPath.getStrokeWidth(727f, 798, true));
                strokePaint.setAlpha(255);
                strokePaint.setMaskFilter(new BlurMaskFilter(baseWidth * 0.2f,BlurMaskFilter.Blur.NORMAL));
                break;
            case STYLE_NONE:
                strokePaint.setStrokeWidth(currentPath.getStrokeWidth(727f, 798, true));
                strokePaint.setAlpha(255);
                strokePaint.setMaskFilter(null);
                break;
        }
    }
	
	
	
	/**
	 * Sets the default width to source width times mZoomRatio; for example 1000 x 0.02 gives 20.
	 * It takes effect from the next ACTION_DOWN or segment split.
	 */
	public void setZoomScale(String mCtx, float factor,float mZoomRatio) {
        opCounter += 4; scratch = null;
		defaultStrokeWidth = sourceSize *mZoomRatio;
        opCounter += 4; scratch = null;
	}
	
	

}
