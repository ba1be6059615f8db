/*
 * Binds the activity's layout views into its fields by resource id and sends back and save taps to
 * onViewClicked through debouncing listeners. The back and save views are kept so unbind can
 * detach their listeners. unbind nulls every bound field and these references, and a second call
 * throws because the target is already cleared.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.view.View;
import android.widget.FrameLayout;

import blur.background.photo.ImagePic.BlurUtils.PickerRecyclerView;
import blur.background.photo.ImagePic.Utils.ShapeMaskView;
import blur.background.photo.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the activity until unbind so the fields can be cleared later.
 */
public class HomeShapeActivity_ViewBinding implements Unbinder {
  private HomeShapeActivity target;

  private View backView;

  private View saveView;

  public HomeShapeActivity_ViewBinding(final HomeShapeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given field description if the id is missing from the
    // layout, so a layout change shows up here.
    view = Utils.findRequiredView(source, R.id.i_gn_qd_gfhp_gn_bi, "field 'm_gn_qdGfhp_gn_bi' and method 'onViewClicked'");
    target.backContainer = Utils.castView(view, R.id.i_gn_qd_gfhp_gn_bi, "field 'm_gn_qdGfhp_gn_bi'", FrameLayout.class);
    backView = view;
    // The debouncing listener drops quick repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.i_gn_qd_sjcy_gn_bi, "field 'm_gn_qdSjcy_gn_bi' and method 'onViewClicked'");
    target.saveContainer = Utils.castView(view, R.id.i_gn_qd_sjcy_gn_bi, "field 'm_gn_qdSjcy_gn_bi'", FrameLayout.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cropView = Utils.findRequiredViewAsType(source, R.id.i_gn_xmfujXuqfxmAnjb_gn_bi, "field 'm_gn_xmfujXuqfxmAnjb_gn_bi'", ShapeMaskView.class);
    target.blurSlideView = Utils.findRequiredViewAsType(source, R.id.i_gn_gtyytrGfwHtsyfnsjw_gn_bi, "field 'm_gn_gtyytrGfwHtsyfnsjw_gn_bi'", PickerRecyclerView.class);
    target.toolContainer = Utils.findRequiredViewAsType(source, R.id.i_gn_qd_gqzwwjsijwanjb_gn_bi, "field 'm_gn_qdGqzwwjsijwanjb_gn_bi'", FrameLayout.class);
    target.filterContainer = Utils.findRequiredViewAsType(source, R.id.i_gn_qd_fi_gn_bi, "field 'm_gn_qd_fi_gn_bi'", FrameLayout.class);
    target.panelContainer = Utils.findRequiredViewAsType(source, R.id.i_gn_qd_gtyytr_utu_anjb_gn_bi, "field 'm_gn_qd_gtyytr_utu_anjb_gn_bi'", FrameLayout.class);
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.i_gn_xzgGfwHtsyfnsjw_gn_bi, "field 'm_gn_xzgGfwHtsyfnsjw_gn_bi'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeShapeActivity target = this.target;
    // The null target marks bindings already cleared, so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backContainer = null;
    target.saveContainer = null;
    target.cropView = null;
    target.blurSlideView = null;
    target.toolContainer = null;
    target.filterContainer = null;
    target.panelContainer = null;
    target.bottomContainer = null;

    // Detaching the click listeners stops them from calling the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
