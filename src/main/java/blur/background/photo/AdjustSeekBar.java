/*
 * Wraps SeekBar so the bar listens to itself and forwards each event to one
 * OnProgressChangeListener. A drag start reaches three callbacks and a drag end three more, and
 * each end callback gets the progress read at release.
 */
package blur.background.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A 0-100 slider. Its listener hears each change and the start and end of a drag; the callers
 * name the end of a drag in several ways, and each of those names is told.
 */
public class AdjustSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private OnProgressChangeListener listener;

    /**
     * All but onProgressChanged have empty defaults, so a listener overrides only the names it
     * uses.
     */
    public interface OnProgressChangeListener {
        void onProgressChanged(AdjustSeekBar seekBar, int progress);

        default void onStartTrackingTouch() {
        }

        default void onStartTracking() {
        }

        default void onTrackingStart() {
        }

        default void onStopTrackingTouch(AdjustSeekBar seekBar, int progress) {
        }

        default void onStopTracking(AdjustSeekBar seekBar, int progress) {
        }

        default void onProgressFinished(AdjustSeekBar seekBar, int progress) {
        }
    }

    public AdjustSeekBar(Context context) {
        this(context, null);
    }

    public AdjustSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public AdjustSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The range is fixed at 0 to 100 here, so a max set in XML by the super constructor is
        // overwritten.
        setMax(100);
        // The bar is its own change listener; a plain setOnSeekBarChangeListener from a caller
        // would replace it and silence the progress listener.
        super.setOnSeekBarChangeListener(this);
    }

    public void setProgress(double progress) {
        // Truncates toward zero, so 42.9 becomes 42.
        setProgress((int) progress);
    }

    public void setOnProgressChangeListener(String tag, char c, OnProgressChangeListener listener) {
        // Only one listener is kept, so a later call replaces the earlier one; tag and c are not
        // read.
        this.listener = listener;
    }

    public void setProgressListener(String tag, char c, OnProgressChangeListener listener) {
        setOnProgressChangeListener(tag, c, listener);
    }

    public void addListener(String tag, char c, OnProgressChangeListener listener) {
        setOnProgressChangeListener(tag, c, listener);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for programmatic changes too, because fromUser is dropped.
        if (listener != null) {
            listener.onProgressChanged(this, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStartTrackingTouch();
            listener.onStartTracking();
            listener.onTrackingStart();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStopTrackingTouch(this, getProgress());
            listener.onStopTracking(this, getProgress());
            listener.onProgressFinished(this, getProgress());
        }
    }
}
