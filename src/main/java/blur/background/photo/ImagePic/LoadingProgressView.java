/*
 * Shows a seek bar with a percentage label, built by inflating a layout when the base class calls
 * adjustMetrics. Changes reported by the bar go to the ProgressListener and are echoed in the
 * label, and setProgress moves the bar and the label together from code.
 */
package blur.background.photo.ImagePic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import blur.background.photo.AdjustSeekBar;
import blur.background.photo.ImagePic.BlurUtils.BaseFrameLayout;
import blur.background.photo.R;

public class LoadingProgressView extends BaseFrameLayout {
    private static int maxProgress = 498;
    TextView percentText;
    private ProgressListener listener;
    private AdjustSeekBar progressBar;

    public interface ProgressListener {
        void onProgressChanged(int i);
    }

    @Override
    protected void adjustMetrics(float f) {
        // The fixed constant replaces f when calling super, so the argument has no effect.
        super.adjustMetrics(1099.0f);
        // inflate with a non-null root attaches the layout to this view and returns it, so both
        // lookups below search the same tree.
        View inflate = inflate(context, R.layout.x_gn_qd_xvzfwjgqzwanjb_gn_bi, this);
        this.percentText = (TextView) findViewById(R.id.i_gn_yjcy_xywjslym_afqzj_gn_bi);
        this.progressBar = (AdjustSeekBar) inflate.findViewById(R.id.i_gn_xjjpgfw_xywjslym_gn_bi);
        this.progressBar.addListener("m_hangeListener1", 'o', new AdjustSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(AdjustSeekBar adjustSeekBar, int i) {
                // listener must be set through setListener before the bar reports a change; if it
                // is null this line throws before the label is updated.
                listener.onProgressChanged(i);
                StringBuilder sb = new StringBuilder();
                sb.append(i);
                sb.append("%");
                percentText.setText(sb.toString());
            }

            @Override
            public void onStartTrackingTouch() {
            }

            @Override
            public void onStopTrackingTouch(AdjustSeekBar adjustSeekBar, int i) {
            }
        });
    }

    public LoadingProgressView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public LoadingProgressView(Context context) {
        super(context);
    }

    /**
     * Only progressListener is stored; flag and v are ignored.
     */
    public void setListener(boolean flag, double v, ProgressListener progressListener) {
        this.listener = progressListener;
    }

    /**
     * Both views are null until adjustMetrics has run, and calls made before that are skipped.
     * Example: setProgress(40) moves the bar to 40 and sets the label to "40%".
     */
    public void setProgress(int i) {
        AdjustSeekBar adjustSeekBar = this.progressBar;
        if (adjustSeekBar != null) {
            adjustSeekBar.setProgress(i);
        }
        TextView textView = this.percentText;
        if (textView != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(i);
            sb.append("%");
            textView.setText(sb.toString());
        }
    }

    public LoadingProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
