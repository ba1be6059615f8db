package blur.background.photo;

import android.content.Context;
import android.webkit.WebView;

/**
 * The share screen's sliding panel: shows the page of the ad-config link it is given.
 */
public class ApFilter extends WebView {
    private Callback callback;

    public interface Callback {
    }

    public ApFilter(Context context) {
        super(context);
    }

    public void init(int i, boolean z, Callback callback) {
        this.callback = callback;
    }

    public void load(String url) {
        loadUrl(url);
    }
}
