// Stand-in for Google Mobile Ads (pre-v20 API), com.google.android.gms.ads.MobileAds: the SDK is not served here,
// so there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
