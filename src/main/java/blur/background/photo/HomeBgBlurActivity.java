/*
 * Builds a photo-effects screen: it loads an image from the launching intent and shows it in a
 * preview. The user adjusts blur, tile, mosaic, border and background-colour effects on that
 * preview, then saves the result as a JPEG and opens a share screen. onCreate resolves the Uri and
 * starts an asynchronous load; the load callback hands the bitmap to setSourceBitmap, which wires
 * the preview, its render listener and a horizontal effect list. Picking an effect swaps a tool
 * view into toolContainer. Saving renders the preview, optionally after an interstitial ad, and
 * the rendered bitmap flows into saveAndShare. Slider values, overlay colour and border choice
 * live in fields shared by these callbacks, so reopening a tool restores its last value.
 */
package blur.background.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ai.appflow.appflowad.AppFlowAd;
import ai.appflow.appflowad.a.AdCache;
import ai.appflow.appflowad.b.AdEventForwarder;

import blur.background.photo.ImagePic.BaseDialogActivity;
import blur.background.photo.ImagePic.LoadingProgressView;
import blur.background.photo.ImagePic.BlurUtils.BitmapEffects;
import blur.background.photo.ImagePic.BlurUtils.BlurProcessor;
import blur.background.photo.ImagePic.BlurUtils.ImageLoadListener;
import blur.background.photo.ImagePic.DialogRate.BlurPreviewView;
import blur.background.photo.ImagePic.DialogRate.AdjustItemList;
import blur.background.photo.ImagePic.DialogRate.RateDialogUtils;
import blur.background.photo.ImagePic.Utils.ShapeKind;
import blur.background.photo.ImagePic.Utils.SingBase.EffectCatalog;
import blur.background.photo.ImagePic.Utils.SingBase.BorderSelector;
import blur.background.photo.ImagePic.Utils.SingBase.ImageProcessor;
import blur.background.photo.ImagePic.Utils.SingBase.ProgressListView;
import blur.background.photo.ImagePic.DisplayUtils;
import blur.background.photo.ImagePic.FilterAdapter;
import blur.background.photo.ImagePic.ui.ImageShareActivity;

import butterknife.BindView;

import com.garvabex.analytics.EventTracker;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 背景模糊页面
 */
public class HomeBgBlurActivity extends BaseDialogActivity {
    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;
    public static int MODE_THREE = 3;
    public static int MODE_FOUR = 4;
    private Context mContext;

    /**
     * Source image location, taken in onCreate from the intent data or, failing that, the "uri"
     * extra.
     */
    private Uri imageUri;
    /**
     * Filled by HomeBgBlurActivity_ViewBinding from the inflated layout.
     */
    @BindView(R.id.i_gn_qd_fi_gn_bi)
    FrameLayout previewContainer;
    private RecyclerView rvBlurAction;
    private FrameLayout toolContainer;
    private BlurPreviewView photoView;
    /**
     * Null until loadImageFromUri delivers a bitmap; both save paths return early while it is
     * still null.
     */
    private Bitmap sourceBitmap;
    private Uri resultUri;
    /**
     * Last border accepted by applyBorder, which only stores borders whose type is non-null.
     */
    AssetBitmapSource currentBorder;

    /**
     * Longest side requested from BlurProcessor, recomputed on every loadImageFromUri call.
     */
    private int targetSize;

    /**
     * Slider values are divided by 100 before reaching the preview, so the default blur of 60 is
     * passed as 0.6 and the tile default of 80 as 0.8.
     */
    private int tileAlpha = 80;
    private int blurIntensity = 60;

    /**
     * Background colour string chosen in the colour list; a 7-character "#RRGGBB" value gets the
     * alpha string inserted after '#', while longer strings yield a transparent overlay.
     */
    private String overlayColorStr = "#00000000";

    private BorderSelector borderView;

    private ProgressListView backgroundView;

    private LoadingProgressView sliderView;

