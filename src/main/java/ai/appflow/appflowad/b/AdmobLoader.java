/*
 * Builds Admob banners and interstitials, starting each load at once with a default AdRequest.
 * Each ad gets an AdListener that relays SDK callbacks, tagged with the ad unit id, to an
 * AdEventForwarder. initialize must run before any create call; AppFlowAd.initialize does this.
 */
package ai.appflow.appflowad.b;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdmobLoader {

    public static AdRequest buildRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * height_50, 90 and 100 give 320-wide banners of that height and height_250 gives 300x250; a
     * null height leaves adSize null and gets the 320x90 default below.
     */
    public static AdView createBannerView(Context context, BannerHeight height, String adUnitId, AdEventForwarder subscriber) {
        AdSize adSize = null;
        if (height == BannerHeight.height_50)
            adSize = new AdSize(320, 50);
        else if (height == BannerHeight.height_90)
            adSize = new AdSize(320, 90);
        else if (height == BannerHeight.height_100)
            adSize = new AdSize(320, 100);
        else if (height == BannerHeight.height_250)
            adSize = new AdSize(300, 250);

        AdEventForwarder forwarder = subscriber;
        // A null subscriber becomes a base forwarder, so events still reach AppFlowAd.listener.
        if (forwarder == null)
            forwarder = new AdEventForwarder();

        final AdEventForwarder callback = forwarder;
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                callback.onClicked(adUnitId);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                callback.onClosed(adUnitId);
            }

            // The SDK error code is dropped; the forwarder learns only which unit failed.
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                callback.onFailed(adUnitId);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                callback.onImpression(adUnitId);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                callback.onLoaded(adUnitId);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                callback.onOpened(adUnitId);
            }
        };
        AdView adView = new AdView(context);
        if (adSize == null)
            adView.setAdSize(new AdSize(320, 90));
        else
            adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(adListener);
        // The load starts before the caller places the view, and success or failure arrives later
        // through the listener.
        adView.loadAd(buildRequest());
        return adView;
    }

    /**
     * Returns the InterstitialAd typed as Object so AppFlowAd can handle both networks alike; it
     * is already loading and shows only once isLoaded is true.
     */
    public static Object createInterstitial(Context context, String adUnitId, AdEventForwarder subscriber) {
        Object adObject = null;
        AdEventForwarder forwarder = subscriber;
        if (forwarder == null)
            forwarder = new AdEventForwarder();
        final AdEventForwarder callback = forwarder;
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                callback.onClicked(adUnitId);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                callback.onClosed(adUnitId);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                callback.onFailed(adUnitId);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                callback.onImpression(adUnitId);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                callback.onLoaded(adUnitId);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                callback.onOpened(adUnitId);
            }
        };
        InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(adUnitId);
        interstitial.setAdListener(adListener);
        interstitial.loadAd(buildRequest());
        adObject = interstitial;
        return adObject;
    }

    public static void initialize(Context context, String admobId) {
        // Uses the application context whatever context the caller passes.
        MobileAds.initialize(context.getApplicationContext(), admobId);
    }

}
