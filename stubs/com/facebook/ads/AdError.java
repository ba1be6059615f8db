// Stand-in for Meta Audience Network, com.facebook.ads.AdError: the SDK is not served here.
package com.facebook.ads;

public class AdError {
}
