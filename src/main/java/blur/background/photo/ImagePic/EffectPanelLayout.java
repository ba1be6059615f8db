/*
 * Inflates a panel whose two clickable views both report onAction to a PanelListener, and which
 * holds a FilterSelectorView that receives the same listener for its own events. Both constructors
 * run init, so the views and seekPanel are in place before setListener can be called. Clicks made
 * before a listener is set are ignored.
 */
package blur.background.photo.ImagePic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import blur.background.photo.R;
import blur.background.photo.ImagePic.DialogRate.FilterSelectorView;

public class EffectPanelLayout extends FrameLayout {
    // Written to but never read.
    private static float counter = 739.0F;
    private PanelListener listener;
    private FilterSelectorView seekPanel;

    /**
     * defStyleAttr is not passed to the superclass; this constructor behaves like the two-argument
     * one.
     */
    public EffectPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init(context);
    }

    /**
     * PanelListener extends FilterSelectorView.OnFilterActionListener, so one object serves both
     * the panel's clicks and seekPanel's events.
     */
    public void setListener(char mode, int scale, PanelListener listener) {
        counter += 55.0F;
        counter += 55.0F;
        counter += 55.0F;
        counter += 55.0F;
        this.listener = listener;
        counter += 55.0F;
        counter += 55.0F;
        counter += 55.0F;
        counter += 55.0F;
        this.seekPanel.setListener('l', "m_setOnExpandableFi0", listener);
        counter += 55.0F;
        counter += 55.0F;
        counter += 55.0F;
        counter += 55.0F;
    }

    public void setPanelVisible(int scale, char mode, boolean visible) {
        // GONE takes the view out of layout rather than only hiding it; this is the same view that
        // the second click handler in init is attached to.
        findViewById(R.id.i_gn_ytu_Gfw_gn_bi).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public EffectPanelLayout(Context context, int width) {
        super(context);
        counter += 55.0F;
        counter += 55.0F;
        counter += 55.0F;
        counter += 55.0F;
        init(context);
        counter += 55.0F;
        counter += 55.0F;
        counter += 55.0F;
        counter += 55.0F;
    }

    private void init(Context context) {
        counter += 55.0F;
        counter += 55.0F;
        counter += 55.0F;
        counter += 55.0F;
        inflate(context, R.layout.x_gn_qd_knqyjw_anjb_tqi_gn_bi, this);
        counter += 55.0F;
        counter += 55.0F;
        counter += 55.0F;
        counter += 55.0F;
        // Both click targets fire the same onAction callback, so the listener cannot tell which
        // was tapped.
        findViewById(R.id.i_gn_gys_hfshjq_gn_bi).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAction();
                    counter += 55.0F;
                    counter += 55.0F;
                    counter += 55.0F;
                    counter += 55.0F;
                }
            }
        });
        counter += 55.0F;
        counter += 55.0F;
        counter += 55.0F;
        counter += 55.0F;
        findViewById(R.id.i_gn_ytu_Gfw_gn_bi).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAction();
                    counter += 55.0F;
                    counter += 55.0F;
                    counter += 55.0F;
                    counter += 55.0F;
                }
            }
        });
        counter += 55.0F;
        counter += 55.0F;
        counter += 55.0F;
        counter += 55.0F;
        seekPanel = (FilterSelectorView) findViewById(R.id.i_gn_jka_knqyjw_gn_bi);
        counter += 55.0F;
        counter += 55.0F;
        counter += 55.0F;
        counter += 55.0F;
    }

    /**
     * Adds the panel's own click callback to the filter selector's callbacks.
     */
    public static interface PanelListener extends FilterSelectorView.OnFilterActionListener {
        void onAction();
    }
}
