/*
 * Static entry point for the ad layer: initialize sets up the Admob and Facebook SDKs and the
 * parameter fetcher, restores the cached platform and id lists, then refreshes them on a
 * background thread. The create, pause, resume, destroy and show methods each switch on the shared
 * AdCache.platform and hand the work to AdmobLoader or FacebookLoader. The static listener hears
 * request events here and, through AdEventForwarder, later load, open, click, close and failure
 * events. initialize must run first: until then the platform is not_set and both create methods
 * return null.
 */
package ai.appflow.appflowad;

import ai.appflow.appflowad.a.AdCache;
import ai.appflow.appflowad.b.AdEventForwarder;
import ai.appflow.appflowad.b.AdEventListener;
import ai.appflow.appflowad.b.AdmobLoader;
import ai.appflow.appflowad.b.BannerHeight;
import ai.appflow.appflowad.b.FacebookLoader;
import ai.appflow.appflowad.c.ParameterFetcher;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdView;

/**
 * @brief 广告控制中心.
 */
@SuppressWarnings("unused")
public class AppFlowAd {

    /**
     * Set only by initialize; while true, initialize and both create methods replace the caller's
     * ids with fixed values.
     */
    public static boolean testMode = false;
    /**
     * Gates AdCache's Log.d tracing of fetched parameters.
     */
    public static boolean debug = false;

    /**
     * Null drops all events. Forwarders read this field when an event fires, so replacing it also
     * redirects events of ads created earlier.
     */
    public static AdEventListener listener = null;

    /**
     * @brief 初始化广告SDK
     * @param context 上下文
     * @param userId 开发者AppFlow账号，用来远程控制广告展示平台
     * @param admobId 开发者Admob账号
     * @param test 设置为测试模式
     */
    public static void initialize(Context context, String userId, String admobId, boolean test) {
        // 设置测试模式
        testMode = test;
        // 初始化Admob
        String googleAdmob = admobId;
        // The app id is chosen only here, before the SDK starts, so changing testMode later swaps
        // unit ids but not the app id.
        if (testMode)
            googleAdmob = "ca-app-pub-3940256099942544~3347511713";
        // The stored platform is loaded synchronously after the SDKs, so create calls made right
        // after initialize use the previous run's choice; the background refresh updates AdCache
        // and storage for later calls.
        AdmobLoader.initialize(context, googleAdmob);
        // 初始化FB
        FacebookLoader.initialize(context);
        // 设置配置参数拉取
        ParameterFetcher.initialize(context, userId);
        // 初始化设置
        AdCache.loadFromStorage();
        // 开启异步线程获取配置
        new Thread(AdCache::updateFromParameters).start();
    }

    /**
     * @brief
     * 创建展示板广告
     * @param context 上下文
     * @param height 高度值
     * @param adUnitId 广告展示的板块id
     * @param subscriber 广告事件订阅者
     * @return View
     */
    public static View createBanner(Context context, BannerHeight height, String adUnitId, AdEventForwarder subscriber) {
        // With platform not_set no view is built and null is returned, yet the listener still
        // receives onAdRequested with the caller's id.
        View bannerView = null;
        String bannerId = adUnitId;
        switch (AdCache.platform)
        {
            case admob:
                bannerId = adUnitId;
                if (testMode)
                    bannerId = "ca-app-pub-3940256099942544/6300978111";
                bannerView = AdmobLoader.createBannerView(context, height, bannerId, subscriber);
                break;
            case facebook:
                bannerId = adUnitId;
                if (testMode)
                    bannerId = "YOUR_PLACEMENT_ID";
                bannerView = FacebookLoader.createBannerAd(context, height, bannerId, subscriber);
                break;
            default:
                break;
        }
        if (listener != null)
            listener.onAdRequested(bannerId);
        return bannerView;
    }

    /**
     * Returns the network's interstitial typed as Object; keep it for showInterstitial and
     * destroyAd. Its load is already started.
     */
    public static Object createInterstitial(Context  context, String adUnitId, AdEventForwarder subscriber) {
        Object adObject = null;
        String objectId = adUnitId;
        switch (AdCache.platform)
        {
            case admob:
                objectId = adUnitId;
                if (testMode)
                    objectId = "ca-app-pub-3940256099942544/8691691433";
                adObject = AdmobLoader.createInterstitial(context, objectId, subscriber);
                break;
            case facebook:
                objectId = adUnitId;
                if (testMode)
                    objectId = "YOUR_PLACEMENT_ID";
                adObject = FacebookLoader.createInterstitialAd(context, objectId, subscriber);
                break;
            default:
                break;
        }
        if (listener != null)
            listener.onAdRequested(objectId);
        return adObject;
    }

    /**
     * Only Admob views are paused; under other platforms, or for a null or non-Admob view, the
     * call does nothing.
     */
    public static void pauseBanner(View bannerView) {
        switch (AdCache.platform)
        {
            case admob:
                if (null != bannerView) {
                    if (bannerView instanceof AdView)
                        ((AdView) bannerView).pause();
                }
                break;
            default: {
                break;
            }
        }
    }

    /**
     * Counterpart of pauseBanner, with the same platform and type checks.
     */
    public static void resumeBanner(View bannerView) {
        switch (AdCache.platform)
        {
            case admob:
                if (null != bannerView) {
                    if (bannerView instanceof AdView)
                        ((AdView) bannerView).resume();
                }
                break;
            default: {
                break;
            }
        }
    }

    /**
     * Either argument may be null. Under admob the interstitial is not destroyed, only detached
     * from its listener so no further events reach the forwarder; under facebook both objects are
     * destroyed. Objects whose type does not match the current platform are left untouched.
     */
    public static void destroyAd(View bannerView, Object objectAd) {
        switch (AdCache.platform)
        {
            case admob:
                if (null != bannerView) {
                    if (bannerView instanceof AdView)
                        ((AdView) bannerView).destroy();
                }
                if (null != objectAd) {
                    if (objectAd instanceof com.google.android.gms.ads.InterstitialAd) {
                        ((com.google.android.gms.ads.InterstitialAd) objectAd).setAdListener(null);
                    }
                }
                break;
            case facebook:
                if (null != bannerView) {
                    if (bannerView instanceof com.facebook.ads.AdView)
                        ((com.facebook.ads.AdView) bannerView).destroy();
                }
                if (null != objectAd) {
                    if (objectAd instanceof com.facebook.ads.InterstitialAd) {
                        ((com.facebook.ads.InterstitialAd) objectAd).destroy();
                    }
                }
                break;
            default: {
                break;
            }
        }
    }

    /**
     * Shows only an ad that has finished loading; otherwise nothing happens and nothing is
     * reported, so callers should wait for onAdLoaded.
     */
    public static void showInterstitial(Object objectAd) {
        switch (AdCache.platform)
        {
            case admob:
                if (null != objectAd) {
                    if (objectAd instanceof com.google.android.gms.ads.InterstitialAd) {
                        com.google.android.gms.ads.InterstitialAd interstitialAd = (com.google.android.gms.ads.InterstitialAd) objectAd;
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                }
                break;
            case facebook:
                if (null != objectAd) {
                    if (objectAd instanceof com.facebook.ads.InterstitialAd) {
                        com.facebook.ads.InterstitialAd interstitialAd = (com.facebook.ads.InterstitialAd)objectAd;
                        if (interstitialAd != null
                                && interstitialAd.isAdLoaded())
                            interstitialAd.show();
                    }
                }
                break;
            default: {
                break;
            }
        }
    }

}
