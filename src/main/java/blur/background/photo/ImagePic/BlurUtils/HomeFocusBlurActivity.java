/*
 * Loads a photo from the launching intent, decodes it to a size-limited bitmap and hands it to a
 * blur editor view and an image-filter presenter for editing. An item picker switches among blur,
 * unblur, invert, effect, color and brush modes, and some of these swap a control panel into a
 * shared container whose callbacks forward values to the presenter or the editor view. The decoded
 * bitmap is kept in resultBitmap, which the press-and-hold compare handle and the save flow both
 * read, so they rely on decoding having finished. Saving runs on an IO thread, writes a large and
 * a small image, records the large file's name and opens the next screen. A progress dialog is
 * shown around blur rendering and saving, and exitWithResult dismisses it.
 */
package blur.background.photo.ImagePic.BlurUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import blur.background.photo.AdConfig;
import blur.background.photo.AdLog;
import blur.background.photo.CaiJianFuZEXActivity;
import blur.background.photo.ImagePic.BaseDialogActivity;
import blur.background.photo.ImagePic.BlurPanelView;
import blur.background.photo.ImagePic.DialogRate.ProcessState;
import blur.background.photo.ImagePic.DialogRate.RateDialogUtils;
import blur.background.photo.ImagePic.FileUtils;
import blur.background.photo.ImagePic.ImageFilterPresenter;
import blur.background.photo.ImagePic.Utils.DualSliderOptionView;
import blur.background.photo.ImagePic.Utils.SingBase.BitmapFileStore;
import blur.background.photo.ImagePic.Utils.SingBase.ProgressListView;
import blur.background.photo.R;
import blur.background.photo.ValueHolder;

import butterknife.BindView;
import butterknife.OnClick;

import jp.co.cyberagent.android.gpuimage.gpu.father.GPUImageFilter;

public class HomeFocusBlurActivity extends BaseDialogActivity implements BlurEditorView.OnBlurStateListener, BlurEditorView.OnBlurTouchListener, ItemPickerView.ItemSelectListener, BlurUtils.BlurMode {
    /**
     * Editor view that takes the bitmap, filters and touches; its state and touch callbacks are
     * routed back to this activity in initPresenter.
     */
    @BindView(R.id.i_gn_gqzwJkkjhyWjsijwAnjb_gn_bi)
    BlurEditorView blurView;
    /**
     * Longest-side limit from RateDialogUtils, computed in decodeImage and passed to BlurProcessor
     * when the image is decoded.
     */
    private int dialogId;
    private ImageFilterPresenter filterPresenter;
    @BindView(R.id.i_gn_qd_zsit_gn_bi)
    FrameLayout actionFrame;
    @BindView(R.id.i_gn_qd_fqnls_hjsyjw_gn_bi)
    FrameLayout zoomFrame;
    /**
     * Mirrors the last value given to setBusy.
     */
    private boolean overlayShown = false;
    @BindView(R.id.i_gn_qd_gfhp_gn_bi)
    FrameLayout backFrame;
    @BindView(R.id.i_gn_qd_gqzwwjsijwanjb_gn_bi)
    FrameLayout blurFrame;
    private View hintView;
    @BindView(R.id.i_gn_qd_htrufwj_gn_bi)
    ImageView handleView;
    @BindView(R.id.i_gn_qd_sjcy_gn_bi)
    FrameLayout saveFrame;
    private DualSliderOptionView optionPanel;
    @BindView(R.id.i_gn_qd_fi_gn_bi)
    FrameLayout compareFrame;
    @BindView(R.id.i_gn_gtyytrGfwHtsyfnsjw_gn_bi)
    ItemPickerView itemPicker;
    @BindView(R.id.i_gn_qd_gtyytr_utu_anjb_gn_bi)
    FrameLayout panelContainer;
    /**
     * Source image, taken from the intent's data or its "uri" extra; the save flow reads from it
     * again to build the large output.
     */
    private Uri imageUri;
    /**
     * Set by initToolbar; onBlurStart shows the progress dialog only while this is true.
     */
    private boolean processing = false;
    private boolean showHelp = false;
    /**
     * Whether the red-point hint on the effect item is still pending; read from the
     * "redpoint"/"effecticon" flag in onCreate and cleared the first time EFFECT is chosen.
     */
    private boolean showPointHint = false;
    /**
     * Color, effect and brush panels are built lazily on first selection and then reused, so each
     * panel's listener is registered only once.
     */
    private ProgressListView singleBasePanel;
    private BlurPanelView subPanel;
    @BindView(R.id.i_gn_qd_wjxjy_gn_bi)
    FrameLayout discardFrame;
    @BindView(R.id.i_gn_xzgGfwHtsyfnsjw_gn_bi)
    FrameLayout bottomFrame;
    private boolean changed = false;
    /**
     * Decoded source bitmap with even width and height; null until the decode callback stores it.
     */
    private Bitmap resultBitmap;

