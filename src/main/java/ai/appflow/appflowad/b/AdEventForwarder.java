/*
 * Relays ad callbacks, tagged with the ad unit id, to AppFlowAd.listener when one is set;
 * impressions go nowhere. Loaders use a plain instance when the caller passes none, and a subclass
 * override reaches the global listener only if it calls super.
 */
package ai.appflow.appflowad.b;

import ai.appflow.appflowad.AppFlowAd;

public class AdEventForwarder {

    public void onClosed(String adUnitId) {
        if (AppFlowAd.listener != null)
            AppFlowAd.listener.onAdClosed(adUnitId);
    }

    public void onOpened(String adUnitId) {
        if (AppFlowAd.listener != null)
            AppFlowAd.listener.onAdOpened(adUnitId);
    }

    public void onImpression(String adUnitId) {
    }

    public void onLoaded(String adUnitId) {
        if (AppFlowAd.listener != null)
            AppFlowAd.listener.onAdLoaded(adUnitId);
    }

    public void onClicked(String adUnitId) {
        if (AppFlowAd.listener != null)
            AppFlowAd.listener.onAdClicked(adUnitId);
    }

    public void onFailed(String adUnitId) {
        if (AppFlowAd.listener != null)
            AppFlowAd.listener.onAdFailed(adUnitId);
    }

}
