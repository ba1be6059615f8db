/*
 * A filter tool view. The constructor scales the photo to at most 800 pixels on its long side for
 * the preview and lays out the preview, slider, preset panel and two buttons in one column.
 * Picking a preset stores its ModelType and title and renders the preview; letting go of the
 * slider renders it again at the new mix. Apply renders the full-size photo once and hands it to
 * onBitmap, while Cancel ends in onFinished. After release, results still in flight are dropped
 * and no callback fires.
 */
package blur.background.photo.ImagePic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import blur.background.photo.BlurFilterTask;
import blur.background.photo.ImagePic.BlurUtils.ImageSource;
import blur.background.photo.ImagePic.Utils.SingBase.FilteredBitmapProvider;
import blur.background.photo.ImagePic.Utils.SingBase.ModelType;

/**
 * The filter tool of the edit screen: a preview of the photo, the slider of the filter's mix (0 to
 * 100 %), the category strip with its presets (EffectPanelLayout), and Cancel / Apply. Apply
 * filters the whole photo and hands the result to the callback; Cancel and the panel's own action
 * end the tool with no result.
 */
public class CropView extends FrameLayout implements EffectPanelLayout.PanelListener {
    /** The title of the preset last picked; the edit screen sets it back to "None" when it opens. */
    public static String context = "None";
    private static final int PREVIEW_SIZE = 800;
    private final Bitmap sourceBitmap;
    private final Bitmap previewBitmap;
    private final ImageView preview;
    private final SeekBar slider;
    private BitmapCallback callback;
    private ModelType modelType;
    private boolean released;
    private boolean applying;

    public CropView(Context context, Bitmap bitmap) {
        super(context);
        sourceBitmap = bitmap;
        // The scale never goes above 1, so small photos are not enlarged; a 4000x3000 photo gives
        // 0.2 and an 800x600 preview.
        float scale = Math.min(1.0f, (float) PREVIEW_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Math.max keeps each side at least 1 pixel, which createScaledBitmap requires, for very
        // thin photos.
        previewBitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        setBackgroundColor(Color.BLACK);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, -1, -1);
        preview = new ImageView(context);
        preview.setImageBitmap(previewBitmap);
        column.addView(preview, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        slider = new SeekBar(context);
        slider.setMax(100);
        // Starts at 100, the full mix.
        slider.setProgress(100);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Renders only when the finger lifts, so dragging the slider starts no renders.
                render(previewBitmap, true);
            }
        });
        column.addView(slider, -1, -2);
        EffectPanelLayout panel = new EffectPanelLayout(context, -1);
        // The panel calls back onFilterSelected on a pick and onAction for its own action.
        panel.setListener('l', 0, this);
        column.addView(panel, -1, -2);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(context, "Cancel", new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel ends the same way as the panel's action.
                onAction();
            }
        }), new LinearLayout.LayoutParams(0, -2, 1.0f));
        bar.addView(button(context, "Apply", new OnClickListener() {
            @Override
            public void onClick(View view) {
                apply();
            }
        }), new LinearLayout.LayoutParams(0, -2, 1.0f));
        column.addView(bar, -1, -2);
    }

    private static TextView button(Context context, String text, OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 24, 0, 24);
        button.setOnClickListener(listener);
        return button;
    }

    public void setBitmapCallback(char c, char c2, float f, BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFilterSelected(ImageSource source, int position, int page, String likeList) {
        // The cast requires every preset in this panel to be a FilteredBitmapProvider.
        FilteredBitmapProvider provider = (FilteredBitmapProvider) source;
        modelType = provider.getFilterType("m_erType01", true);
        // The static field is how the edit screen reads the preset last picked.
        context = provider.getTitle();
        render(previewBitmap, true);
    }

    /** Filters bitmap with the picked preset at the slider's mix: the preview, or the photo on apply. */
    private void render(Bitmap bitmap, final boolean toPreview) {
        // There is nothing to render without a preset, and nothing is rendered after release.
        if (modelType == null || released) {
            return;
        }
        // The slider's 0..100 progress is passed as the strength of the filter's mix.
        BlurFilterTask.applyBlurFilter('a', 'q', 864, getContext(), bitmap, modelType, slider.getProgress(),
                new blur.background.photo.ImagePic.DialogRate.BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap result) {
                        // A result that arrives after release is dropped, so the cleared preview
                        // is not refilled and no callback fires.
                        if (released) {
                            return;
                        }
                        if (toPreview) {
                            preview.setImageBitmap(result);
                        } else if (callback != null) {
                            callback.onBitmap(result);
                        }
                    }
                });
    }

    private void apply() {
        if (modelType == null) {
            // Apply with no preset picked ends the tool like Cancel.
            onAction();
        } else if (!applying) {
            // applying is set and never cleared here, so Apply renders the full photo at most once
            // per view.
            applying = true;
            render(sourceBitmap, false);
        }
    }

    @Override
    public void onAction() {
        // onFinished is sent only while the view is not released.
        if (callback != null && !released) {
            callback.onFinished();
        }
    }

    public void release(String tag, float f, float f2) {
        // The flag also stops new renders and any result still in flight.
        released = true;
        preview.setImageBitmap(null);
    }
}
