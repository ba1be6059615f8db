package blur.background.photo.ImagePic.BlurUtils;

import android.app.Application;

/**
 * The app's Application: one instance, reached as getInstance(), a() or getAppContext().
 */
public class AllBlurApplication extends Application {
    private static AllBlurApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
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
