package blur.background.photo.ImagePic.Base;

import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garvabex.analytics.EventTracker;

/**
 * Base of the launch, home and share screens.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Reports this screen to analytics under the given name.
     */
    public void setPageName(String pageName) {
        EventTracker.getInstance().trackScreenView(pageName);
    }

    /**
     * Click debounce: a click within 500 ms of the last allowed one is refused.
     */
    public static class ViewChecker {
        private static long lastClickTime = -1;

        public static boolean isClickAllowed(View view) {
            long now = SystemClock.elapsedRealtime();
            if (lastClickTime >= 0 && now - lastClickTime < 500) {
                return false;
            }
            lastClickTime = now;
            return true;
        }
    }
}
