/*
 * Clips an image view to a rounded rectangle before the image is drawn, with the corner radius
 * taken from a dimension resource and the view size recorded at each layout.
 */
package blur.background.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedImageView extends AppCompatImageView {

    float cornerRadius;
    float viewWidth;
    float viewHeight;

    public RoundedImageView (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
    }

    public RoundedImageView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Canvas.clipPath needs software rendering on hardware-accelerated views below API 18.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        //圆角半径
        cornerRadius = context.getResources().getDimension(R.dimen.v_gn_nrlanjb_htwsjw_inrjs_gn_bi);
    }

    @Override
    protected void onDraw (Canvas canvas) {


        // Clipping is skipped until both sides exceed the radius, which also covers the 0x0 size
        // before the first layout.
        if (viewWidth > cornerRadius && viewHeight > cornerRadius) {
            Path path = new Path();

            // Corners are quadratic curves whose control point is the true corner. Example with
            // radius 16 on a 100x60 view: the top edge runs from (16,0) to (84,0), then curves to
            // (100,16).
            path.moveTo(cornerRadius, 0);
            path.lineTo(viewWidth - cornerRadius, 0);
            path.quadTo(viewWidth, 0, viewWidth, cornerRadius);
            path.lineTo(viewWidth, viewHeight - cornerRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);
            path.lineTo(cornerRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);
            path.lineTo(0, cornerRadius);
            path.quadTo(0, 0, cornerRadius, 0);

            canvas.clipPath(path);
        }


        super.onDraw(canvas);
    }
}
