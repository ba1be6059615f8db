/*
 * Saves the blurred preview bitmap as a JPEG and then opens the share screen with the saved
 * image's Uri, showing an interstitial ad in between when one has loaded. onCreate requests the
 * ad, and its load callback sets adLoaded. The save callback checks that flag: if it is set, the
 * ad is shown and its close callback opens the share screen and clears the flag; otherwise sharing
 * opens at once. savedUri is shared between the save callback and the close callback, so the close
 * path relies on a save having stored it first. Exiting shows a rate dialog instead of finishing
 * directly.
 */
package blur.background.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import ai.appflow.appflowad.AppFlowAd;
import ai.appflow.appflowad.a.AdCache;
import ai.appflow.appflowad.b.AdEventForwarder;
import blur.background.photo.ImagePic.BlurUtils.ImageLoadListener;
import blur.background.photo.ImagePic.DialogRate.RateDialogUtils;
import blur.background.photo.ImagePic.Utils.ShapeKind;
import blur.background.photo.ImagePic.ui.ImageShareActivity;
import com.garvabex.analytics.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class CaiJianFuZEXActivity extends HomeFocusBlurTailorImageActivity {

    /**
     * Uri of the most recent saved image, written in the save callback and read again when the
     * interstitial closes.
     */
    private Uri savedUri;

    private Object interstitialAd;
    private String placementId;
    /**
     * Set by the ad's load callback and cleared on close; it decides whether a finished save shows
     * the ad or goes straight to sharing.
     */
    private boolean adLoaded = false;
    /**
     * The save runs asynchronously through ImageSaver as a JPEG under "FocusBlur", and the outcome
     * arrives in the listener below.
     */
    private void saveAndShare(double intensity, int shape, boolean useGradient, Bitmap bitmap){
        trackEvent(1003, 'g',   1094, this, "pointEventSaveBackSingle", "save");
        // Both the save and the error snackbar need the window's context and decor view, so
        // without them nothing is saved.
        if (this.getWindow() == null || this.getWindow().getDecorView() == null) {
            return;
        }
        Math.max(bitmap.getWidth(), bitmap.getHeight());
        ImageSaver.saveImage(this.getWindow().getContext(), bitmap, ShapeKind.MODE_4, "FocusBlur", Bitmap.CompressFormat.JPEG, new ImageLoadListener() {
            @Override
            public void onLoaded(String sacled, Uri uri) {
                savedUri = uri;
                // show the loaded interstitial first, the share screen opens when it is closed
                if (adLoaded){
                    EventTracker.getInstance().trackAdsShow("placement："+placementId, "ad onAdLoaded", "InterstitialAd");
                    AppFlowAd.showInterstitial(interstitialAd);
                }else{
                    Intent intent = new Intent(CaiJianFuZEXActivity.this,  ImageShareActivity.class);
                    intent.putExtra("ShareBmpPath", savedUri.toString());
                    startActivity(intent);
                }

            }

            @Override
            public void onError(Exception e) {
                // On a failed save a snackbar is shown on the decor view and the share screen is
                // not opened.
                RateDialogUtils.showSnackbar(true, 894, CaiJianFuZEXActivity.this.getWindow().getDecorView(), R.string.v_gn_nrflj_xfaj_kfnq_gn_bi, -1);
            }
        });
    }


    /**
     * Each call takes the next placement id from AdCache and creates a new interstitial whose
     * callbacks update adLoaded and continue to sharing.
     */
    private void loadInterstitialAd(){
        placementId = AdCache.nextInterstitialId();
        EventTracker.getInstance().trackAdsRequest("placement："+placementId, "ad InterstitialAd",  "InterstitialAd");
        interstitialAd =  AppFlowAd.createInterstitial(this, placementId, new AdEventForwarder() {
            @Override
            public void onLoaded(String adId) {
                super.onLoaded(adId);
                Log.d("====ADInterstit22===", "Interstitial onAdLoaded: " + adId);
                adLoaded = true;

            }

            @Override
            public void onClosed(String adId) {
                super.onClosed(adId);
                // Closing the ad continues to the share screen with the saved image. The ad is used
                // up, so the next save goes straight to sharing.
                adLoaded = false;
                Intent intent = new Intent(CaiJianFuZEXActivity.this,  ImageShareActivity.class);
                intent.putExtra("ShareBmpPath", savedUri.toString());
                startActivity(intent);

            }

            @Override
            public void onFailed(String id) {
                // A failed load does not touch adLoaded, so later saves skip the ad unless it had
                // already loaded.
                super.onFailed(id);
                Log.d("====ADInterstit===22", "Interstitial onAdFailed: "+ id);
            }

            @Override
            public void onClicked(String adId) {
                super.onClicked(adId);
                EventTracker.getInstance().trackAdsClick("placement："+placementId, "ad onAdClicked", "InterstitialAd");
            }

        });
    }




    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad is requested when the screen is created so it can be loaded before the first
        // save.
        loadInterstitialAd();
    }

    @Override
    public void exitWithResult(int resultCode, char test) {
        // Rating finishes the activity, while choosing later leaves it open.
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

    private static void trackEvent(float scale, char type,    double scale1, Context context, String name, String value) {
        Map<String, String> param = new HashMap<>();
        param.put(name, value);
    }

    /**
     * Every preview update with a blurred bitmap starts a save and then sharing; the fixed values
     * are only passed along.
     */
    @Override
    public void onPreviewUpdated(int x, float y, Bitmap focusBlurImage) {
        double spatialStrength = 566;
        int maxColorRadius = 630;
        boolean useGradient = true;
        saveAndShare(spatialStrength, maxColorRadius, useGradient, focusBlurImage);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
