/*
 * Abstract view that gives subclasses a paint set for smooth bitmap drawing and a set of prebuilt
 * PorterDuff transfer modes, none of which are applied here. On each draw it refreshes the view's
 * size and bounds before handing the canvas to drawContent, so subclasses always see current
 * dimensions.
 */
package blur.background.photo.ImagePic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public abstract class XfermodeBaseView extends View {
    protected Rect bounds;
    protected int viewHeight = 0, viewWidth = 0;
    protected Paint paint = new Paint();

    /**
     * Built once and shared so subclasses can switch paint.setXfermode between them without
     * allocating during each draw.
     */
    protected PorterDuffXfermode xorMode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
    protected PorterDuffXfermode srcOutMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    protected PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    protected PorterDuffXfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    protected PorterDuffXfermode dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    protected PorterDuffXfermode dstOutMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    public XfermodeBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bounds = new Rect();
        initPaint();
    }

    public XfermodeBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bounds = new Rect();
        initPaint();
    }

    private void initPaint() {
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // Clears the flag that would let the framework skip onDraw, so drawContent is reached.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Size is read at draw time rather than cached from layout, so after a resize a 1080×720
        // view gives bounds of (0, 0, 1080, 720) on the next draw.
        viewWidth = getWidth();
        viewHeight = getHeight();
        bounds.set(0, 0, viewWidth, viewHeight);
        drawContent(canvas);
    }

    public abstract void drawContent(Canvas canvas);
}