    /**
     * Defaults to 0x00FFFFFF, whose alpha byte is zero, until a background colour is chosen.
     */
    private Integer overlayColor = 16777215;
    /**
     * Hex alpha text from BitmapEffects.toHexAlpha, recomputed from bgOpacity whenever the colour
     * or opacity changes.
     */
    private String alpha = "00";
    /**
     * Handle returned by the ad library; passed back to it when the save button shows the ad.
     */
    private Object interstitialAd;
    /**
     * Set after a successful save and cleared when the rate dialog's rate choice closes the
     * screen.
     */
    private boolean hasSavedImage = false;
    private int pixelationSize = 20;

    /**
     * Stores half of the background slider value; for example a slider value of 80 stores 40, and
     * reopening the tool sets the slider back to 40 × 2 = 80.
     */
    private int bgOpacity = 25;

    /**
     * Passed to showColorLayer during the first setup; nothing in this class changes it from 0.
     */
    private int currentPosition = 0;
    /**
     * Interstitial placement in use, repeated in every analytics label for request, show and
     * click.
     */
    private String placementId;
    /**
     * Colours extracted from the current bitmap and shared with the background tool's list;
     * cleared before each new extraction so colours from an earlier image do not pile up.
     */
    private CopyOnWriteArrayList<String> colorList = new CopyOnWriteArrayList<>();
    /**
     * True between the interstitial's load and close callbacks, and decides which save path the
     * save button takes.
     */
    private boolean adLoaded = false;

