// Stand-in for Meta Audience Network, com.facebook.ads.AdView: the SDK is not served here.
// A plain ad: an empty view that reports loaded on the main looper and clicked when tapped.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setOnClickListener(v -> {
            if (adListener != null)
                adListener.onAdClicked(this);
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null)
                adListener.onAdLoaded(this);
        });
    }

    public void destroy() {
        adListener = null;
    }
}
