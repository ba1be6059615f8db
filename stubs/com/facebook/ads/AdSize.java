// Stand-in for Meta Audience Network, com.facebook.ads.AdSize: the SDK is not served here.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50,
    BANNER_HEIGHT_90,
    RECTANGLE_HEIGHT_250
}