    /**
     * Wires the back and save buttons and finds the effect list and tool container used later by
     * setSourceBitmap.
     */
    @Override
    public void initPresenter(float f) {
        this.mContext = this;
        this.photoView = (BlurPreviewView) findViewById(R.id.i_gn_rfns_anjb_gn_bi);
        findViewById(R.id.i_gn_qd_gfhp_gn_bi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeBgBlurActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.i_gn_qd_sjcy_gn_bi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a loaded ad, the ad is shown and the save continues from its onClosed
                // callback; without one, rendering starts right here.
                if (adLoaded) {
                    EventTracker.getInstance().trackAdsShow("placement：" + placementId, "ad onAdLoaded", "InterstitialAd");

                    AppFlowAd.showInterstitial(interstitialAd);
                } else {
                    // Tapping save before the image has loaded does nothing.
                    if (HomeBgBlurActivity.this.sourceBitmap == null) {
                        return;
                    }
                    // The dialog stays up until saveAndShare's success or error callback dismisses
                    // it.
                    showProgressDialog("m_ialog02", 836, 888);
                    if (HomeBgBlurActivity.this.photoView != null) {
                        // Requests a render sized by the source's longer side; a 1080x1920 bitmap
                        // passes 1920. The result arrives in the OnRenderedListener set in
                        // setSourceBitmap.
                        HomeBgBlurActivity.this.photoView.renderPreview(906, true, ((HomeBgBlurActivity.this.sourceBitmap.getHeight() > HomeBgBlurActivity.this.sourceBitmap.getWidth()) ? HomeBgBlurActivity.this.sourceBitmap.getHeight() : HomeBgBlurActivity.this.sourceBitmap.getWidth()), 1f);
                    }

                }


            }
        });
        this.rvBlurAction = (RecyclerView) findViewById(R.id.i_gn_wjhdhqjwanjb_gn_bi);
        this.toolContainer = (FrameLayout) findViewById(R.id.i_gn_qd_gtyytr_utu_anjb_gn_bi);

    }

    @Override
    public ValueHolder createPresenter(char k, int i) {
        return null;
    }

    /**
     * Returns this screen's layout resource; all three arguments are ignored.
     */
    @Override
    public int computeRatio(char b, char b2, int l0) {
        return R.layout.x_gn_fhynanyd_xvzfwjgqzw_gn_bi;
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Hides the status bar so the preview can use the full screen height measured in
        // resizePhotoView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        imageUri = intent.getData();
        // Falls back to the "uri" extra when the intent carries no data Uri.
        if (imageUri == null) {
            imageUri = (Uri) intent.getParcelableExtra("uri");
        }
        if (imageUri == null) {
            Toast.makeText(this, "data wrong", Toast.LENGTH_LONG).show();
            finish();
            // Returning here keeps the rest of setup from running after finish().
            return;
        }

        // The bitmap arrives asynchronously, so sourceBitmap and the effect list are not ready
        // when onCreate returns.
        loadCropImage(631f, "m_init0", imageUri);

        AdConfig.getSecondaryLink("m_nterstitial1", true, this);
        String adinfo = AdConfig.getPrimaryLink("m_inBanner1", 1063f, this);
        // The banner is requested only when the configuration returns a non-empty string.
        if (!TextUtils.isEmpty(adinfo)) {
            loadAdBanner(true, true, 668, adinfo);
        }
        // Requested now so the ad may be loaded by the time the user taps save.
        loadInterstitialAd();
    }

    /**
     * Requests an interstitial for the next cached placement; the callbacks only toggle adLoaded
     * and log events, and the close callback continues the save.
     */
    private void loadInterstitialAd() {
        placementId = AdCache.nextInterstitialId();
        EventTracker.getInstance().trackAdsRequest("placement：" + placementId, "ad InterstitialAd", "InterstitialAd");

        interstitialAd = AppFlowAd.createInterstitial(this, placementId, new AdEventForwarder() {
            @Override
            public void onLoaded(String s) {
                super.onLoaded(s);
                Log.d("====ADInterstit===", "Interstitial onAdLoaded: " + s);

                adLoaded = true;
            }

            @Override
            public void onClosed(String s) {
                super.onClosed(s);
                // A shown ad is used up, so the next save takes the no-ad path.
                adLoaded = false;
                // Repeats the save button's no-ad path: it renders only once a bitmap exists, and
                // the render result is then saved by saveAndShare.
                if (HomeBgBlurActivity.this.sourceBitmap == null) {
                    return;
                }
                showProgressDialog("m_ialog02", 836, 888);
                if (HomeBgBlurActivity.this.photoView != null) {
                    HomeBgBlurActivity.this.photoView.renderPreview(906, true, ((HomeBgBlurActivity.this.sourceBitmap.getHeight() > HomeBgBlurActivity.this.sourceBitmap.getWidth()) ? HomeBgBlurActivity.this.sourceBitmap.getHeight() : HomeBgBlurActivity.this.sourceBitmap.getWidth()), 1f);
                }
            }

            @Override
            public void onFailed(String s) {
                // adLoaded stays false, so the save button renders directly without an ad.
                super.onFailed(s);
                Log.d("====ADInterstit===", "Interstitial onAdFailed: " + s);

            }

            @Override
            public void onClicked(String s) {
                super.onClicked(s);
                EventTracker.getInstance().trackAdsClick("placement：" + placementId, "ad onAdClicked", "InterstitialAd");

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Replaces the default back behaviour with the rate dialog; the screen closes only through
     * that dialog's rate choice.
     */
    @Override
    public void onBackPressed() {
        showExitDialog(1033.0f, 1070.0);

    }

    private void loadAdBanner(boolean loadFromProvider, boolean logAnalytics, double m, String str) {
        AdLog.log("Test", "banner loadAdBanner");

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);

        layoutParams.gravity = 17;

    }

    private void showExitDialog(float f, double d) {
        RateDialogUtils.showRateDialog("m_kDialog1", 'u', this, new RateDialogUtils.RateDialogCallback() {
            @Override
            public void onRate() {
                // onLater leaves the screen open and its state untouched.
                HomeBgBlurActivity.this.hasSavedImage = false;
                HomeBgBlurActivity.this.finish();
            }

            @Override
            public void onLater() {
            }
        });
    }

    /**
     * Receives the loaded bitmap and sets up everything that depends on it: extracted colours,
     * preview effects, the render-to-save listener, preview size and the effect list.
     */
    public void setSourceBitmap(boolean b, Bitmap bitmap) {
        this.sourceBitmap = bitmap;
        if (this.colorList != null) {
            colorList.clear();
        }
        // Fills colorList from the bitmap; the background tool later reads this same list
        // instance.
        BitmapEffects.applyEffects(true, 828, 877f, bitmap, colorList);


        this.photoView.setPhoto(1490.0, true, bitmap);

        // Starts the preview with the default blur strength, 60 / 100 = 0.6.
        this.photoView.updatePreview(854.0, true, true, 0f, ((float) this.blurIntensity) / 100f, true, 1.0f);
        this.photoView.showColorLayer(787f, 762, this.currentPosition);
        // Every completed render is routed straight into saving and sharing.
        this.photoView.setListener(true, new BlurPreviewView.OnRenderedListener() {
            @Override
            public void onRendered(Bitmap bitmap) {
                saveAndShare(566, 630, true, bitmap);
            }
        });

        // Passes an aspect ratio of 1, so resizePhotoView sizes the preview as a square.
        resizePhotoView(696, 799f, 1f);


        // the ratio is computed in floating point
        float ratio = ((float) this.sourceBitmap.getWidth()) / this.sourceBitmap.getHeight();
        // For example, a 1080x1920 image gives 0.5625 and 1920x1080 gives about 1.78.
        EffectCatalog itemsCatalog = new EffectCatalog(this.mContext, ratio);
        // The catalog receives the image's width/height ratio, so the items it builds can depend
        // on the image's shape.
        FilterAdapter adapter = new FilterAdapter(this.mContext, itemsCatalog.getItems(763, true, 865));
        this.rvBlurAction.setAdapter(adapter);
        this.rvBlurAction.setLayoutManager(new LinearLayoutManager(this.mContext, RecyclerView.HORIZONTAL, false));


        // Each selection replaces whatever tool is in toolContainer; titles without a case are
        // ignored.
        adapter.setListener(1412, 1345f, 'd', new FilterAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, blur.background.photo.ImagePic.BlurUtils.ImageSource item, boolean fromUser) {

                switch (item.getTitle()) {
                    // blur, tile and mosaic share one slider; each case swaps in its own listener
                    // so the slider drives only the current effect, then restores that effect's
                    // stored value.
                    case "blur":
                        if (HomeBgBlurActivity.this.sliderView == null) {
                            HomeBgBlurActivity.this.sliderView = new LoadingProgressView(HomeBgBlurActivity.this.mContext);
                        }
                        HomeBgBlurActivity.this.sliderView.setListener(true, 1682, new LoadingProgressView.ProgressListener() {
                            @Override
                            public void onProgressChanged(int value) {
                                blurIntensity = value;
                                HomeBgBlurActivity.this.photoView.updatePreview(854.0, true, true, 0f, ((float) HomeBgBlurActivity.this.blurIntensity) / 100f, true, 1.0f);
                            }
                        });
                        HomeBgBlurActivity.this.sliderView.setProgress(HomeBgBlurActivity.this.blurIntensity);
                        HomeBgBlurActivity.this.photoView.updatePreview(854.0, true, true, 0f, ((float) HomeBgBlurActivity.this.blurIntensity) / 100f, true, 1f);
                        HomeBgBlurActivity.this.photoView.showColorLayer(787f, 762, overlayColor);
                        // Only one tool view is shown at a time, so the container is cleared
                        // before the chosen view is added.
                        HomeBgBlurActivity.this.toolContainer.removeAllViews();
                        HomeBgBlurActivity.this.toolContainer.addView(sliderView);
                        return;
                    case "tile":
                        if (HomeBgBlurActivity.this.sliderView == null) {
                            HomeBgBlurActivity.this.sliderView = new LoadingProgressView(HomeBgBlurActivity.this.mContext);
                        }
                        HomeBgBlurActivity.this.sliderView.setListener(true, 1682, new LoadingProgressView.ProgressListener() {
                            @Override
                            public void onProgressChanged(int value) {
                                tileAlpha = value;
                                HomeBgBlurActivity.this.photoView.updateEffect('u', "m_setTileB0", ((float) HomeBgBlurActivity.this.tileAlpha) / 100f);

                            }
                        });
                        HomeBgBlurActivity.this.sliderView.setProgress(HomeBgBlurActivity.this.tileAlpha);
                        HomeBgBlurActivity.this.photoView.updateEffect('u', "m_setTileB0", ((float) HomeBgBlurActivity.this.tileAlpha) / 100f);
                        HomeBgBlurActivity.this.photoView.showColorLayer(787f, 762, overlayColor);
                        HomeBgBlurActivity.this.toolContainer.removeAllViews();
                        HomeBgBlurActivity.this.toolContainer.addView(sliderView);
                        return;
                    case "border":
                        // The border picker and its listener are created once and reused on later
                        // selections.
                        if (HomeBgBlurActivity.this.borderView == null) {
                            HomeBgBlurActivity.this.borderView = new BorderSelector(HomeBgBlurActivity.this.mContext);
                            HomeBgBlurActivity.this.borderView.setListener(1784.0, 'j', new BorderSelector.BorderListener() {
                                @Override
                                public void onValueChanged(int index) {
                                    // Index 1 of the catalog's item lists holds the border items;
                                    // the picker's index selects one of them.
                                    AdjustItemList list = (AdjustItemList) itemsCatalog.getItemLists(780, true).get(1);
                                    HomeBgBlurActivity.this.applyBorder("m_Clicked01", true, list.getItemAt(true, 572.0, index));
                                }
                            });
                        }
                        HomeBgBlurActivity.this.toolContainer.removeAllViews();
                        HomeBgBlurActivity.this.toolContainer.addView(borderView);
                        return;
                    case "mosaic":
                        if (HomeBgBlurActivity.this.sliderView == null) {
                            HomeBgBlurActivity.this.sliderView = new LoadingProgressView(HomeBgBlurActivity.this.mContext);
                        }
                        HomeBgBlurActivity.this.sliderView.setListener(true, 1682, new LoadingProgressView.ProgressListener() {
                            @Override
                            public void onProgressChanged(int value) {
                                pixelationSize = value;
                                HomeBgBlurActivity.this.photoView.updateOverlayAlpha('r', 1188, ((float) HomeBgBlurActivity.this.pixelationSize) / 100f);
                            }
                        });
                        HomeBgBlurActivity.this.sliderView.setProgress(HomeBgBlurActivity.this.pixelationSize);
                        HomeBgBlurActivity.this.photoView.updateOverlayAlpha('r', 1188, ((float) HomeBgBlurActivity.this.pixelationSize) / 100f);
                        HomeBgBlurActivity.this.photoView.showColorLayer(787f, 762, overlayColor);
                        HomeBgBlurActivity.this.toolContainer.removeAllViews();
                        HomeBgBlurActivity.this.toolContainer.addView(sliderView);
                        return;
                    // The background tool's colour list is built from colorList, so it reflects
                    // the colours of the current image.
                    case "background":
                        if (HomeBgBlurActivity.this.backgroundView == null) {
                            HomeBgBlurActivity.this.backgroundView = new ProgressListView(HomeBgBlurActivity.this, HomeBgBlurActivity.this.colorList);
                            HomeBgBlurActivity.this.backgroundView.setItemCallback(true, 1464, new ProgressListView.ItemCallback() {
                                @Override
                                public void onProgressChanged(int value) {
                                    // Halves the slider value; the colour rebuild below then uses
                                    // the new alpha with the last chosen colour string.
                                    bgOpacity = (int) (((float) value) * 0.5f);
                                    HomeBgBlurActivity.this.alpha = BitmapEffects.toHexAlpha(true, HomeBgBlurActivity.this.bgOpacity);
                                    // For example, with alpha "40", "#FF0000" becomes "#40FF0000";
                                    // a string already longer than 7 characters is replaced by a
                                    // transparent colour.
                                    if (HomeBgBlurActivity.this.overlayColorStr.length() > 7) {
                                        overlayColor = Color.parseColor("#00000000");
                                    } else {
                                        overlayColor = Color.parseColor(HomeBgBlurActivity.this.overlayColorStr.replace("#", "#" + HomeBgBlurActivity.this.alpha));
                                    }

                                    HomeBgBlurActivity.this.photoView.showColorLayer(787.0f, 762, HomeBgBlurActivity.this.overlayColor);
                                }

                                @Override
                                public void onItemChosen(String value) {
                                    overlayColorStr = value;
                                    alpha = BitmapEffects.toHexAlpha(true, bgOpacity);
                                    if (overlayColorStr.length() > 7) {
                                        overlayColor = Color.parseColor("#00000000");
                                    } else {
                                        overlayColor = Color.parseColor(overlayColorStr.replace("#", "#" + alpha));
                                    }
                                    HomeBgBlurActivity.this.photoView.showColorLayer(787.0f, 762, HomeBgBlurActivity.this.overlayColor);
                                }
                            });
                        }
                        // Converts the stored half value back to the slider scale, so the slider
                        // reopens where the user left it.
                        HomeBgBlurActivity.this.backgroundView.setProgress((int) (((double) HomeBgBlurActivity.this.bgOpacity) * 2.0d));
                        HomeBgBlurActivity.this.toolContainer.removeAllViews();
                        HomeBgBlurActivity.this.toolContainer.addView(backgroundView);
                        return;
                    default:
                        return;
                }
            }


        });

    }


    /**
     * Writes the rendered bitmap as a JPEG into the "FocusBlur" folder, then opens the share
     * screen with the saved Uri; on failure it shows an error snackbar instead.
     */
    private void saveAndShare(double m, int i, boolean flag, Bitmap bitmap) {

        // Skips saving when the window or decor view is gone, since both callbacks use them.
        if (getWindow() == null || getWindow().getDecorView() == null) {
            return;
        }


        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        String folderName = "FocusBlur";


        ImageSaver.saveImage(getWindow().getContext(), bitmap, ShapeKind.MODE_4, folderName, Bitmap.CompressFormat.JPEG, new ImageLoadListener() {
            @Override
            public void onLoaded(String m, Uri uri) {
                // Dismisses the progress dialog opened by whichever save path started the render.
                HomeBgBlurActivity.this.dismissProgressDialog('v', "m_dismissLoa0");

                hasSavedImage = true;
                resultUri = uri;

                TextUtils.isEmpty(overlayColorStr);
                AssetBitmapSource border = HomeBgBlurActivity.this.currentBorder;
                Intent intent = new Intent(HomeBgBlurActivity.this, blur.background.photo.ImagePic.ui.ImageShareActivity.class);
                // The share screen receives the saved Uri as a string under "ShareBmpPath".
                intent.putExtra("ShareBmpPath", resultUri.toString());
                startActivity(intent);
            }

            @Override
            public void onError(Exception e) {
                HomeBgBlurActivity.this.dismissProgressDialog('v', "m_dismissLoa0");

                // The progress dialog is dismissed first so the snackbar is not hidden behind it.
                RateDialogUtils.showSnackbar(true, 894, HomeBgBlurActivity.this.getWindow().getDecorView(), R.string.v_gn_nrflj_xfaj_kfnq_gn_bi, -1);
            }
        });
    }

    /**
     * Fits the preview into the screen width and the screen height minus 210 dp, keeping the given
     * width/height ratio. For example, on a 1080x2340 px screen at density 3, 210 dp is 630 px,
     * leaving 1710. That is taller than 1080, so with ratio 1 the first branch gives 1080x1080,
     * which fits without clamping.
     */
    private void resizePhotoView(int maxWidth, float f, float imageAspectRatio) {
        int screenAvailableHeight = DisplayUtils.getScreenHeight(true, this.mContext) - DisplayUtils.dpToPx(this.mContext, 210.0f);
        int screenWidth = DisplayUtils.getScreenWidth('i', "m_screen0", this.mContext);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.photoView.getLayoutParams();
        if (screenAvailableHeight > screenWidth) {
            layoutParams.width = screenWidth;

            float f3 = (float) screenWidth;

            float newHeight = f3 / imageAspectRatio;
            layoutParams.height = (int) newHeight;

            // When width-first sizing is too tall, the height is capped instead and the width is
            // scaled down to match.
            if (newHeight > ((float) screenAvailableHeight)) {
                float newWidth = (float) screenAvailableHeight;

                layoutParams.width = (int) (newWidth * imageAspectRatio);
                layoutParams.height = screenAvailableHeight;
            }
        } else {
            float f7 = (float) screenAvailableHeight;
            float newWidth = imageAspectRatio * f7;
            layoutParams.width = (int) newWidth;
            layoutParams.height = screenAvailableHeight;

            float f10 = (float) screenWidth;
            // When height-first sizing is too wide, the width is capped instead and the height is
            // scaled down to match.
            if (newWidth > f10) {
                layoutParams.width = screenWidth;
                layoutParams.height = (int) (f10 / imageAspectRatio);
            }
        }
        this.photoView.setLayoutParams(layoutParams);

    }

    /**
     * Delegates to loadImageFromUri; its float and string arguments are not used.
     */
    private void loadCropImage(float f, String str, Uri uri) {

        loadImageFromUri(704, 792, "m_cropB0", uri);
    }

    /**
     * Acts only on AssetBitmapSource items with a non-null border type. All border modes are
     * switched off first, so exactly one mode is active afterwards.
     */
    private void applyBorder(String m, boolean flag, ImageProcessor blurProcessor) {
        if (blurProcessor != null) {
            AssetBitmapSource border = blurProcessor instanceof AssetBitmapSource ? (AssetBitmapSource) blurProcessor : null;
            if (border != null) {
                if (border.getBorderType() == null) {
                    return;
                }
                this.currentBorder = border;
                this.photoView.applyBorder(732, true, 781f, false);
                this.photoView.setControlAlpha(true, "m_setFeath0", false);
                this.photoView.setShadowEnabled(728.0f, 'm', false);
                this.photoView.resetBorder(true, "m_rBor1", 'n');
                // compareTo returning 0 means the type string equals the given name exactly.
                if (border.getBorderType().compareTo("border_shadow") == 0) {
                    this.photoView.setShadowEnabled(728.0f, 'm', true);
                } else if (border.getBorderType().compareTo("border_feather") == 0) {
                    this.photoView.setControlAlpha(true, "m_setFeath0", true);
                } else if (border.getBorderType().compareTo("border_overlay") == 0) {
                    this.photoView.applyBorder(732, true, 781f, true);
                } else {
                    // Any other type is applied as an image border drawn from the item itself.
                    this.photoView.setBorder("m_rder01", true, border, null);
                }
            }
        }
    }


    /**
     * Loads the image scaled to the device's maximum side length, trims it to even dimensions and
     * passes it to setSourceBitmap.
     */
    private void loadImageFromUri(double m, int targetWidth, String targetHeight, Uri uri) {
        this.targetSize = RateDialogUtils.getMaxSideLength(2119.0f, this);
        BlurProcessor.processImage(770.0, 746.0, 794.0, this, uri, this.targetSize, new BlurProcessor.BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                if (bitmap != null) {
                    // Odd sizes lose one pixel row or column; for example 1081x1921 becomes
                    // 1080x1920, so width and height are always even afterwards.
                    if (bitmap.getWidth() % 2 == 1 || bitmap.getHeight() % 2 == 1) {
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();
                        if (w % 2 == 1) {
                            w -= 1;
                        }
                        if (h % 2 == 1) {
                            h -= 1;
                        }
                        Bitmap ret = Bitmap.createBitmap(bitmap, 0, 0, w, h);
                        // The untrimmed bitmap is released once the cropped copy exists; only the
                        // copy is used from here on.
                        bitmap.recycle();
                        bitmap = ret;
                    }
                    HomeBgBlurActivity.this.setSourceBitmap(true, bitmap);
                }
                // Runs even for a null bitmap, so the dialog closes when loading fails.
                HomeBgBlurActivity.this.dismissProgressDialog('v', "m_dismissLoa0");
            }
        });


    }


}