    @Override
    public ValueHolder createPresenter(char kind, int index) {
        return newPresenter(kind, index);
    }

    @Override
    public void initPresenter(float delay) {
        // Registers this activity as the picker's item listener and as the editor's state and
        // touch listener, then gives the editor the presenter.
        super.initPresenter(1099);
        itemPicker.setItemListener(1536, 1471.0f, this);
        blurView.setStateListener(1308, 1368, 1363, this);
        blurView.setPresenter(showMaskView("m_senter1", 'q'));
        blurView.setTouchListener(1843, "m_registerGPUImage0", this);
        // The compare handle shows resultBitmap while pressed and restores the edited view on
        // release or cancel; returning true consumes the gesture, which is what keeps the later UP
        // and CANCEL events coming to this listener.
        handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    handleView.setSelected(true);
                    blurView.swapBitmap(true, resultBitmap);
                } else if (arg1.getAction() == MotionEvent.ACTION_UP || arg1.getAction() == MotionEvent.ACTION_CANCEL) {
                    blurView.swapBitmap(false, resultBitmap);
                    handleView.setSelected(false);
                }
                return true;
            }
        });
        // The help overlay is shown while the "tips"/"blurhelp" flag is true (default true); its
        // close button hides it and stores false, so later launches skip it.
        showHelp = FileUtils.readFlag(this, "tips", "blurhelp", true);
        if (showHelp) {
            hintView = findViewById(R.id.i_gn_qd_ynux_gn_bi);
            findViewById(R.id.i_gn_gys_ynux_tp_gn_bi).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    hintView.setVisibility(View.GONE);
                    FileUtils.writeFlag("m_1234", 510, "m_ole2", 'c', 582, HomeFocusBlurActivity.this, "tips", "blurhelp", false);
                }
            });
            hintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Casts the base class's presenter field to ImageFilterPresenter and ignores both arguments;
     * every presenter call in this class goes through it, which works because createPresenter
     * builds an ImageFilterPresenter.
     */
    private ImageFilterPresenter showMaskView(String name, char flag) {
        return (ImageFilterPresenter) presenter;
    }

    /**
     * Only dismisses the progress dialog; called after decoding, at blur end and after either save
     * outcome.
     */
    public void exitWithResult(int arg2, char args3) {
        dismissProgressDialog('v', "m_dismissLoa0");
    }

    @Override 
    public void setBlurEnabled(boolean arg2) {
        blurView.refreshBitmap(arg2);
    }

    @Override 
    public void showBitmap(Bitmap arg2) {
        blurView.setShowBmp(arg2);
    }

     public void hideHandle() {
        if (handleView != null) {
            handleView.setVisibility(View.GONE);
        }
    }

    /**
     * Back opens the rate dialog instead of leaving; the activity finishes only from onRate, while
     * onLater keeps it open.
     */
    public void onBackPressed() {
        showExitDialog(1033, 1070);
    }

    @Override
    public void setScrolling(boolean flag) {
        // While scrolling, the compare handle is shown along with the effect red-point hint if it
        // is pending; otherwise the handle is hidden.
        if (flag) {
            showHandle();
            showPointAction(1440, 'k');
        } else {
            hideHandle();
        }
    }

    @Override
    public void onItemSelected(ModeHolder arg5) {
        // Clearing the container first means BLUR, UNBLUR and INVERT leave no panel showing, while
        // the other modes put in exactly one panel.
        panelContainer.removeAllViews();
        switch (arg5.getMode()) {
            case BLUR: {
                showMaskView("m_senter1", 'q').applyGlow('p', 954);
                break;
            }
            case UNBLUR: {
                // When the presenter's check returns true, UNBLUR uses the mask variant; otherwise
                // it falls back to the same call as BLUR.
                if (showMaskView("m_senter1", 'q').isRendererBusy('m', 1058.0)) {
                    showMaskView("m_senter1", 'q').applyMaskBlur("m_01234", 644.0, true, 667, 'c');
                    break;
                }
                showMaskView("m_senter1", 'q').applyGlow('p', 954);
                break;
            }
            case INVERT: {
                showMaskView("m_senter1", 'q').applyShine(979, 984);
                break;
            }
            case EFFECT: {
                showMaskView("m_senter1", 'q').applyGlow('p', 954);
                // First EFFECT selection builds the panel and wires effect choice, size and
                // intensity to the presenter.
                if (subPanel == null) {
                    subPanel = new BlurPanelView(this);
                    subPanel.setListener(1494, true, new BlurPanelView.BlurPanelListener() {
                        @Override
                        public void onEffectSelected(ListenerHolder arg4) {
                            showMaskView("m_senter1", 'q').onBlurModeChanged(true, 1040.0, arg4);
                        }
                        @Override
                        public void onSizeChanged(int arg4) {
                            showMaskView("m_senter1", 'q').applyAdjust(1166.0, 1207, 's', arg4);
                        }
                        @Override
                        public void onProgressChanged(int arg4) {
                            showMaskView("m_senter1", 'q').setIntensity(true, arg4, false);
                        }
                        // A finished drag sends the same intensity call as each intermediate
                        // change, so the final value is always applied.
                        @Override
                        public void onProgressFinished(int arg4) {
                            showMaskView("m_senter1", 'q').setIntensity(true, arg4, false);
                        }
                    });
                }
                panelContainer.removeAllViews();
                panelContainer.addView(subPanel);
                hideHandle();
                // Shown once: the picker's action item is set with a null mode, and the
                // "redpoint"/"effecticon" flag is stored as false so the hint does not come back
                // on later launches.
                if (showPointHint) {
                    showPointHint = false;
                    itemPicker.setActionItem("m_PointActionItem01", true, null);
                    FileUtils.writeFlag("m_1234", 510, "m_ole2", 'c', 582, this, "redpoint", "effecticon", false);
                    break;
                }
                break;
            }
            case COLOR: {
                if (singleBasePanel == null) {
                    // The color panel lists the presenter's texture names; its slider sets
                    // strength and a chosen item's string is passed to setColor.
                    singleBasePanel = new ProgressListView(this, showMaskView("m_senter1", 'q').getTextureNames('r', 1074));
                    singleBasePanel.setItemCallback(true, 1464, new ProgressListView.ItemCallback() {
                        public void onProgressChanged(int arg2) {
                            showMaskView("m_senter1", 'q').applyStrength(true, arg2);
                        }

                         public void onItemChosen(String arg3) {
                            showMaskView("m_senter1", 'q').setColor(arg3);
                        }
                    });
                }
                panelContainer.removeAllViews();
                panelContainer.addView(singleBasePanel);
                hideHandle();
                break;
            }
            case BRUSH: {
                if (optionPanel == null) {
                    optionPanel = new DualSliderOptionView(this);
                    // After each brush option or slider change, updateOverlayState is called so
                    // the overlay reflects the new value.
                    optionPanel.setListener("m_ewEvent02", 1074, 1064.0, new DualSliderOptionView.SelectionListener() {
                        @Override
                        public void onOptionSelected(DualSliderOptionView.PanelOption arg4) {
                            showMaskView("m_senter1", 'q').onSelectAction(arg4);
                            blurView.updateOverlayState(1050, true, true);
                        }

                        @Override
                        public void onLeftChanged(int arg4) {
                            blurView.updateScale('m', true, 763.0f, 'h', true, arg4);
                            blurView.updateOverlayState(1050, true, true);
                        }

                         public void onRightChanged(int arg4) {
                            blurView.updateDistance(arg4);
                            blurView.updateOverlayState(1050, true, true);
                        }
                    });
                }
                panelContainer.removeAllViews();
                panelContainer.addView(optionPanel);
                hideHandle();
                break;
            }
        }
    }

    @OnClick(value = {R.id.i_gn_qd_fqnls_hjsyjw_gn_bi, R.id.i_gn_qd_gfhp_gn_bi, R.id.i_gn_qd_sjcy_gn_bi, R.id.i_gn_qd_wjxjy_gn_bi, R.id.i_gn_qd_zsit_gn_bi})
    public void onViewClicked(View arg7) {
        // Click dispatch by view id for the zoom, back, save, discard and action frames bound
        // above.
        switch (arg7.getId()) {
            case R.id.i_gn_qd_fqnls_hjsyjw_gn_bi:
                blurView.setZoomLevel(1795.0f);
                return;
            case R.id.i_gn_qd_gfhp_gn_bi:
                onBackPressed();
                return;
            case R.id.i_gn_qd_sjcy_gn_bi:
                // A second save tap within 1000 ms of the previous click returns here, so a quick
                // double tap starts only one save.
                if (isDoubleClick(787, 870)) {
                    return;
                }
                // Shows the progress dialog, builds the outputs off the main thread, then
                // continues on the main thread.
                showProgressDialog(true);
                Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> flowableEmitter) {
                        // The large output is reloaded from imageUri using the longer side of
                        // resultBitmap, e.g. a 1200x800 bitmap passes 1200; resultBitmap must
                        // already be decoded or this throws inside the emitter.
                        Bitmap big = showMaskView("m_senter1", 'q').loadBitmap(true, AllBlurApplication.a(), imageUri, 1980, resultBitmap.getWidth() > resultBitmap.getHeight() ? resultBitmap.getWidth() : resultBitmap.getHeight());
                        // File names are the app name plus "_big_" or "_small_" plus the current
                        // milliseconds, read separately for each file.
                        String name = AllBlurApplication.a().getResources().getString(R.string.app_name) + "_big_" + System.currentTimeMillis();
                        BitmapFileStore.saveBitmap("m_JPG1", 'w', name, big);
                        // The large file's name goes into the static pendingMessage before the
                        // next screen starts, and the large bitmap is recycled right after writing
                        // to free its memory.
                        BaseDialogActivity.pendingMessage = name;
                        big.recycle();
                        String small = AllBlurApplication.a().getResources().getString(R.string.app_name) + "_small_" + System.currentTimeMillis();
                        // The small image is the editor's current bitmap rather than a reload from
                        // the source.
                        BitmapFileStore.saveBitmap("m_JPG1", 'w', small, blurView.getCurrentBitmap(true, 954));
                        flowableEmitter.onNext(true);
                        flowableEmitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean arg5) {
                        Intent intent = new Intent(HomeFocusBlurActivity.this, CaiJianFuZEXActivity.class);
                        startActivity(intent);
                        exitWithResult(816, 'v');
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        exitWithResult(816, 'v');
                    }
                    
                });
                return;
            case R.id.i_gn_qd_wjxjy_gn_bi:
                showDiscardDialog('h', 1410);
                return;
            case R.id.i_gn_qd_zsit_gn_bi:
                showMaskView("m_senter1", 'q').notifyRenderer(true, 475.0f, true, 464.0, true);
                return;
        }
    }

    @Override
    public int computeRatio(char arg1, char arg2, int arg3) {
        // Returns the same layout resource whatever the arguments.
        return R.layout.x_gn_fhynanyd_gfhplwtzsi_gqzw_gn_bi;
    }

    /**
     * Becomes true at the first onResume and is not reset here; applyFilter reads it.
     * lastClickTime is static, so the double-click window is shared by all instances.
     */
    private boolean resumed;
    private static long lastClickTime;

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Full-screen window with the action bar hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        imageUri = intent.getData();
        // The URI is taken from the intent data first, then from the "uri" extra; if both are
        // absent, a toast is shown and finish() is requested.
        if (imageUri == null) {
            imageUri = intent.getParcelableExtra("uri");
        }
        if (imageUri == null) {
            Toast.makeText(this, "data wrong", Toast.LENGTH_LONG).show();
            finish();
        }
        loadImage(631, "m_init0", imageUri);
        // The red-point flag defaults to true, so the hint is pending on first use.
        showPointHint = FileUtils.readFlag(this, "redpoint", "effecticon", true);
        // Each ad link is used only when it is non-empty.
        String fullClick = AdConfig.getSecondaryLink("m_nterstitial1", true, this);
        if (!TextUtils.isEmpty(fullClick)) {
            loadInterstitialAd(true, true, 734.0, fullClick);
        }
        String banner = AdConfig.getPrimaryLink("m_inBanner1", 1063, this);
        if (!TextUtils.isEmpty(banner)) {
            loadBannerAd(true, true, 668.0, banner);
        }
    }

    /**
     * Forwards only the URI to decodeImage; the other arguments are dropped.
     */
    private void loadImage(float flag, String name, Uri uriPath) {
        decodeImage(704.0, 792, "m_cropB0", uriPath);
    }

    public ImageFilterPresenter newPresenter(char I_zkrt_handleIntent, int onCreate) {
        return new ImageFilterPresenter(this);
    }

    public void showProgressDialog(boolean arg3) {
        showProgressDialog("m_ialog02", 836.0, 888);
    }

    @Override
    public void onProcessStateChanged(ProcessState arg2) {
        if (blurView != null) {
            blurView.setRateListener(arg2);
        }
    }

    @Override
    public void initToolbar(boolean arg3) {
        // The flag is stored for onBlurStart and pushed to the editor and, if it exists, the
        // effect panel.
        processing = arg3;
        if (blurView != null) {
            blurView.setBlurEnabled(1891.0f, arg3);
        }
        if (subPanel != null) {
            subPanel.setDragging(arg3);
        }
    }

    @Override
    public void applyFilter(GPUImageFilter filter, boolean isFirst) {
        // Before the first onResume the caller's isFirst value is passed through; after that, true
        // is always passed.
        if (resumed) {
            blurView.setFilter(filter, true);
        } else {
            blurView.setFilter(filter, isFirst);
        }
    }

    @Override 
    public void setResultBitmap(Bitmap bitmap) {
        blurView.setupBitmap('o', "m_resetIn0", bitmap);
    }

    public void showHandle() {
        if (handleView != null) {
            handleView.setVisibility(View.VISIBLE);
        }
    }

    @Override 
    public void onBlurStart() {
        // Progress appears only while processing is set; onBlurEnd dismisses it through
        // exitWithResult.
        if (processing) {
            showProgressDialog(true);
        }
        showMaskView("m_senter1", 'q').onFrameReady("m_nderIng1", 955.0f, true);
        if (subPanel != null) {
            subPanel.setVisibleState("m_nderIng1", 955.0f, true);
        }
    }

    private void showPointAction(int arg3, char args4) {
        // Needs both a pending hint and a bound picker.
        if (showPointHint && itemPicker != null) {
            itemPicker.setActionItem("m_PointActionItem01", true, ModeHolder.Mode.EFFECT);
        }
    }

    @Override 
    public void onBlurEnd() {
        showMaskView("m_senter1", 'q').onFrameReady("m_nderIng1", 955.0f, false);
        if (subPanel != null) {
            subPanel.setVisibleState("m_nderIng1", 955.0f, false);
        }
        exitWithResult(816, 'v');
    }

    @Override
    public void setBusy(boolean arg3) {
        // Going busy while a panel is showing removes the panel and refreshes the picker;
        // overlayShown is updated in every case.
        if (panelContainer.getChildCount() > 0 && arg3) {
            panelContainer.removeAllViews();
            itemPicker.refresh(469.0f, 552, 536.0, true, "m_unS0");
        }
        overlayShown = arg3;
    }

    @Override 
    public void onBlurTouch(MotionEvent arg9, float flag, float p1, float p2, float p3) {
        if (presenter != null) {
            // Touches reach the presenter only after it exists.
            showMaskView("m_senter1", 'q').onTouchMoved(866.0, 979.0f, "m_actionD0", arg9, flag, p1, p2);
        }
    }

    /**
     * Compares against the previous click and then records this one, e.g. taps at 10000 ms and
     * 10600 ms give 600 < 1000, so true; the first call compares against 0 and returns false.
     */
    public static boolean isDoubleClick(float flag, int args0) {
        long v1 = System.currentTimeMillis();
        boolean v0 = v1 - lastClickTime < 1000 ? true : false;
        lastClickTime = v1;
        return v0;
    }

    public void showDiscardDialog(char arg2, int arg3) {
        // The positive button dismisses the dialog and then calls the presenter; the negative
        // button only dismisses it.
        new AlertDialog.Builder(this).setTitle(R.string.v_gn_wjxjy_infqtl_ynyqj_gn_bi).setMessage(R.string.v_gn_wjxjy_infqtl_rjxxflj_gn_bi).setPositiveButton(R.string.v_gn_wjxjy_infqtl_djx_gn_bi, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg4, int arg5) {
                arg4.dismiss();
                showMaskView("m_senter1", 'q').notifyRendererBounds(403.0f, 536.0, 571.0f, "m_etP1", 582);
            }
        }).setNegativeButton(R.string.v_gn_wjxjy_infqtl_hfshjq_gn_bi, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg4, int arg5) {
                arg4.dismiss();
            }
        }).create().show();
    }

    private void showExitDialog(float flag, double arg3) {
        RateDialogUtils.showRateDialog("m_kDialog1", 'u', this, new RateDialogUtils.RateDialogCallback() {
            @Override
            public void onRate() {
                finish();
            }

            @Override
            public void onLater() {
            }
        });
    }

    private void loadInterstitialAd(boolean arg1, boolean arg2, double arg3, String arg5) {        
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The editor is released only when the activity is actually finishing, so ordinary pauses
        // keep its state.
        if (isFinishing()) {
            blurView.release("m_Destory2", 967.0f, 967.0f);
        }
    }

     private void loadBannerAd(boolean arg2, boolean arg3, double arg4, String arg6) {
        AdLog.log("Test","banner loadAdBanner");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gravity value 17 is Gravity.CENTER.
        params.gravity = 17;
    }

    private void decodeImage(double arg1, int arg3, String arg4, Uri uriPath) {
        // The longest-side limit is stored in dialogId and passed into the decode call below.
        dialogId = RateDialogUtils.getMaxSideLength(2119f, this);
        BlurProcessor.processImage(770, 746.0, 794.0, HomeFocusBlurActivity.this, uriPath, dialogId, new BlurProcessor.BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap arg10) {
                if (arg10 != null) {
                    Bitmap cropped;
                    int width;
                    int height;
                    // Trim odd dimensions down to even ones
                    if (arg10.getWidth() % 2 == 1 || arg10.getHeight() % 2 == 1) {
                        width = arg10.getWidth();
                        height =arg10.getHeight();
                        // Each odd side loses one pixel from the right or bottom, e.g. 1001x750
                        // becomes 1000x750; the uncropped original is recycled after the copy is
                        // made.
                        cropped = Bitmap.createBitmap(arg10, 0, 0, width % 2 == 1 ? width - 1 : width, height % 2 == 1 ? height - 1 : height);
                        arg10.recycle();
                        arg10 = cropped;
                    }
                    // Stored before the view and presenter get it, so the compare handle and save
                    // flow see the trimmed bitmap.
                    resultBitmap = arg10;
                    if (blurView != null) {
                        blurView.setupBitmap('o', "m_resetIn0", arg10);
                    }
                    showMaskView("m_senter1", 'q').setSourceBitmap("m_tmap2", 637.0f, 667, resultBitmap);
                    // The presenter receives the source first and then an initial preset.
                    showMaskView("m_senter1", 'q').applyPresetOne('o', "m_aultBlu1", true);
                    // post queues the initial scale and distance of 50 on the view's UI message
                    // queue, so they run after the current work there finishes.
                    blurView.post(new Runnable() {
                        public void run() {
                            blurView.updateScale('m', true, 763.0f, 'h', true, 50);
                            blurView.updateDistance(50);
                        }
                    });
                }
                // The progress dialog is dismissed even when decoding returned null, in which case
                // no bitmap is set.
                exitWithResult(816, 'v');
            }
        });
    }
}
