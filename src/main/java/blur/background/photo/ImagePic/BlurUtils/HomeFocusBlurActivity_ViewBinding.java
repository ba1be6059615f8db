/*
 * Binds views from the activity's layout into HomeFocusBlurActivity fields and routes clicks on
 * five of them to activity.onViewClicked, following the Butter Knife generated-binder pattern. The
 * constructor finds each required view by id and casts it to the field's type, throwing with the
 * quoted field description if a view is missing or has the wrong type. The five clickable views
 * are also kept here so unbind can detach their listeners. unbind nulls every bound field and may
 * run only once.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import blur.background.photo.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFocusBlurActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is set to null by unbind, and a second unbind detects that and
     * throws.
     */
    private HomeFocusBlurActivity target;

    /**
     * The five views that received click listeners, kept only so unbind can remove those
     * listeners.
     */
    private View firstButtonView;
    private View secondButtonView;
    private View thirdButtonView;
    private View fourthButtonView;
    private View fifthButtonView;

    public HomeFocusBlurActivity_ViewBinding(HomeFocusBlurActivity activity, View view) {
        this.target = activity;

        // The description string appears only in the exception thrown when the id is absent from
        // the view tree.
        View view1 = Utils.findRequiredView(view, R.id.i_gn_qd_gfhp_gn_bi, "field 'm_gn_qdGfhp_gn_bi' and method 'onViewClicked'");
        activity.backFrame = Utils.castView(view1, R.id.i_gn_qd_gfhp_gn_bi,
                "field 'm_gn_qdGfhp_gn_bi'", FrameLayout.class);
        firstButtonView = view1;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a fast double tap calls onViewClicked once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        // Views without a click handler use findRequiredViewAsType, which finds and casts in one
        // step.
        activity.panelContainer = Utils.findRequiredViewAsType(view, R.id.i_gn_qd_gtyytr_utu_anjb_gn_bi,
                "field 'm_gn_qd_gtyytr_utu_anjb_gn_bi'", FrameLayout.class);

        View view2 = Utils.findRequiredView(view, R.id.i_gn_qd_fqnls_hjsyjw_gn_bi,
                "field 'm_gn_qdFqnlsHjsyjw_gn_bi' and method 'onViewClicked'");
        activity.zoomFrame = Utils.castView(view2, R.id.i_gn_qd_fqnls_hjsyjw_gn_bi,
                "field 'm_gn_qdFqnlsHjsyjw_gn_bi'", FrameLayout.class);
        secondButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        activity.bottomFrame = Utils.findRequiredViewAsType(view, R.id.i_gn_xzgGfwHtsyfnsjw_gn_bi,
                "field 'm_gn_gtyytrAnjbWtty_gn_bi'", FrameLayout.class);
        // The layout must hold a BlurEditorView under this id, or binding fails at once instead of
        // at first use.
        activity.blurView = Utils.findRequiredViewAsType(view, R.id.i_gn_gqzwJkkjhyWjsijwAnjb_gn_bi,
                "field 'm_gn_gqzwJkkjhyWjsijwAnjb_gn_bi'", BlurEditorView.class);

        View view3 = Utils.findRequiredView(view, R.id.i_gn_qd_wjxjy_gn_bi,
                "field 'm_gn_qdWjxjy_gn_bi' and method 'onViewClicked'");
        activity.discardFrame = Utils.castView(view3, R.id.i_gn_qd_wjxjy_gn_bi,
                "field 'm_gn_qdWjxjy_gn_bi'", FrameLayout.class);
        thirdButtonView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        View view4 = Utils.findRequiredView(view, R.id.i_gn_qd_sjcy_gn_bi,
                "field 'm_gn_qdSjcy_gn_bi' and method 'onViewClicked'");
        activity.saveFrame = Utils.castView(view4, R.id.i_gn_qd_sjcy_gn_bi, "field 'm_gn_qdSjcy_gn_bi'",
                FrameLayout.class);
        fourthButtonView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        activity.handleView = Utils.findRequiredViewAsType(view, R.id.i_gn_qd_htrufwj_gn_bi, "field 'm_gn_qdHtrufwj_gn_bi'",
                ImageView.class);
        // itemPicker must be an ItemPickerView in the layout; a different view type throws here.
        activity.itemPicker = Utils.findRequiredViewAsType(view, R.id.i_gn_gtyytrGfwHtsyfnsjw_gn_bi,
                "field 'm_gn_fhyntsWttyAnjb_gn_bi'", ItemPickerView.class);

        View view5 = Utils.findRequiredView(view, R.id.i_gn_qd_zsit_gn_bi,
                "field 'm_gn_qdZsit_gn_bi' and method 'onViewClicked'");
        activity.actionFrame = Utils.castView(view5, R.id.i_gn_qd_zsit_gn_bi, "field 'm_gn_qdZsit_gn_bi'",
                FrameLayout.class);
        fifthButtonView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });

        activity.blurFrame = Utils.findRequiredViewAsType(view, R.id.i_gn_qd_gqzwwjsijwanjb_gn_bi,
                "field 'm_gn_qdGqzwwjsijwanjb_gn_bi'", FrameLayout.class);
        activity.compareFrame = Utils.findRequiredViewAsType(view, R.id.i_gn_qd_fi_gn_bi, "field 'm_gn_qd_fi_gn_bi'",
                FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the fields below can
        // still be nulled through it.
        HomeFocusBlurActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.backFrame = null;
        target.panelContainer = null;
        target.zoomFrame = null;
        target.bottomFrame = null;
        target.blurView = null;
        target.discardFrame = null;
        target.saveFrame = null;
        target.handleView = null;
        target.itemPicker = null;
        target.actionFrame = null;
        target.blurFrame = null;
        target.compareFrame = null;
        // Removing the listeners stops clicks from reaching an activity whose fields are already
        // null.
        for (View v : new View[]{firstButtonView, secondButtonView, thirdButtonView, fourthButtonView, fifthButtonView}) {
            v.setOnClickListener(null);
        }
        // Clearing these leaves the binder holding no view references once unbinding is done.
        firstButtonView = secondButtonView = thirdButtonView = fourthButtonView = fifthButtonView = null;
    }
}
