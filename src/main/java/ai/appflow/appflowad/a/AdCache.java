/*
 * Keeps the ad platform choice and the banner, mrect and interstitial id lists as shared static
 * state, persisted in MMKV between runs. loadFromStorage restores them synchronously at startup;
 * updateFromParameters, run on a background thread, overwrites them from fetched parameters and
 * writes them back. The rotated and next methods read the lists under ID_LOCK and return copies in
 * a randomly rotated order.
 */
package ai.appflow.appflowad.a;

import ai.appflow.appflowad.AppFlowAd;
import ai.appflow.appflowad.b.AdPlatform;
import ai.appflow.appflowad.c.ParameterFetcher;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AdCache {

    /**
     * Contents are replaced with clear then addAll, so these list objects themselves are never
     * reassigned.
     */
    public static List<String> bannerIds = new ArrayList<>();
    public static List<String> mrectIds = new ArrayList<>();
    public static List<String> interstitialIds = new ArrayList<>();

    /**
     * Guards the lists between the background refresh and the rotated readers.
     */
    private static final Object ID_LOCK = new Object();

    /**
     * not_set until loadFromStorage runs; AppFlowAd reads it on every call, so a change made by
     * the refresh applies to the next ad created.
     */
    public static AdPlatform platform = AdPlatform.not_set;

    public static void loadFromStorage() {
        // id_list
        String bannerListCache = MMKV.defaultMMKV().getString("banner", "");
        bannerIds.clear();
        // A null or empty result leaves the list empty; updateFromParameters stores text under
        // these keys only after it parsed to a non-empty list.
        List<String> bannerIdList = JSON.parseArray(bannerListCache, String.class);
        if (bannerIdList != null && bannerIdList.size() > 0) {
            bannerIds.addAll(bannerIdList);
        }

        String mrectListCache = MMKV.defaultMMKV().getString("mrect", "");
        mrectIds.clear();
        List<String> mrectIdList = JSON.parseArray(mrectListCache, String.class);
        if (mrectIdList != null && mrectIdList.size() > 0) {
            mrectIds.addAll(mrectIdList);
        }

        String interstitialListCache = MMKV.defaultMMKV().getString("interstitial", "");
        interstitialIds.clear();
        List<String> interstitialIdList = JSON.parseArray(interstitialListCache, String.class);
        if (interstitialIdList != null && interstitialIdList.size() > 0) {
            interstitialIds.addAll(interstitialIdList);
        }

        // ad_platform
        int defaultPlatform = AdPlatform.not_set.code;
        int platformPersistence = MMKV.defaultMMKV().getInt("ad_platform", defaultPlatform);
        // The stored code indexes values() directly, so each AdPlatform code must equal its
        // position; the default 0 gives not_set on first run.
        platform = AdPlatform.values()[platformPersistence];
    }

    /**
     * Blocks on ParameterFetcher.fetch, hence the thread in AppFlowAd.initialize. A null or empty
     * fetch changes nothing, so cached values survive a failed fetch.
     */
    public static void updateFromParameters() {
        // get parameters
        List<ParameterFetcher.ParameterItem> parameterDataList = ParameterFetcher.fetch();
        if (parameterDataList != null && parameterDataList.size() > 0) {
            for (ParameterFetcher.ParameterItem parameterItem : parameterDataList) {
                String parameterId = parameterItem.getType();
                // Matching is a case-insensitive substring test with admob first: AdMob gives
                // admob, Facebook gives facebook, a value naming both gives admob, and a non-empty
                // value naming neither leaves platform and storage alone; only a null or empty
                // value resets to not_set.
                if ("ad_platform".equals(parameterId)) {
                    String platformString = parameterItem.getValue();
                    if (AppFlowAd.debug)
                        Log.d("AppFlow", "update ad_platform_s: " + platformString);
                    if (!TextUtils.isEmpty(platformString)) {
                        if (platformString.toLowerCase().contains("admob")) {
                            MMKV.defaultMMKV().putInt("ad_platform", AdPlatform.admob.code);
                            platform = AdPlatform.admob;
                        }
                        else if (platformString.toLowerCase().contains("facebook")) {
                            MMKV.defaultMMKV().putInt("ad_platform", AdPlatform.facebook.code);
                            platform = AdPlatform.facebook;
                        }
                    }
                    else {
                        MMKV.defaultMMKV().putInt("ad_platform", AdPlatform.not_set.code);
                        platform = AdPlatform.not_set;
                    }
                }
                else {
                    // id_list
                    String listString = parameterItem.getValue();
                    List<String> parseIdList = null;
                    // Every other type is read as a JSON string array; a parse exception is
                    // printed and treated as no list.
                    try {
                        parseIdList = JSON.parseArray(listString, String.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (AppFlowAd.debug) {
                        Log.d("AppFlow", "subscribe: type=" + parameterId);
                        if (parseIdList != null)
                            Log.d("AppFlow", "subscribe: id_list count=" + parseIdList.size());
                        else
                            Log.d("AppFlow", "subscribe: id_list count=" + parseIdList);
                        Log.d("AppFlow", "subscribe: =========");
                    }
                    // Empty or failed lists keep the previous ids. The raw text is stored under
                    // the type name before the switch, so an unknown type is saved but fills no
                    // list.
                    if (parseIdList != null && parseIdList.size() > 0) {
                        MMKV.defaultMMKV().putString(parameterId, listString);
                        synchronized (ID_LOCK) {
                            switch (parameterId) {
                                case "banner":
                                    bannerIds.clear();
                                    bannerIds.addAll(parseIdList);
                                    break;
                                case "mrect":
                                    mrectIds.clear();
                                    mrectIds.addAll(parseIdList);
                                    break;
                                case "interstitial":
                                    interstitialIds.clear();
                                    interstitialIds.addAll(parseIdList);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
        else {
            if (AppFlowAd.debug)
                Log.d("AppFlow", "update: parameterDataList NULL");
        }
    }

    /**
     * Returns a new list that callers may use without holding the lock. With ids [a, b, c], start
     * 1 yields [b, c, a], start 2 [c, a, b], and start 3, the size, keeps the order; the size
     * check keeps rotationOffset from calling nextInt(0), which throws.
     */
    public static List<String> rotatedBannerIds() {
        LinkedList<String> ids = new LinkedList<>();
        synchronized (ID_LOCK) {
            if (bannerIds != null && bannerIds.size() > 0) {
                // rotation
                int startPosition = RotationIndex.rotationOffset(bannerIds.size());
                // For size 3 the draw covers 0 to 5: 0 gives start 3, 1 or 2 give start 2, 3 to 5
                // give start 1.
                for (int index = startPosition; index < bannerIds.size(); index++)
                    ids.add(bannerIds.get(index));
                for (int index = 0; index < startPosition; index++)
                    ids.add(bannerIds.get(index));
            }
        }
        return ids;
    }

    /**
     * Same rotation as rotatedBannerIds, over interstitialIds.
     */
    public static List<String> rotatedInterstitialIds() {
        LinkedList<String> ids = new LinkedList<>();
        synchronized (ID_LOCK) {
            if (interstitialIds != null && interstitialIds.size() > 0) {
                // rotation
                int startPosition = RotationIndex.rotationOffset(interstitialIds.size());
                for (int index = startPosition; index < interstitialIds.size(); index++)
                    ids.add(interstitialIds.get(index));
                for (int index = 0; index < startPosition; index++)
                    ids.add(interstitialIds.get(index));
            }
        }
        return ids;
    }

    /**
     * Head of a fresh rotation, so ids [a, b, c] give b half the time, c a third and a a sixth; no
     * ids gives the empty string, never null.
     */
    public static String nextBannerId() {
        String adid = "";
        List<String> ids = rotatedBannerIds();
        if (ids != null && ids.size() > 0)
            adid = ids.get(0);
        return adid;
    }

    /**
     * With a single id this always returns it, since rotationOffset(1) is 1 and a start equal to
     * the size means no rotation.
     */
    public static String nextInterstitialId() {
        String adid = "";
        List<String> ids = rotatedInterstitialIds();
        if (ids != null && ids.size() > 0)
            adid = ids.get(0);
        return adid;
    }

}
