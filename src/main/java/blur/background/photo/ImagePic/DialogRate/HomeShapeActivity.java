/*
 * Shows a picked photo inside a shape mask over a blurred copy of itself and lets the user style,
 * save and share the result. onCreate takes the image URI from the intent and loadImage decodes it
 * at a capped size, trims it to even dimensions, sizes the mask view to fit the screen and hands
 * the bitmap to the BlurRenderController presenter. The blurred bitmap comes back through
 * onResult, and onStarted, onDone and onFailed switch the progress dialog and panel dragging.
 * Picker choices swap option panels into panelContainer that feed settings back to the presenter
 * or the mask view. Saving renders the mask view off the main thread, writes a JPEG, then opens
 * the share screen directly or after an interstitial closes.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import blur.background.photo.AdConfig;
import blur.background.photo.AdLog;
import blur.background.photo.ImageSaver;
import blur.background.photo.ValueHolder;
import blur.background.photo.ImagePic.BaseDialogActivity;
import blur.background.photo.ImagePic.BlurPanelView;
import blur.background.photo.ImagePic.DisplayUtils;
import blur.background.photo.ImagePic.BlurUtils.AllBlurApplication;
import blur.background.photo.ImagePic.BlurUtils.BlurProcessor;
import blur.background.photo.ImagePic.BlurUtils.BlurRenderController;
import blur.background.photo.ImagePic.BlurUtils.ColorPickerView;
import blur.background.photo.ImagePic.BlurUtils.ImageLoadListener;
import blur.background.photo.ImagePic.BlurUtils.ListenerHolder;
import blur.background.photo.ImagePic.BlurUtils.ModeHolder;
import blur.background.photo.ImagePic.BlurUtils.PickerRecyclerView;
import blur.background.photo.ImagePic.Utils.ShapeCatalog;
import blur.background.photo.ImagePic.Utils.ShapeKind;
import blur.background.photo.ImagePic.Utils.ShapeMaskView;
import blur.background.photo.ImagePic.Utils.SingBase.ProgressListView;
import blur.background.photo.ImagePic.ui.ImageShareActivity;
import blur.background.photo.R;

import ai.appflow.appflowad.AppFlowAd;
import ai.appflow.appflowad.a.AdCache;
import ai.appflow.appflowad.b.AdEventForwarder;

import com.garvabex.analytics.EventTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Implements the picker's item listener, the render callbacks and the mask view's touch listener,
 * all of them registered in initPresenter.
 */
public class HomeShapeActivity extends BaseDialogActivity implements PickerRecyclerView.ItemChooseListener, Callbacks.Callback, ShapeMaskView.TouchListener  {
    @BindView(R.id.i_gn_gtyytrGfwHtsyfnsjw_gn_bi)
    PickerRecyclerView blurSlideView;
    /**
     * Decoded image with even width and height, set in loadImage; saving does nothing while it is
     * still null.
     */
    private Bitmap sourceBitmap;
    private Uri inputUri;
    private Uri shareUri;
    @BindView(R.id.i_gn_qd_gfhp_gn_bi)
    FrameLayout backContainer;
    @BindView(R.id.i_gn_qd_gqzwwjsijwanjb_gn_bi)
    FrameLayout toolContainer;
    @BindView(R.id.i_gn_qd_sjcy_gn_bi)
    FrameLayout saveContainer;
    @BindView(R.id.i_gn_qd_fi_gn_bi)
    FrameLayout filterContainer;
    @BindView(R.id.i_gn_qd_gtyytr_utu_anjb_gn_bi)
    FrameLayout panelContainer;


    @BindView(R.id.i_gn_xmfujXuqfxmAnjb_gn_bi)
    ShapeMaskView cropView;
    @BindView(R.id.i_gn_xzgGfwHtsyfnsjw_gn_bi)
    FrameLayout bottomContainer;
    private boolean imageSaved = false;

    private ColorPickerView blurOptionsPanel;
    /**
     * Holds the largest side length passed to the image decoder in loadImage.
     */
    private int dialogId;
    private ProgressListView singPanel;

    /**
     * Last shape chosen from the options panel; onCreate starts it at the first catalog shape, the
     * same one loadImage applies to the mask view.
     */
    private FilterSettings currentImageItem;
    /**
     * Static, so the double-click window is shared by every instance of this screen.
     */
    private static long lastClickTime;
    private boolean loading = false;
    /**
     * Mirrors the flag last given to onDone, so panels built later start with the same dragging or
     * enabled state.
     */
    private boolean panelsEnabled = true;
    private boolean loadingPending = false;
    private boolean adShown = false;
    private boolean interstitialReady = false;
    private Object interstitialAd;
    private String adPlacement;
    private BlurPanelView effectPanel;
    private boolean resumed;




