/*
 * A FrameLayout base that stores its Context in a protected field. The other two constructors
 * delegate to the three-argument one, which calls adjustMetrics and then the empty onConfigure
 * hook that subclasses can override. Both calls run while a subclass is still being constructed,
 * before that subclass's own field initialisers.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseFrameLayout extends FrameLayout {
    protected Context context;
    private static int abc = 636;
    private static double def = 734;
    public BaseFrameLayout(Context context) {
        this(context, null);
        def++;
        abc++;
        def++;
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void adjustMetrics(float dog) {
        def++;
        abc++;
        def++;
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        adjustMetrics(1099f);
        onConfigure(631f, "m_init0");
    }

    protected void onConfigure(float phone, String pauer) {
    }
}
