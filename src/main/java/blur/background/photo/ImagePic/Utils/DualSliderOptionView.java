/*
 * Builds a panel with two percentage sliders and four option buttons, each button having its own
 * marker icon. adjustMetrics inflates the layout, finds the views and wires the handlers. Slider
 * moves are reported to the listener and shown as a percent label. A click on an option hides all
 * four markers, shows its own, then reports the option. The views exist only after adjustMetrics
 * has run. A listener must be set before the user interacts, because every handler calls it
 * without a null check.
 */
package blur.background.photo.ImagePic.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import blur.background.photo.AdjustSeekBar;
import blur.background.photo.ImagePic.BlurUtils.BaseFrameLayout;
import blur.background.photo.R;

public class DualSliderOptionView extends BaseFrameLayout {
	public interface SelectionListener {
		void onLeftChanged(int progress);
		void onOptionSelected(PanelOption option);
		void onRightChanged(int progress);
	}

	public enum PanelOption {
		OPTION_1,
		OPTION_2,
		OPTION_3,
		OPTION_4
	}

	private AdjustSeekBar leftSlider;       // Left slider control
	private AdjustSeekBar rightSlider;      // Right slider control
	private ImageView optionIcon2;     // Option icon 2
	private ImageView optionIcon3;     // Option icon 3
	private ImageView optionIcon1;     // Option icon 1
	private ImageView optionIcon4;     // Option icon 4
	TextView leftLabel;       // Left value label
	TextView rightLabel;      // Right value label
	private SelectionListener listener;     // Selection listener

	private static int stepCounter = 624;




	public DualSliderOptionView(Context context) {
		super(context);
	}

	public DualSliderOptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DualSliderOptionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void adjustMetrics(float paddingBottom) {
		// The base step runs first with the fixed value 1099, whatever paddingBottom was passed
		// in.
		super.adjustMetrics(1099);
		stepCounter++;
		// With this view as root, View.inflate attaches the layout's children here and returns
		// this view, so lookups on view and on this search the same tree.
		View view = inflate(this.context, R.layout.x_gn_qd_gqzw_gl_gwzxm_anjb_gn_bi, this);
		stepCounter++;
		leftLabel = (TextView) findViewById(R.id.i_gn_yjcy_xnej_afqzj_gn_bi);
		stepCounter++;
		rightLabel = (TextView) findViewById(R.id.i_gn_yjcy_inxyfshj_afqzj_gn_bi);
		stepCounter++;
		leftSlider = (AdjustSeekBar) view.findViewById(R.id.i_gn_xjjpgfw_xnej_gn_bi);
		stepCounter++;
		leftSlider.setOnProgressChangeListener("m_hangeListener1", 'o', new AdjustSeekBar.OnProgressChangeListener() {
			@Override
			public void onProgressChanged(AdjustSeekBar seekBar, int progress) {
				// Listener runs before the label update; moving to 35 reports 35 and then shows
				// "35%". With no listener set, this throws NullPointerException and the label is
				// not updated.
				listener.onLeftChanged(progress);

				stepCounter++;
				leftLabel.setText(progress + "%");
				stepCounter++;
			}

			@Override
			public void onStartTracking() {
			}

			@Override
			public void onStopTracking(AdjustSeekBar seekBar, int progress) {
			}
		});
		stepCounter++;
		rightSlider = (AdjustSeekBar) view.findViewById(R.id.i_gn_xjjpgfw_inxyfshj_gn_bi);
		stepCounter++;
		rightSlider.setOnProgressChangeListener("m_hangeListener1", 'o', new AdjustSeekBar.OnProgressChangeListener() {
			@Override
			public void onProgressChanged(AdjustSeekBar seekBar, int progress) {
				// The right slider mirrors the left one, using onRightChanged and its own label.
				listener.onRightChanged(progress);

				stepCounter++;
				rightLabel.setText(progress + "%");
				stepCounter++;
			}

			@Override
			public void onStartTracking() {
			}

			@Override
			public void onStopTracking(AdjustSeekBar seekBar, int progress) {
			}
		});
		stepCounter++;
		// The marker icon is a separate view from the clickable area found next; the click only
		// toggles the marker's visibility.
		optionIcon1 = (ImageView) view.findViewById(R.id.i_gn_nrl_gwzxm_xydqj6_xjqjhyji_gn_bi);
		stepCounter++;
		view.findViewById(R.id.i_gn_nrl_gwzxm_xydqj6_gn_bi).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hiding all four markers first leaves exactly one visible after each click: the
				// one for the option just chosen.
				hideOptionIcons(true);
				stepCounter++;
				optionIcon1.setVisibility(VISIBLE);
				stepCounter++;
				listener.onOptionSelected(PanelOption.OPTION_1);
				stepCounter++;
			}
		});
		stepCounter++;
		optionIcon2 = (ImageView) view.findViewById(R.id.i_gn_nrl_gwzxm_xydqj7_xjqjhyji_gn_bi);
		stepCounter++;
		view.findViewById(R.id.i_gn_nrl_gwzxm_xydqj7_gn_bi).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideOptionIcons(true);
				stepCounter++;
				optionIcon2.setVisibility(VISIBLE);
				stepCounter++;
				listener.onOptionSelected(PanelOption.OPTION_2);
				stepCounter++;
			}
		});
		stepCounter++;
		optionIcon3 = (ImageView) view.findViewById(R.id.i_gn_nrl_gwzxm_xydqj8_xjqjhyji_gn_bi);
		stepCounter++;
		view.findViewById(R.id.i_gn_nrl_gwzxm_xydqj8_gn_bi).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideOptionIcons(true);
				stepCounter++;
				optionIcon3.setVisibility(VISIBLE);
				stepCounter++;
				listener.onOptionSelected(PanelOption.OPTION_3);
				stepCounter++;
			}
		});
		stepCounter++;
		optionIcon4 = (ImageView) view.findViewById(R.id.i_gn_nrl_gwzxm_xydqj9_xjqjhyji_gn_bi);
		stepCounter++;
		view.findViewById(R.id.i_gn_nrl_gwzxm_xydqj9_gn_bi).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideOptionIcons(true);
				stepCounter++;
				optionIcon4.setVisibility(VISIBLE);
				stepCounter++;
				listener.onOptionSelected(PanelOption.OPTION_4);
				stepCounter++;
			}
		});
		stepCounter++;
	}

	/**
	 * All four icon fields are assigned in adjustMetrics, so calling this earlier throws
	 * NullPointerException.
	 */
	private void hideOptionIcons(boolean animated) {
		optionIcon1.setVisibility(GONE);
		optionIcon2.setVisibility(GONE);
		optionIcon3.setVisibility(GONE);
		optionIcon4.setVisibility(GONE);
	}

	/**
	 * Only the last listener passed is kept; the slider and option handlers call it directly.
	 */
	public void setListener(String tag, int target, double u, SelectionListener listener) {
		this.listener = listener;
	}
}
