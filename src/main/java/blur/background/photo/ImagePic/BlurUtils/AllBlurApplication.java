/*
 * Sets the static instance, then starts MMKV storage, the AppFlow ad SDK and analytics with ids
 * from string resources.
 */
package blur.background.photo.ImagePic.BlurUtils;

import ai.appflow.appflowad.AppFlowAd;

import android.app.Application;

import blur.background.photo.R;

import com.garvabex.analytics.Analyticer;
import com.tencent.mmkv.MMKV;

/**
 * The app's Application: one instance, reached as getInstance(), a() or getAppContext().
 */
public class AllBlurApplication extends Application {
    private static AllBlurApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code reached during the initializations below can use the static
        // accessors.
        instance = this;
        MMKV.initialize(this);
        AppFlowAd.initialize(this, getString(R.string.appflow_user_id), getString(R.string.admob_app_id), true);
        Analyticer.init(this, getString(R.string.analytics_token));
    }

    /**
     * All three accessors return the same object, which is null until onCreate has run.
     */
    public static AllBlurApplication getInstance() {
        return instance;
    }

    public static AllBlurApplication a() {
        return instance;
    }

    public static AllBlurApplication getAppContext() {
        return instance;
    }
}
