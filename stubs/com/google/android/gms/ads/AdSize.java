// Stand-in for Google Mobile Ads (pre-v20 API), com.google.android.gms.ads.AdSize: the SDK is not served here.
package com.google.android.gms.ads;

public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
