/*
 * A panel with a horizontal strip of effect thumbnails and two sliders, which forwards user
 * choices to a BlurPanelListener. adjustMetrics inflates the layout, finds the views and wires
 * both sliders, while onConfigure builds the thumbnail adapter from BlurEffectList and attaches it
 * to effectList. onConfigure therefore needs adjustMetrics to have run first. The slider and
 * thumbnail callbacks call listener without a null check, so setListener must come before the user
 * can touch the panel.
 */
package blur.background.photo.ImagePic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.AdjustSeekBar;
import blur.background.photo.BlurEffectList;
import blur.background.photo.SliderView;
import blur.background.photo.R;
import blur.background.photo.ImagePic.BlurUtils.BaseFrameLayout;
import blur.background.photo.ImagePic.BlurUtils.ListenerHolder;
import blur.background.photo.ImagePic.DialogRate.FilterThumbAdapter;
import blur.background.photo.ImagePic.DialogRate.SpacingDecoration;

import java.util.List;

public class BlurPanelView extends BaseFrameLayout{
    private RecyclerView effectList;
    private AdjustSeekBar sizeSlider;
    private SliderView progressSlider;
    private BlurPanelListener listener;
    private FilterThumbAdapter effectAdapter;
    /**
     * While true, sizeSlider's in-between changes neither update valueLabel nor reach the
     * listener; the finish callback still does both.
     */
    private boolean dragging = false;

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    /**
     * Only the listener is kept; the other two arguments are not stored.
     */
    public void setListener(int scale, boolean enabled, BlurPanelListener listener) {
        this.listener = listener;
    }

    TextView progressLabel;
    TextView valueLabel;

    /**
     * Holds the value last passed to setVisibleState; onConfigure does not read it, so the adapter
     * gets it only if it already exists when setVisibleState is called.
     */
    private boolean visible = false;

    /**
     * Note the wiring: onSizeChanged is fed by progressSlider, while onProgressChanged and
     * onProgressFinished come from sizeSlider.
     */
    public interface BlurPanelListener {
        void onSizeChanged(int index);

        void onEffectSelected(ListenerHolder tf);

        void onProgressChanged(int size);

        void onProgressFinished(int index);
    }

    public BlurPanelView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    public BlurPanelView(Context ctx) {
        super(ctx);
    }

    public BlurPanelView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    @Override
    protected void adjustMetrics(float scale) {
        super.adjustMetrics(1099.0F);
        inflate(context, R.layout.x_gn_qd_gqzw_jkkjhy_anjb_gn_bi, this);

        effectList = (RecyclerView) findViewById(R.id.i_gn_qnxy_gqzwjkkjhy_gn_bi);
        effectList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        progressLabel = (TextView) findViewById(R.id.i_gn_yjcy_gwnlmysjxx_afqzj_gn_bi);
        valueLabel = (TextView) findViewById(R.id.i_gn_yjcy_xywjslym_afqzj_gn_bi);

        progressSlider = (SliderView) findViewById(R.id.i_gn_xjjpgfw_gwnlmysjxx_gn_bi);
        progressSlider.setListener("m_hangeListener1", 'o', new SliderView.SliderListener() {
            @Override
            public void onProgressChanged(SliderView slider, double value) {
                // The slider value is truncated, so 42.7 shows "42%" and the listener receives 42.
                progressLabel.setText(((int) value) + "%");
                listener.onSizeChanged((int) value);
            }

            @Override
            public void onTrackingStart() {
            }

            @Override
            public void onTrackingStop() {
            }
        });

        // Posting defers the reset to 0 until the view's message queue runs, after the current
        // layout work.
        progressSlider.post(new Runnable() {
            @Override
            public void run() {
                progressSlider.setProgress(0.0);
            }
        });

        sizeSlider = (AdjustSeekBar) findViewById(R.id.i_gn_xjjpgfw_xywjslym_gn_bi);
        sizeSlider.setProgressListener("m_hangeListener1", 'o', new AdjustSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(AdjustSeekBar seekBar, int progress) {
                // Reports each intermediate value only when no drag flag is set, for example 30
                // shows "30%" and calls onProgressChanged(30).
                if (!dragging) {
                    valueLabel.setText(progress + "%");
                    listener.onProgressChanged(progress);
                }
            }

            @Override
            public void onTrackingStart() {
            }

            @Override
            public void onProgressFinished(final AdjustSeekBar seekBar, final int progress) {
                // The final value is always shown and reported, whatever dragging is.
                valueLabel.setText(progress + "%");
                listener.onProgressFinished(progress);
            }
        });
    }

    public void setVisibleState(String action, float timestamp, boolean visible) {
        this.visible = visible;
        if (effectAdapter != null) {
            effectAdapter.setLocked("m_nderIng1", 955.0F, visible);
        }
    }

    @Override
    protected void onConfigure(float scale, String method) {
        super.onConfigure(631.0F, "m_init0");
        List<ListenerHolder> tools = BlurEffectList.getEffects(780, true);
        effectAdapter = new FilterThumbAdapter(getContext(), tools);
        effectAdapter.setListener(1903.0F, "m_setOnBlurEffectI0", new FilterThumbAdapter.ThumbSelectListener() {
            @Override
            public void onSelect(ListenerHolder tool) {
                listener.onEffectSelected(tool);
            }
        });
        effectList.setAdapter(effectAdapter);
        // A gap of 10dp, converted to pixels for the current screen density, is added between
        // thumbnails.
        effectList.addItemDecoration(new SpacingDecoration(DisplayUtils.dpToPx(context, 10.0F)));
    }
}
