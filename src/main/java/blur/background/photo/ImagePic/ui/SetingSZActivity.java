/*
 * Shows a full-screen settings page with a fixed version label, a back button that finishes the
 * page, and actions that share the app, open the privacy page through a view intent, or compose a
 * feedback email through EmailUtils. onCreate requests a 250-high banner from the ad SDK, and the
 * banner view joins its container only when the load callback fires. onResume and onPause pass the
 * lifecycle on to that same banner, so adView must be assigned in onCreate before either runs.
 */
package blur.background.photo.ImagePic.ui;

import ai.appflow.appflowad.AppFlowAd;
import ai.appflow.appflowad.b.AdEventForwarder;
import ai.appflow.appflowad.b.BannerHeight;
import ai.appflow.appflowad.a.AdCache;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import blur.background.photo.R;
import blur.background.photo.util.EmailUtils;

import com.garvabex.analytics.EventTracker;

public class SetingSZActivity extends Activity {
    private android.view.View adView;
    private android.widget.RelativeLayout adContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and full-screen window settings come before setContentView because window
        // features can't be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.x_gn_fhynanyd_rfns_xjyynsl_gn_bi);
        TextView tv = findViewById(R.id.tv_version);
        String txt = "V1.03";
        tv.setText(txt);
        findViewById(R.id.i_gn_xjyynsl_ytu_gfhp_nhts_gn_bi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.i_gn_xjyynsl_xmfwj_htsyfnsjw_gn_bi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp(866.0, 'q');
            }
        });
        findViewById(R.id.i_gn_xjyynsl_utqnhd_htsyfnsjw_gn_bi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://docs.example/privacy-policy");
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        adContainer = findViewById(R.id.rl_native);
        // A placement id is taken from the ad cache, and the request event is logged with it
        // before the banner is created, so the request event and the later show event carry the
        // same placement id.
        String id = AdCache.nextBannerId();
        EventTracker.getInstance().trackAdsRequest("placement："
                + id, "ad getAdView", "Native");
        adView = AppFlowAd.createBanner(this, BannerHeight.height_250, id, new AdEventForwarder() {
            @Override
            public void onLoaded(String placementId) {
                super.onLoaded(placementId);
                EventTracker.getInstance().trackAdsShow("placement："
                        + placementId, "ad onAdLoaded", "Native");
                adContainer.addView(adView);
                Log.d("====ADBanner===", "onAdLoaded: " + placementId);
            }

            @Override
            public void onFailed(String placementId) {
                super.onFailed(placementId);
                Log.d("====ADBanner===", "onAdFailed: " + placementId);
            }

            @Override
            public void onClicked(String placementId) {
                super.onClicked(placementId);
                EventTracker.getInstance().trackAdsClick("placement："
                        + id, "ad getAdView", "Native");
            }
        });
        findViewById(R.id.i_gn_xjyynsl_htsyfhy_htsyfnsjw_gn_bi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("====seting===", "===11===: " );
                // The recipient array holds one address, and the subject is the app name followed
                // by "feedback".
                EmailUtils.sendEmail(SetingSZActivity.this, new String[]{"feedback@mail.example"},
                        getResources().getString(R.string.app_name) + "  feedback"
                        ,"open with", null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner resumes after the activity's own resume and pauses before its own pause, so
        // its active span stays inside the activity's.
        AppFlowAd.resumeBanner(adView);
    }

    @Override
    protected void onPause() {
        AppFlowAd.pauseBanner(adView);
        super.onPause();
    }

    /**
     * Builds a plain-text send intent with the app name as subject and a body that appends this
     * package name to a store link, so the shared link names the installed package. If launching
     * it throws, the stack trace is printed and the page stays open.
     */
    private void shareApp(double ts, char sg) {
        String share1 = getResources().getString(R.string.app_name);
        String share2 = "Share a useful blur background APP for you at： https://play.google.com/store/apps/details?id="
                + getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, share1);
        intent.putExtra(Intent.EXTRA_TEXT, share2);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
