package blur.background.photo.ImagePic.BlurUtils;

import android.app.Application;

import com.garvabex.analytics.Analyticer;

import blur.background.photo.R;

/**
 * The app's Application: one instance, reached as getInstance(), a() or getAppContext().
 */
public class AllBlurApplication extends Application {
    private static AllBlurApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Analyticer.init(this, getString(R.string.analytics_token));
    }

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
