/*
 * Builds Facebook banners and interstitials and starts their loads at once, with the same
 * signatures as AdmobLoader so AppFlowAd can switch networks. Listeners relay SDK events, tagged
 * with the placement id, to an AdEventForwarder; banners report only load, click and failure,
 * interstitials also opening and closing. initialize must run before any ad is created.
 */
package ai.appflow.appflowad.b;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookLoader {

    public static AdView createBannerAd(Context context, BannerHeight height, String adUnitId, AdEventForwarder subscriber) {

        // 90 is the default, kept for a null height; height_100 has no size of its own and also
        // maps to 90, while height_250 gets the 250 rectangle.
        AdSize adSize = AdSize.BANNER_HEIGHT_90;
        if (height == BannerHeight.height_50)
            adSize = AdSize.BANNER_HEIGHT_50;
        else if (height == BannerHeight.height_90)
            adSize = AdSize.BANNER_HEIGHT_90;
        else if (height == BannerHeight.height_100)
            adSize = AdSize.BANNER_HEIGHT_90;
        else if (height == BannerHeight.height_250)
            adSize = AdSize.RECTANGLE_HEIGHT_250;

        AdEventForwarder forwarder = subscriber;
        // A null subscriber becomes a base forwarder that relays to AppFlowAd.listener.
        if (forwarder == null)
            forwarder = new AdEventForwarder();

        final AdEventForwarder callback = forwarder;
        final String placementId = adUnitId;
        AdListener adListener = new AdListener() {
            // Impressions are ignored, as AdEventForwarder.onImpression does nothing anyway.
            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                callback.onClicked(placementId);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // The AdError is dropped; only the placement id is reported.
                callback.onFailed(placementId);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                callback.onLoaded(placementId);
            }
        };

        AdView adView = new AdView(context, adUnitId, adSize);
        adView.setAdListener(adListener);
        adView.loadAd();
        return adView;
    }

    /**
     * Returns the InterstitialAd typed as Object; it is already loading, and
     * AppFlowAd.showInterstitial shows it only once isAdLoaded is true.
     */
    public static Object createInterstitialAd(Context context, String adUnitId, AdEventForwarder subscriber) {

        AdEventForwarder forwarder = subscriber;
        if (forwarder == null)
            forwarder = new AdEventForwarder();

        final AdEventForwarder callback = forwarder;
        final String placementId = adUnitId;
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            // Display is reported as opened and dismissal as closed.
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                callback.onOpened(placementId);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                callback.onClosed(placementId);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                callback.onFailed(placementId);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                callback.onLoaded(placementId);
            }

            @Override
            public void onAdClicked(Ad ad) {
                callback.onClicked(placementId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        InterstitialAd interstitialAd = new InterstitialAd(context, adUnitId);
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
        return interstitialAd;
    }

    public static void initialize(Context context) {
        // Passes the context as given, unlike AdmobLoader, which uses the application context.
        AudienceNetworkAds.initialize(context);
    }

}
