/*
 * Builds a panel that previews one effect as a grid of blurred thumbnails and lets the user
 * download it and then apply it. The constructor inflates and wires everything only when an effect
 * is given, and a BlurTask supplies the grid's items and refreshes the adapter when it reports
 * done. The action button either starts a download, whose progress, error and result arrive
 * through the DownloadTask.Callback methods, or, once the effect's files are cached, ends the host
 * Activity by a route chosen from setOpenSelectImage and the launching intent's extras. Close
 * requests from the close button and the back key go to the listener set by setListener.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.BlurPreviewAdapter;
import blur.background.photo.ImagePic.BlurUtils.BlurTask;
import blur.background.photo.ImagePic.DownloadTask;
import blur.background.photo.ImagePic.Utils.SingBase.ImageFileHelper;
import blur.background.photo.R;
import blur.background.photo.SelectImageActivity;

public class EffectBarView extends FrameLayout implements View.OnClickListener, DownloadTask.Callback {
    private ImageFileHelper effect;
    private TextView actionButton;
    private ProgressBar progressBar;
    private BlurTask blurTask;
    private BlurPreviewAdapter adapter;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Receives close requests from the close button and the back key; while null, those requests
     * are dropped.
     */
    private OnCloseListener listener;
    private ViewGroup parent;
    /**
     * When true, applying starts SelectImageActivity instead of returning a result; false until
     * setOpenSelectImage sets it.
     */
    private boolean openSelectImage;
    /**
     * Set from the cache check after unpacking, and read in the error path to decide whether the
     * download label must be restored.
     */
    private boolean applied = false;

    public interface OnCloseListener {
        void onClose();
    }

    public EffectBarView(final Context context, ImageFileHelper effect, ViewGroup parent) {
        super(context);
        this.context = context;
        this.effect = effect;
        this.parent = parent;
        // With a null effect nothing is inflated and the view stays empty; no other method sets
        // the widgets up.
        if(effect != null){
            setupViews(1099.0F);
        }
    }

    private void setupViews(float scroll) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.x_gn_anjb_wjx_itbsqtfi_jkkjhyi7_gn_bi, this, true);
        // Focus in touch mode lets this view receive key events, which onKeyDown needs to catch
        // the back key.
        setFocusableInTouchMode(true);
        requestFocusFromTouch();
        recyclerView = findViewById(R.id.i_gn_wjhdhqjwanjb_gn_bi);
        findViewById(R.id.i_gn_gys_gfhp_gn_bi).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        // Two spans per row: positions 0 and 1 each take the full width, and from position 2 on,
        // items pair up, so 2 and 3 share a row, then 4 and 5.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first two items take the full row
                if (position == 0 || position == 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        blurTask = new BlurTask(context, effect);
        // The done callback redraws the whole grid; the null check covers a callback that arrives
        // before the adapter is assigned.
        blurTask.setListener(true, new BlurTask.BlurDoneListener() {
            @Override
            public void onDone() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // The adapter shows the task's own items list, and the task starts only after the adapter
        // is attached, so its done signal has a grid to refresh.
        adapter = new BlurPreviewAdapter(context, blurTask.getItems(878.0, 919.0F, "m_getBmwb0"));
        recyclerView.setAdapter(adapter);
        blurTask.start(true);

        progressBar = findViewById(R.id.i_gn_rfyjwnfq_uwtlwjxx_gn_bi);
        actionButton = findViewById(R.id.i_gn_gys_itbsqtfi_gn_bi);

        // Cached files mean the effect is already downloaded, so the button shows the apply label;
        // otherwise it shows the download label and a tap starts the download.
        if (effect.hasCachedFiles(1004.0, true)) {
            actionButton.setText(context.getString(R.string.v_gn_wjx_itbsqtfi_fuuqd_gn_bi));
        } else {
            actionButton.setText(context.getString(R.string.v_gn_wjx_itbsqtfi_itbsqtfi_gn_bi));
            noOp(1123.0F, 1202.0);
        }

        actionButton.setOnClickListener(this);
    }

    public void setListener(boolean hasShadow, int color, OnCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed because true is returned in all cases; only the back key also asks
        // the listener to close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listener != null) {
                listener.onClose();
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.i_gn_gys_itbsqtfi_gn_bi) {
            // The cache check runs again at tap time, so after a successful download the next tap
            // applies instead of downloading.
            if (effect.hasCachedFiles(1004.0, true)) {
                finishWithEffect();
            } else {
                // The button background is cleared and the bar reset to 0 for the new download.
                // This view is passed as the callback, and the button stays disabled until onError
                // or a true onResult enables it.
                actionButton.setBackgroundColor(0x00000000);
                progressBar.setProgress(0);
                actionButton.setText(context.getString(R.string.v_gn_wjx_itbsqtfi_itbsqtfinsl_gn_bi));
                effect.downloadImage('f', "m_adcont1", true, context, effect.getDownloadUrl('d', "m_getUrl0"), effect.getDetailPath(1374, 'o'), this);
                actionButton.setClickable(false);
            }
        }
    }

    @Override
    public void onError() {
        // Re-enabling the button lets a tap rerun the cache check and start the download again;
        // the in-progress label and the bar are left as they are.
        actionButton.setClickable(true);
    }

    @Override
    public void onProgress(Integer... values) {
        actionButton.setBackgroundColor(0x00000000);
        // Only the first value is read, and it goes straight to the progress bar.
        progressBar.setProgress(values[0]);
        actionButton.setText(context.getString(R.string.v_gn_wjx_itbsqtfi_itbsqtfinsl_gn_bi));
    }

    @Override
    public void onResult(Object result) {
        // Only a true result re-enables the button and unpacks; a false result leaves the button
        // disabled with the in-progress label.
        if ((boolean) result && effect != null) {
            actionButton.setClickable(true);
            actionButton.setBackgroundColor(context.getResources().getColor(R.color.v_gn_rfns_htqtw_wji_gn_bi));
            try {
                // The downloaded archive is unpacked into the effect's local path. It is deleted
                // only if unpacking did not throw. unzip logs its own errors, so applied and the
                // apply label follow whether files were extracted; else the download label stays.
                effect.unzip(518.0, 571.0F, effect.getDetailPath(1374, 'o'), effect.getLocalPath("m_tFilePath1", true));
                applied = effect.hasCachedFiles(1004.0, true);
                actionButton.setText(context.getString(applied ? R.string.v_gn_wjx_itbsqtfi_fuuqd_gn_bi : R.string.v_gn_wjx_itbsqtfi_itbsqtfi_gn_bi));
                effect.deleteFileIfExists(709.0F, "m_delet0", effect.getDetailPath(1374, 'o'));
            } catch (RuntimeException e) {
                e.printStackTrace();
                if (!applied) {
                    actionButton.setText(context.getString(R.string.v_gn_wjx_itbsqtfi_itbsqtfi_gn_bi));
                }
            }
        }
    }

    public void setOpenSelectImage(int alpha, char r, String x, boolean openSelectImage) {
        this.openSelectImage = openSelectImage;
    }

    /**
     * Requires the context to be an Activity, since every branch casts it to one and finishes it.
     */
    private void finishWithEffect() {
        if (openSelectImage) {
            Intent intent = new Intent(context, SelectImageActivity.class);
            // SelectImageActivity gets function 4 and the effect under "effect_apply", then this
            // Activity finishes.
            intent.putExtra("function", 4);
            intent.putExtra("effect_apply", effect);
            ((Activity) context).startActivity(intent);
            ((Activity) context).finish();
        } else {

            // The launching intent's extras pick the result, checked in order. With "effectbar",
            // RESULT_OK is returned with the effect under "effect_apply". With "effect_home_more",
            // result code 113 is returned under "effectselect". Otherwise RESULT_OK is returned
            // under "effectselect". If both extras are present, the first check wins.
            if (((Activity) context).getIntent().getStringExtra("effectbar") != null) {
                Intent intent = new Intent();
                intent.putExtra("effect_apply", effect);
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
            } else if(((Activity) context).getIntent().getStringExtra("effect_home_more") != null){
                Intent intent = new Intent();
                intent.putExtra("effectselect", effect);
                ((Activity) context).setResult(113, intent);
                ((Activity) context).finish();
            }else {
                Intent intent = new Intent();
                intent.putExtra("effectselect", effect);
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
            }

        }
    }

    private void noOp(float top, double bot) {}
}