    /**
     * Despite its name, this dismisses the progress dialog; both parameters are ignored.
     */
    public void showLoadingDialog(int code, char tag) {
        dismissProgressDialog('v', "m_dismissLoa0");
    }


    /**
     * The parameters are ignored; only the URI is used.
     */
    private void loadImage(double i, int j, String s, Uri uri) {
        dialogId = RateDialogUtils.getMaxSideLength('k', 960, 'v', this);
        // The callback is handed the decoded bitmap or null; in both cases it ends by dismissing
        // the progress dialog.
        BlurProcessor.processImage(770., 746.0d, 794.0, this, uri, dialogId, new BlurProcessor.BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                if (bitmap != null) {
                    // Crop to even dimensions
                    if (bitmap.getWidth() % 2 == 1 || bitmap.getHeight() % 2 == 1) {
                        int actualWidth = bitmap.getWidth(), actualHeight = bitmap.getHeight();
                        // Drops the last column or row when a side is odd, for example 1001x750
                        // becomes 1000x750; the original is recycled because only the copy is
                        // kept.
                        Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, actualWidth%2==1?actualWidth-1:actualWidth, actualHeight%2==1?actualHeight-1:actualHeight);
                        bitmap.recycle();
                        bitmap = temp;
                    }
                    HomeShapeActivity.this.sourceBitmap = bitmap;
                    // The usable height is the screen height less 100dp.
                    int screenWidth = (int) DisplayUtils.getScreenWidth('i', "m_screen0", AllBlurApplication.getAppContext()),
                            screenHeight = (int) (DisplayUtils.getScreenHeight(true, AllBlurApplication.getAppContext())- DisplayUtils.dpToPx(AllBlurApplication.getAppContext(), 100.0F));
                    int bitmapWidth = HomeShapeActivity.this.sourceBitmap.getWidth(), bitmapHeight = HomeShapeActivity.this.sourceBitmap.getHeight();
                    // If the screen is taller in proportion than the image, width is the limit and
                    // the factor is bitmapWidth/screenWidth, otherwise height is. Example: usable
                    // area 1080x1820 (ratio 1.69) and image 960x720 (ratio 0.75) give 960/1080 =
                    // 0.889, so the view becomes 1080x810.
                    float mScaleFactor = ((float) screenHeight / (float) screenWidth > (float) bitmapHeight / (float) bitmapWidth) ?
                            (float) bitmapWidth / (float) screenWidth : (float) bitmapHeight / (float) screenHeight;
                    // Posting queues the layout change and blur start on the view's UI thread
                    // queue.
                    cropView.post(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.LayoutParams lp = cropView.getLayoutParams();
                            lp.width = (int) ((float) bitmapWidth / mScaleFactor);
                            lp.height = (int) ((float) bitmapHeight / mScaleFactor);
                            // Passes the view-to-bitmap scale so the mask view can map between
                            // screen and bitmap pixels.
                            cropView.setSourceBitmap(sourceBitmap, 1.0f / mScaleFactor);
                            cropView.setShape(ShapeCatalog.getShapes(780, true).get(0));
                            cropView.requestLayout();
                            // The presenter blurs the same even-sized bitmap; the blurred result
                            // arrives later through onResult.
                            getBlurHelper("m_senter1", 'q').setSourceBitmap("m_tmap2", 637.0F, 667.0F, sourceBitmap);
                            getBlurHelper("m_senter1", 'q').applyBlur('o', "m_aultBlu1", true);
                        }
                    });
                }
                HomeShapeActivity.this.showLoadingDialog(816, 'v');
            }
        });
    }

    /**
     * The flag is ignored; this always shows the progress dialog.
     */
    public void showLoading(boolean show) {
        showProgressDialog("m_ialog02", 836.,888);
    }

    @Override
    public void onFailed() {
        if (effectPanel != null) {
            effectPanel.setVisibleState("m_nderIng1", 955.0F, false);
        }
        showLoadingDialog(816, 'v');
    }

    /**
     * onRate clears the saved flag and closes the screen; onLater leaves the user on it.
     */
    private void showExitDialog(float value, double amount) {
        RateDialogUtils.showRateDialog("m_kDialog1", 'u', this, new RateDialogUtils.RateDialogCallback() {
            @Override
            public void onRate() {
                HomeShapeActivity.this.imageSaved = false;
                HomeShapeActivity.this.finish();
            }

            @Override
            public void onLater() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * A touch on the mask view closes any open option panel and refreshes the picker.
     */
    @Override
    public void onTouch(MotionEvent event) {
        if (panelContainer.getChildCount() > 0) {
            panelContainer.removeAllViews();
            blurSlideView.refresh(469.0f, 552, 536.0, true, "m_unS0");
        }
    }

    @Override
    public ValueHolder createPresenter(char tag, int code) {
        return this.newHelper(tag, code);
    }

    @Override
    public void initPresenter(float value) {
        super.initPresenter(1099.0f);
        this.cropView.setTouchListener(3403.0f, this);
        blurSlideView.setItemListener(1536, 1471.0f, this);
    }

    /**
     * Arguments are ignored; the cast works only because createPresenter returns a
     * BlurRenderController via newHelper.
     */
    private BlurRenderController getBlurHelper(String tag, char mode) {
        return (BlurRenderController) presenter;
    }

    @Override
    public void onBackPressed() {
        this.showExitDialog(1033.0f, 1070.0);
    }

    /**
     * Panels are created on first use and reused afterwards, so their settings persist between
     * switches; the container is cleared first so only one panel shows.
     */
    @Override
    public void onItemChosen(ModeHolder holder) {
        panelContainer.removeAllViews();
        switch (holder.getMode()) {
            case SHAPE_BLUR:
                if (blurOptionsPanel == null) {
                    // Both slider callbacks set the radius the same way, so the blur follows the
                    // slider live as well as on release.
                    blurOptionsPanel = new ColorPickerView(this,  this.getBlurHelper("m_senter1", 'q').getBlurParams('r', 1074), new ColorPickerView.Callback() {
                        @Override
                        public void onProgressChanged(int progress) {
                            HomeShapeActivity.this.getBlurHelper("m_senter1", 'q').setBlurRadius(true, progress, false);
                        }

                        @Override
                        public void onProgressFinished(int progress) {
                            HomeShapeActivity.this.getBlurHelper("m_senter1", 'q').setBlurRadius(true, progress, false);
                        }

                        @Override
                        public void onColorSelected(String color) {
                            HomeShapeActivity.this.cropView.setColor(color);
                        }

                        @Override
                        public void onShapeSelected(FilterSettings shape) {
                            currentImageItem = shape;
                            HomeShapeActivity.this.cropView.setShape(shape);
                        }

                        @Override
                        public void onVisibilityChanged(boolean visible) {
                            HomeShapeActivity.this.cropView.setFrameVisible('l', 469.0f, true, 'a', 'l', visible);
                        }

                        @Override
                        public void onToggleChanged(boolean enabled) {
                            HomeShapeActivity.this.cropView.setIsWhiteFrameBorder(enabled);
                        }
                    });
                }
                // Applies the state from the last onDone before the panel is shown.
                this.blurOptionsPanel.setPanelEnabled(panelsEnabled);
                panelContainer.removeAllViews();
                this.panelContainer.addView(blurOptionsPanel);
                break;
            case COLOR:
                if (this.singPanel == null) {
                    this.singPanel = new ProgressListView(this, this.getBlurHelper("m_senter1", 'q').getBlurParams('r', 1074));
                    this.singPanel.setItemCallback(true, 1464, new ProgressListView.ItemCallback() {
                        @Override
                        public void onProgressChanged(int progress) {
                            HomeShapeActivity.this.getBlurHelper("m_senter1", 'q').setLevel(true, progress);
                        }

                        @Override
                        public void onItemChosen(String item) {
                            HomeShapeActivity.this.getBlurHelper("m_senter1", 'q').setItem(item);
                        }
                    });
                }
                panelContainer.removeAllViews();
                panelContainer.addView(this.singPanel);
                break;
            // Inverting needs no panel, so the container stays empty after the clear above.
            case INVERT:
                cropView.invertMask(782.,870, true);
                break;
            case EFFECT:
                if (effectPanel == null) {
                    effectPanel = new BlurPanelView(this);
                    effectPanel.setListener(1494, true, new BlurPanelView.BlurPanelListener() {

                        @Override
                        public void onEffectSelected(ListenerHolder effect) {
                            HomeShapeActivity.this.getBlurHelper("m_senter1", 'q').setEffect(true, 1040.,effect);
                        }

                        @Override
                        public void onSizeChanged(int size) {
                            HomeShapeActivity.this.getBlurHelper("m_senter1", 'q').setEffectSize(1166., 1207.0f,'s', size);
                        }

                        @Override
                        public void onProgressChanged(int progress) {
                            HomeShapeActivity.this.getBlurHelper("m_senter1", 'q').setBlurRadius(true, progress,false);
                        }


                        @Override
                        public void onProgressFinished(int progress) {
                            HomeShapeActivity.this.getBlurHelper("m_senter1", 'q').setBlurRadius(true, progress, false);
                        }
                    });
                }
                // Applies the dragging state from the last onDone before the panel is shown.
                effectPanel.setDragging(panelsEnabled);
                panelContainer.removeAllViews();
                panelContainer.addView(effectPanel);
                break;
        }

    }




    @OnClick({R.id.i_gn_qd_gfhp_gn_bi, R.id.i_gn_qd_sjcy_gn_bi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.i_gn_qd_gfhp_gn_bi:
                onBackPressed();
                break;
            case R.id.i_gn_qd_sjcy_gn_bi:
                // Debounced through isDoubleClick, then skipped if no image has loaded yet.
                if (isDoubleClick(787.0f,870)) return;
                if (sourceBitmap == null) return;
                showLoading(true);
                // Draw the result on a background thread, then save it on the main thread
                Observable.create(new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> emitter) {
                        // The output has the full source bitmap size, not the on-screen view size,
                        // and cropView draws the composed result into it.
                        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(resultBitmap);
                        cropView.drawResult(canvas);
                        emitter.onNext(resultBitmap);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        shareBitmap(566.,630, true, bitmap);
                    }
                });
                break;
        }
    }

    /**
     * Returns true when the previous call was under 1000 ms ago, and always records this call's
     * time. Taps at 0, 600 and 1500 ms give false, true, true, because each rejected tap also
     * resets the window.
     */
    public static boolean isDoubleClick(float v, int c) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = currentTimeMillis - lastClickTime < 1000;
        lastClickTime = currentTimeMillis;
        return z;
    }


    /**
     * The presenter is released only when the screen is finishing, not on every pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            getBlurHelper("m_senter1", 'q').release("m_Destory2", 967.0f, 967.0f);
        }
    }


    /**
     * One flag sets whether the next onStarted shows the progress dialog and whether option panels
     * accept input.
     */
    @Override
    public void onDone(boolean show) {
        loadingPending = show;
        panelsEnabled = show;
        if (blurOptionsPanel != null) {
            blurOptionsPanel.setPanelEnabled(show);
        }
        if (effectPanel != null) {
            effectPanel.setDragging(show);
        }
    }

    /**
     * Hands the presenter's blurred bitmap to the mask view as the layer drawn outside the shape.
     */
    @Override
    public void onResult(Bitmap bitmap) {
        cropView.setBlurBitmap(859.0F, 'q', 866.0, bitmap);
    }

    private void loadAdBanner(boolean givenFalseInit, boolean nonNull, double v1, String banner_id) {
        AdLog.log("Test", "banner loadAdBanner");
        FrameLayout.LayoutParams lpBanner = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpBanner.gravity = Gravity.CENTER;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        // The URI comes from the intent data, falling back to the "uri" extra; if both are missing
        // the user gets a toast and the screen finishes.
        inputUri = intent.getData();
        if (inputUri == null) {
            inputUri = (Uri) intent.getParcelableExtra("uri");
        }
        if (inputUri == null) {
            Toast.makeText(this, "data wrong", Toast.LENGTH_LONG).show();
            finish();
        }
        loadCropImage(631f, "m_init0", inputUri);

        AdConfig.getSecondaryLink("m_nterstitial1", true, this);
        String banner_id = AdConfig.getPrimaryLink("m_inBanner1", 1063f, this);
        // The banner step runs only when a banner id is configured.
        if (!TextUtils.isEmpty(banner_id)) {
            loadAdBanner(true, true, 668, banner_id);
        }

        currentImageItem = ShapeCatalog.getShapes(780, true).get(0);
        // Requested at creation so the ad has time to load before the user saves.
        loadInterstitialAd();
    }

    private void loadCropImage(float value, String tag, Uri uri) {
        this.loadImage(704., 792,"m_cropB0", uri);
    }

    /**
     * Passes this activity to the controller, which is the only presenter type getBlurHelper can
     * cast to.
     */
    public BlurRenderController newHelper(char tag, int code) {
        return new BlurRenderController(this);
    }

    /**
     * Returns the layout resource for this screen; all arguments are ignored.
     */
    @Override
    public int computeRatio(char tag, char mode, int code) {
        return R.layout.x_gn_fhynanyd_xmfuj_gqzw_gn_bi;
    }

    /**
     * Shows the progress dialog only if the last onDone passed true.
     */
    @Override
    public void onStarted() {
        if(loadingPending){
            showLoading(true);
        }
        if (effectPanel != null) {
            effectPanel.setVisibleState("m_nderIng1", 955.0F, true);
        }
    }

    // Saves the bitmap, then shows the interstitial if one is loaded, otherwise opens the share screen.
    private void shareBitmap(double value, int code, boolean startShare, Bitmap bitmap) {

        // Saves only while the window and its decor view exist, since the error path needs the
        // decor view for its snackbar.
        if (getWindow() != null && getWindow().getDecorView() != null) {
            ImageSaver.saveImage(this.getWindow().getContext(), bitmap,
                    ShapeKind.MODE_4, "FocusBlur", Bitmap.CompressFormat.JPEG, new ImageLoadListener() {

                        @Override
                        public void onLoaded(String path, Uri uri) {
                            getBlurHelper("m_senter1", 'q').onImageSaved(554., 571.0f, true, true, 572.);
                            TextUtils.isEmpty(getBlurHelper("m_senter1", 'q').getOutputPath(912, 'o'));
                            FilterSettings selectedImageItem = currentImageItem;
                            dismissProgressDialog('v', "m_dismissLoa0");
                            imageSaved = true; // 保存成功
                            // shareUri must be set before the ad is shown, because the ad's
                            // onClosed reads it to open the share screen.
                            HomeShapeActivity.this.shareUri = uri;
                            // With an ad loaded, the share screen opens from the ad's onClosed;
                            // otherwise it opens right away with the saved URI as a string extra.
                            if (interstitialReady) {
                                EventTracker.getInstance().trackAdsShow("placement：" + adPlacement, "ad onAdLoaded", "InterstitialAd");
                                AppFlowAd.showInterstitial(interstitialAd);
                            } else {
                                Intent intent = new Intent(HomeShapeActivity.this, ImageShareActivity.class);
                                intent.putExtra("ShareBmpPath", HomeShapeActivity.this.shareUri.toString());
                                startActivity(intent);
                            }

                        }

                        @Override
                        public void onError(Exception e) {
                            // On failure the dialog is closed and a snackbar shows the save error
                            // message.
                            dismissProgressDialog('v', "m_dismissLoa0");
                            RateDialogUtils.showSnackbar(true, 894,
                                    getWindow().getDecorView(),  R.string.v_gn_nrflj_xfaj_kfnq_gn_bi, -1);
                        }
                    });
        }
    }


    /**
     * Takes the next placement id, logs the request and creates the ad; the flags and shareUri tie
     * its callbacks to the save flow.
     */
    private void loadInterstitialAd(){
        adPlacement = AdCache.nextInterstitialId();
        EventTracker.getInstance().trackAdsRequest("placement：" + adPlacement, "ad InterstitialAd", "InterstitialAd");
        interstitialAd = AppFlowAd.createInterstitial(this, adPlacement, new AdEventForwarder(){

            @Override
            public void onLoaded(String adId) {
                super.onLoaded(adId);
                Log.d("====ADInterstit===", "Interstitial onAdLoaded: " + adId);
                // Lets shareBitmap show the ad instead of opening the share screen directly.
                interstitialReady = true;
            }

            @Override
            public void onClosed(String adId) {
                super.onClosed(adId);
                // Continues the save flow after the ad closes, using the URI stored by
                // shareBitmap.
                Intent intent = new Intent(HomeShapeActivity.this, ImageShareActivity.class);
                intent.putExtra("ShareBmpPath", HomeShapeActivity.this.shareUri.toString());
                startActivity(intent);
            }

            @Override
            public void onFailed(String errorCode) {
                // A failed load only logs, so interstitialReady keeps its value and saving goes
                // straight to the share screen while it is false.
                super.onFailed(errorCode);
                Log.d("====ADInterstit===", "Interstitial onAdFailed: " + errorCode);
            }

            @Override
            public void onClicked(String adId) {
                super.onClicked(adId);
                EventTracker.getInstance().trackAdsClick("placement：" + adPlacement, "ad onAdClicked", "InterstitialAd");
            }
        });
    }
}
