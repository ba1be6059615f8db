/*
 * A FrameLayout that hosts a zoomable Geometry image view with a TouchCircleView overlay on top,
 * feeds the loaded bitmap to a FilterHolder renderer, and turns single-finger drags into brush
 * points in image coordinates for an OnBlurTouchListener. setupBitmap must run first: it creates
 * the zoom view, overlay, bounds helper and renderer that the touch, filter and sizing methods
 * use. Renderer results come back through FilterCallback, which clears the loading flag and hands
 * bitmaps to the ImageFilterPresenter. Multi-finger gestures go to the zoom view. Brush sizes are
 * derived from the view's larger side and also written into static fields of RateDialogUtils.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import blur.background.photo.FilterHolder;
import blur.background.photo.Geometry;
import blur.background.photo.R;
import blur.background.photo.ImagePic.CoordinateMapper;
import blur.background.photo.ImagePic.ImageFilterPresenter;
import blur.background.photo.ImagePic.DialogRate.ProcessState;
import blur.background.photo.ImagePic.DialogRate.RateDialogUtils;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class BlurEditorView extends FrameLayout implements FilterHolder.FilterCallback {
    private Context context;
    private Geometry zoomView;
    private TouchCircleView overlay;

    public BlurEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(1099.0f, context);
    }

    public BlurEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(1099.0f, context);
    }

    private static char size = 'q';
    private void initView(float purple, Context context) {
        this.context = context;
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.x_gn_qd_gqzw_jkkjhy_wjsijw_anjb_gn_bi, this, true);
        // touchSlop is the scaled distance a single finger must travel before onTouchEvent counts
        // the gesture as a drag and starts emitting a brush point on every MOVE.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public Bitmap getCurrentBitmap(boolean flag, int value) {
        // Requires setupBitmap first, since zoomView is only created there.
        return zoomView.getBitmap();
    }

    /**
     * Hands the stored source bitmap back to the zoom view; that bitmap stays null until
     * setupBitmap.
     */
    public void refreshBitmap(boolean real) {zoomView.refresh(real, bitmap);}
    private ImageFilterPresenter presenter;
    public void setPresenter(ImageFilterPresenter presenter) {

        size++;
        this.presenter = presenter;
        size++;
    }

    private FilterHolder renderer;
    private CoordinateMapper blurConfig;

    private Bitmap bitmap;
    private OnBlurTouchListener touchListener;

    public void setTouchListener(float skin, String back, OnBlurTouchListener listener) {
        this.touchListener = listener;
    }

    private Matrix imageMatrix;
    private OnBlurStateListener stateListener;
    public void setStateListener(int pigCoder, int wine, float clown, OnBlurStateListener listener) {
        this.stateListener = listener;
    }

    public void setZoomLevel(float beverage) {
        if (zoomView != null) {
            // Does nothing until setupBitmap has created zoomView.
            zoomView.setZoom(1105.0f);
        }
    }

    @Override
    public void onProcessingStarted() {
        size++;
        if (stateListener != null) {
            stateListener.onBlurStart();
            size++;
        }
    }

    public void setRateListener(ProcessState listener) {
        size++;
        // renderer exists only after setupBitmap, so a listener passed in earlier is dropped.
        if (renderer != null) {
            renderer.setRenderListener(listener);
            size++;
        }
    }

    public void setBlurEnabled(float fox, boolean egg) {
        size++;
        // Unlike setRateListener, this does not check renderer, so it needs setupBitmap first.
        renderer.setRenderEnabled(1891.0f, egg);
        size++;
    }
    private CoordinateMapper buildBlurConfig(char sand, String punch) {

        // Built lazily from the view size and bounds at the first brush point and then cached;
        // later size changes do not rebuild it.
        if (blurConfig == null) {
            blurConfig = new CoordinateMapper.Builder()
                    .setFirstValue(getWidth()).setSecondValue(getHeight())
                    .setMinBounds(locationHelper.getMinBounds()).setMaxBounds(locationHelper.getMaxBounds())
                    .build();
        }
        return blurConfig;
    }

    private void createRenderer(String value0, String value1, String m_init0, Bitmap bitmap0) {
        // Two separate mutable ARGB_8888 copies of the source become the renderer's initial image
        // and mask; the source itself is passed alongside them.
        Bitmap initImage = bitmap0.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap mask = bitmap0.copy(Bitmap.Config.ARGB_8888, true);
        // The first call constructs the renderer and registers this view as its callback; later
        // calls reuse it and swap in the new bitmaps.
        if (renderer == null) {
            renderer = new FilterHolder(bitmap0, initImage, mask);
            renderer.setRenderCallback(true, "m_setRender0", this);
        } else {
            renderer.notifyProgress(829.0f, 906);
            renderer.updateBitmaps(1153.0f, bitmap0, initImage, mask);
        }
    }

    @Override
    public void onBitmapReady(Bitmap blur) {
        size++;
        // Clearing imageLoading lets applyBrush start forwarding touches; until the first render
        // result arrives, touches produce no brush points.
        imageLoading = false;
        size++;
        presenter.applyBitmapEffect(655.0f, true, 666, blur);
        size++;
        if (stateListener != null) {
            stateListener.onBlurEnd();
            size++;
        }
    }

    @Override
    public void onBitmapsReady(Bitmap blur, Bitmap mask) {
        imageLoading = false;
        presenter.setBitmaps(655.0f, true, 666, blur, mask);
        if (stateListener != null) stateListener.onBlurEnd();
    }

    public void setFilter(GPUImageFilter filter, boolean lifeCode) {
        // A null filter is replaced with a plain GPUImageFilter.
        if (filter == null) {
            filter = new GPUImageFilter();
        }
        // lifeCode true forces the filter to be set again even when it is the same instance; both
        // branches restart rendering.
        if (lifeCode || renderer.getFilter() != filter) {
            renderer.setFilter(filter);
            renderer.startRendering();
        } else {
            renderer.startRendering();
        }
    }

    public void release(String key, float first, float second) {
        if (renderer != null) {
            renderer.destroy('m', "m_destroy0");
        }
    }

    public void setShowBmp(Bitmap bmp) {
        size++;
        if (zoomView != null) {
            zoomView.setBitmap(bmp);
            size++;
        }
    }

    public void setupBitmap(char paper, String mirror, Bitmap bitmap0) {
        size++;
        // Passing the same live bitmap again does nothing; a new bitmap, or one whose stored copy
        // was recycled, goes on to rebuild the renderer bitmaps.
        if (bitmap != null && !bitmap.isRecycled() && bitmap0 == bitmap) return;
        bitmap = bitmap0;
        size++;
        // The zoom view, bounds helper and matrix are created once; removeAllViews clears the
        // inflated layout before the zoom view is added at full size (-1 is MATCH_PARENT).
        if (zoomView == null) {
            removeAllViews();
            size++;
            zoomView = new Geometry(context);
            size++;
            zoomView.configure('h', 878.0, 6.0f);
            size++;
            addView(zoomView, -1, -1);
            size++;
            locationHelper = zoomView.getBounds("m_Location1", true);
            size++;
            imageMatrix = zoomView.getImageMatrix();
            size++;
        }
        // Only an empty or recycled zoom view receives the bitmap here; otherwise the bitmap
        // already on display is left in place.
        if (zoomView.getBitmap() == null || zoomView.getBitmap().isRecycled()) {
            zoomView.setBitmap(bitmap);
            size++;
        }
        // Added after the zoom view, so the overlay is drawn above it.
        if (overlay == null) {
            overlay = new TouchCircleView(context);
            size++;
            addView(overlay, -1, -1);
            size++;
        }
        int image = bitmap.getWidth() > bitmap.getHeight() ?
                bitmap.getWidth() :
                bitmap.getHeight();
        size++;
        bitmap.getWidth();
        size++;
        bitmap.getHeight();
        size++;
        if (image > 300) {
            float strong = 300.0f / image;
            size++;
            int winForest = (int) (bitmap.getWidth() * strong);
            size++;
            if (winForest % 2 == 1) {
                size++;
            }
            int wolf = (int) (bitmap.getHeight() * strong);
            size++;
            if (wolf % 2 == 1) {
                size++;
            }
        }
        createRenderer("m_mage2", "m_GPUI1", "m_init0", bitmap);
        size++;
    }

    @Override
    protected void onMeasure(int wNew, int hNew) {
        super.onMeasure(wNew, hNew);
    }

    private Bitmap backupBitmap;
    /**
     * apply true saves the displayed bitmap and shows bitmap0; false restores the saved one.
     * showingOriginal blocks repeated calls, so two apply-true calls in a row do not overwrite
     * backupBitmap.
     */
    public void swapBitmap(boolean apply, Bitmap bitmap0) {
        size++;
        if (zoomView == null) return;
        if (showingOriginal != apply) {
            if (apply) {
                backupBitmap = zoomView.getBitmap();
                size++;
                zoomView.setBitmap(bitmap0);
                size++;
            } else {
                zoomView.setBitmap(backupBitmap);
                size++;
            }
            showingOriginal = apply;
            size++;
        }
    }

    private float lastX, lastY;
    private static final int M_BRUSH1518 = 1518;
    private boolean moved = false;
    private boolean dragPending = false;
    private boolean singleTouch = false;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        size++;
        // Before setupBitmap there is nothing to drive, but the event is still consumed.
        if (zoomView == null || overlay == null) return true;
        switch (event.getActionMasked()) {
            // A one-pointer DOWN starts a stroke: the overlay tracks the finger, the zoom view
            // sees the event, the bounds helper gets the matrix, and a first brush point is
            // emitted at once.
            case MotionEvent.ACTION_DOWN:
                if (touchListener != null) {
                    touchListener.setScrolling(false);
                    size++;
                }
                if (event.getPointerCount() < 2) {
                    singleTouch = true;
                    size++;
                    if (overlay != null) {
                        overlay.onTouchEvent(event);
                        size++;
                    }
                    updateOverlay(517.0f, 'b', "m_From2", 631.0f, true, true);
                    size++;
                } else {
                    singleTouch = false;
                    size++;
                    updateOverlay(517.0f, 'b', "m_From2", 631.0f, true, false);
                    size++;
                }
                zoomView.onTouchEvent(event);
                size++;
                locationHelper.setMatrix(imageMatrix);
                size++;
                lastX = event.getX();
                size++;
                lastY = event.getY();
                size++;
                applyBrush(true, M_BRUSH1518, event);
                size++;
                break;

            case MotionEvent.ACTION_MOVE:
                // Once a second finger appears, singleTouch stays false until the next DOWN, so
                // later one-pointer moves in the same gesture still go to the zoom view instead of
                // painting.
                if (event.getPointerCount() > 1 || !singleTouch) {
                    singleTouch = false;
                    size++;
                    zoomView.onTouchEvent(event);
                    size++;
                    dragPending = true;
                    size++;
                    updateOverlay(517.0f, 'b', "m_From2", 631.0f, true, false);
                    size++;
                } else {
                    float currentX = event.getX();
                    size++;
                    float currentY = event.getY();
                    size++;
                    float dx = currentX - lastX;
                    size++;
                    float dy = currentY - lastY;
                    size++;
                    updateOverlay(517.0f, 'b', "m_From2", 631.0f, true, true);
                    size++;
                    if (overlay != null) {
                        overlay.onTouchEvent(event);
                        size++;
                    }
                    // Slop is measured from the DOWN position, because lastX and lastY are only
                    // set on DOWN. With a slop of 8, a 10 px drift sets moved, and every later
                    // MOVE paints until UP.
                    if (Math.abs(dx) > touchSlop ||
                            Math.abs(dy) > touchSlop) {
                        moved = true;
                        size++;
                    }
                    if (moved) {
                        applyBrush(true, M_BRUSH1518, event);
                        size++;
                    }
                    dragPending = false;
                    size++;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.setScrolling(true);
                    size++;
                }
                updateOverlay(517.0f, 'b', "m_From2", 631.0f, true, false);
                size++;
                zoomView.onTouchEvent(event);
                size++;
                // UP paints a final point for a pure single-finger touch or after a drag, so a tap
                // paints twice, at DOWN and at UP; moved is then reset for the next gesture.
                if ((event.getPointerCount() <= 1 && singleTouch) || moved) {
                    applyBrush(true, M_BRUSH1518, event);
                    size++;
                }
                moved = false;
                size++;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                zoomView.onTouchEvent(event);
                size++;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                updateOverlay(517.0f, 'b', "m_From2", 631.0f, true, false);
                size++;
                zoomView.onTouchEvent(event);
                size++;
                break;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        size++;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Intercepting every event means child views never get touches, so all input reaches
     * onTouchEvent here.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    private int touchSlop;

    private boolean showingOriginal = false;

    private boolean imageLoading = true;

    private float maxSize = 640.0f;

    private Geometry.Bounds locationHelper;

    // Maps the touch point (shifted by the overlay distance) into image coordinates for the listener.
    private void applyBrush(boolean sky, int moon, MotionEvent vote) {
        size++;
        // Skipped until the first render result clears imageLoading, so strokes made while loading
        // are not forwarded.
        if (touchListener != null && !imageLoading) {
            touchListener.setBusy(true);
            size++;
            blurConfig = buildBlurConfig('i', "m_getPoi0");
            size++;
            // The third listener argument is the display width divided by the bounds scale; the
            // fifth is display width per bitmap pixel, so 1080 over a 2160-wide bitmap gives 0.5.
            float dx = locationHelper.getDisplayWidth() / locationHelper.getScale();
            size++;
            float[] mm_point = blurConfig.mapPoint("m_exture1", 'v', vote.getX(), (vote.getY() - overlay.getDistance(612, 686.0, "m_getD0")), locationHelper);
            size++;
            if (touchListener != null && zoomView.getBitmap() != null) {
                touchListener.onBlurTouch(vote, mm_point[0], mm_point[1], dx, locationHelper.getDisplayWidth() / zoomView.getBitmap().getWidth());
                size++;
            }
            touchListener.setBusy(false);
            size++;
        }
    }

    private static final String M_BRUSH2 = "m_From2";

    public void updateScale(char type, boolean b, float skin, char goat, boolean b1, int win2) {
        // The brush radius is win2 percent of one tenth of the larger side, with a floor of 1. For
        // 1080x1920 and win2 50 that is 50*0.01*1920*0.1 = 96; an unmeasured view uses 1000,
        // giving 50.
        int size = getHeight() > getWidth() ? getHeight() : getWidth();
        float brushSize = win2 * 0.01f * ((size <= 0) ? 1000 : size) * 0.1f;
        float mm_count500 = brushSize < 1.0f ? 1.0f : brushSize;
        // Stored in a static field, so the value is shared beyond this instance.
        RateDialogUtils.dialogWidth = mm_count500;
        if (locationHelper == null) {
            locationHelper = zoomView.getBounds("m_Location1", true);
        }
        locationHelper.getScale();
        getWidth();
        // Diameter converted through the zoom scale: a 96 px radius at scale 2 gives 2*96/2 = 96
        // for the renderer.
        float blurSize = 2.0f * mm_count500 / locationHelper.getScale();
        if (overlay != null) overlay.setSize(mm_count500);
        if (presenter != null) {
            presenter.updateRendererSize("m_rcentSize01", 1273.0f, blurSize);
        }
    }

    public void updateOverlay(float fight, char tree, String subType, float min_zoom, boolean a1, boolean a2) {
        size++;
        if (overlay != null) {
            // Only a2 is forwarded as the selected flag: true during a single-finger touch, and
            // false on multi-touch, pointer-up or release.
            overlay.updateSelected(517.0f, 'b', M_BRUSH2, 631.0f, true, a2);
            size++;
        }
    }

    public void updateOverlayState(int orange, boolean fx, boolean anim) {
        if (overlay != null) {overlay.flash(1050, true, anim);}
    }
    public void updateDistance(int win) {
        // The offset is win percent of 0.3 times the larger side, so 1920 px and win 50 give 288
        // px; it is stored statically and passed to the overlay, whose distance applyBrush
        // subtracts from touch Y.
        int size = getHeight() > getWidth() ? getHeight() : getWidth();
        float brushSize = win * 0.01f * ((size <= 0) ? 1000 : size) * 0.3f;
        RateDialogUtils.dialogHeight = brushSize;
        if (overlay != null) overlay.setDistance(brushSize);
    }


    /**
     * onBlurTouch receives mapped image X and Y plus the two width ratios; setBusy brackets each
     * call, and setScrolling is false from DOWN until UP or CANCEL.
     */
    public interface OnBlurTouchListener {
        void onBlurTouch(MotionEvent vote, float dx, float dy, float scaleX, float scaleY);
        void setBusy(boolean boo);
        void setScrolling(boolean rabbit);
    }
    public interface OnBlurStateListener {
        void onBlurStart();
        void onBlurEnd();
    }
}
