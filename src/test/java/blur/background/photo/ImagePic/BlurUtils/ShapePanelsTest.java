/*
 * Builds two panels directly in a plain Activity's context and drives their controls with clicks
 * and slider changes, recording each callback as a string so that both order and content can be
 * compared. ColorPickerView reports shape, colour, frame, toggle and slider events, and
 * DualSliderOptionView reports the picked option and its right slider and shows only that option's
 * row.
 */
package blur.background.photo.ImagePic.BlurUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import blur.background.photo.AdjustSeekBar;
import blur.background.photo.R;
import blur.background.photo.ImagePic.DialogRate.FilterSettings;
import blur.background.photo.ImagePic.Utils.DualSliderOptionView;
import blur.background.photo.ImagePic.Utils.ShapeCatalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The shape editor's panels. */
@RunWith(RobolectricTestRunner.class)
public class ShapePanelsTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own Activity and its own
     * empty events list.
     */
    private final Context context = Robolectric.buildActivity(android.app.Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    /**
     * The width is fixed at 1080 and the height capped at 600, so the panels' RecyclerViews lay
     * out and create holders for their visible rows, which row() relies on.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private static View row(View parent, int listId, int position) {
        RecyclerView list = parent.findViewById(listId);
        // This is null for a row that was never laid out, so layout must run before any row is
        // looked up.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void shapePanelPicksShapeColourAndFrame() {
        // The colour list starts with "123456", and the expected event "color #123456" shows that
        // the panel reports it with a leading '#'.
        ColorPickerView panel = new ColorPickerView(context, new CopyOnWriteArrayList<>(Arrays.asList("123456")), new ColorPickerView.Callback() {
            public void onShapeSelected(FilterSettings filter) {
                events.add("shape " + filter.getTitle());
            }

            public void onColorSelected(String color) {
                events.add("color " + color);
            }

            public void onProgressChanged(int progress) {
                events.add("progress " + progress);
            }

            public void onProgressFinished(int progress) {
                events.add("finished " + progress);
            }

            public void onVisibilityChanged(boolean visible) {
                events.add("frame " + visible);
            }

            public void onToggleChanged(boolean enabled) {
                events.add("colors " + enabled);
            }
        });
        ViewGroup root = new android.widget.FrameLayout(context);
        root.addView(panel);
        layout(root);
        // Events fired while building and laying out the panel are dropped, so only the steps
        // below are compared.
        events.clear();

        // The test picks row 2 of the shape list and row 1 of the colour list, then clicks the
        // frame toggle, which is expected to report "frame false".
        row(panel, R.id.i_gn_xmfuj_qnxy_gn_bi, 2).performClick();
        row(panel, R.id.i_gn_htqtw_qnxy_gn_bi, 1).performClick();
        panel.findViewById(R.id.i_gn_nrl_gtwijw_xbnyhm_gn_bi).performClick();
        AdjustSeekBar slider = panel.findViewById(R.id.i_gn_xjjpgfw_xywjslym_gn_bi);
        // Before setPanelEnabled(true), a slider change is reported at once as progress.
        slider.setProgress(30);
        // While a render is slow the panel hears only the end of a drag.
        panel.setPanelEnabled(true);
        // After setPanelEnabled(true), this change produces no progress event; only the stop of
        // the drag reports "finished 40".
        slider.setProgress(40);
        slider.onStopTrackingTouch(slider);
        assertEquals(Arrays.asList("colors true", "shape " + ShapeCatalog.getShapes(0, true).get(2).getTitle(),
                "color #123456", "frame false", "progress 30", "finished 40"), events);
    }

    @Test
    public void optionPanelShowsOnlyThePickedOption() {
        DualSliderOptionView panel = new DualSliderOptionView(context);
        List<Object> got = new ArrayList<>();
        panel.setListener("t", 0, 0, new DualSliderOptionView.SelectionListener() {
            public void onLeftChanged(int progress) {
                got.add("left " + progress);
            }

            public void onOptionSelected(DualSliderOptionView.PanelOption option) {
                got.add(option);
            }

            public void onRightChanged(int progress) {
                got.add("right " + progress);
            }
        });
        // This click is expected to report OPTION_3 and bring up that option's controls.
        panel.findViewById(R.id.i_gn_nrl_gwzxm_xydqj8_gn_bi).performClick();
        AdjustSeekBar right = panel.findViewById(R.id.i_gn_xjjpgfw_inxyfshj_gn_bi);
        // A right slider value of 75 must reach the listener and also appear in the label as
        // "75%".
        right.setProgress(75);
        assertEquals(Arrays.asList(DualSliderOptionView.PanelOption.OPTION_3, "right 75"), got);
        // Only the picked option's row is visible; the row of another option stays GONE.
        assertSame(View.VISIBLE, panel.findViewById(R.id.i_gn_nrl_gwzxm_xydqj8_xjqjhyji_gn_bi).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.i_gn_nrl_gwzxm_xydqj6_xjqjhyji_gn_bi).getVisibility());
        assertEquals("75%", ((android.widget.TextView) panel.findViewById(R.id.i_gn_yjcy_inxyfshj_afqzj_gn_bi)).getText().toString());
    }
}
