package ai.appflow.appflowad.b;

/**
 * Global receiver of ad events, held in AppFlowAd.listener; each call gets the ad unit id.
 */
public interface AdEventListener {

    void onAdRequested(String adUnitId);

    void onAdLoaded(String adUnitId);

    void onAdFailed(String adUnitId);

    void onAdOpened(String adUnitId);

    void onAdClosed(String adUnitId);

    void onAdClicked(String adUnitId);

}
