/*
 * Butter Knife binding that sets the activity's container from the source view; unbind clears both
 * that field and the target.
 */
package blur.background.photo;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

public class HomeFocusBlurTailorImageActivity_ViewBinding implements Unbinder {
    private HomeFocusBlurTailorImageActivity target;

    public HomeFocusBlurTailorImageActivity_ViewBinding(HomeFocusBlurTailorImageActivity target, View source) {
        this.target = target;
        // Throws if no view with this id exists or it is not a FrameLayout.
        target.container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.i_gn_xzgGfwHtsyfnsjw_gn_bi, "field 'm_gn_gtyytrAnjbWtty_gn_bi'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        target.container = null;
        target = null;
    }
}
