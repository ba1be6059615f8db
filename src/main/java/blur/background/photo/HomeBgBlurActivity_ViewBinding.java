/*
 * Binds previewContainer from the inflated view by resource id and clears it on unbind.
 */
package blur.background.photo;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeBgBlurActivity_ViewBinding implements Unbinder {
    private HomeBgBlurActivity target;

    public HomeBgBlurActivity_ViewBinding(HomeBgBlurActivity target, View source) {
        this.target = target;
        target.previewContainer = Utils.findRequiredViewAsType(source, R.id.i_gn_qd_fi_gn_bi, "field 'm_gn_qd_fi_gn_bi'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        HomeBgBlurActivity target = this.target;
        if (target == null) {
            // A second unbind throws because the target was already released.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.previewContainer = null;
    }
}
