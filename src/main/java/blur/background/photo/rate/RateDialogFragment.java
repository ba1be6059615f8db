/*
 * Shows a rating dialog with five stars, a hand and a red arrow, and runs a short demonstration
 * each time it resumes. The hand and arrow fade in, all five stars light up in turn, the hand
 * slides right and the arrow fades out; only then do the stars and the rate and suggest texts
 * accept taps. A star tap lights the stars up to that one, slides the panel down and shows either
 * the suggest text (one to four stars) or the rate text (five). Close, rate and suggest taps go to
 * the RateListener. postHandler runs the intro and the staggered star pulses, and introAnimator
 * holds the running intro stage so onDestroy can stop it.
 */
package blur.background.photo.rate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.transition.ChangeBounds;
import android.transition.Transition.TransitionListener;
import android.transition.TransitionManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import blur.background.photo.R;

public class RateDialogFragment extends DialogFragment implements View.OnClickListener {
	private ImageView closeButton;
	private TextView tipText;
	private TextView suggestText;
	private TextView rateText;
	private ImageView[] starViews = new ImageView[5];
	/**
	 * Index 0 is the plain star, set whenever stars are reset; index 1 is set by pulseStar on a
	 * star that is lit.
	 */
	private int[] starDrawables = new int[]{R.drawable.rate_df2_star, R.drawable.rate_df2_star_twinkle};
	private FrameLayout slideView;
	private ImageView handClickView;
	private ImageView handView;
	private ImageView redArrow;
	private ImageView starOverlay;
	private RelativeLayout contentLayout;
	private Handler delayHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if(msg.what == 10001){
				contentLayout.setVisibility(View.VISIBLE);
				starOverlay.setVisibility(View.INVISIBLE);
				if (delayHandler != null) {
					delayHandler.removeCallbacks(null);
					delayHandler.removeCallbacksAndMessages(null);
				}
			}
		}
	};
	private Handler postHandler = new Handler();
	private Animator introAnimator;
	/**
	 * May stay null, in which case the close, rate and suggest taps do nothing beyond dismissing
	 * for close.
	 */
	private RateListener listener;
	private View rootView;
	private androidx.constraintlayout.widget.ConstraintSet constraintSet;
	/**
	 * Each of the five tasks pulses one star over 248 ms; animateStars posts them with growing
	 * delays so the stars light one after another.
	 */
	private Runnable blinkStar1Task = new Runnable() {
		public void run() {
			pulseStar(starViews[0],248);
		}
	};
	private Runnable blinkStar2Task = new Runnable() {
		public void run() {
			pulseStar(starViews[1],248);
		}
	};
	private Runnable blinkStar3Task = new Runnable() {
		public void run() {
			pulseStar(starViews[2],248);
		}
	};
	private Runnable blinkStar4Task = new Runnable() {
		public void run() {
			pulseStar(starViews[3],248);
		}
	};
	private Runnable blinkStar5Task = new Runnable() {
		public void run() {
			pulseStar(starViews[4],248);
		}
	};

	public RateDialogFragment() {
	}

	public void setListener(RateListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Window features have to be requested before the dialog content is added, so this is done
		// before inflating; the transparent background leaves only the inflated layout visible.
		this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		rootView = inflater.inflate(R.layout.layout_rate_df2, container, false);
		closeButton = rootView.findViewById(R.id.close);
		tipText = rootView.findViewById(R.id.tip);
		suggestText = rootView.findViewById(R.id.suggest);
		rateText = rootView.findViewById(R.id.rate);
		slideView = rootView.findViewById(R.id.slideView);
		handClickView = rootView.findViewById(R.id.hand_click);
		redArrow = rootView.findViewById(R.id.red_arrow);
		handView = rootView.findViewById(R.id.hand);
		starViews[0] = rootView.findViewById(R.id.star1);
		starViews[1] = rootView.findViewById(R.id.star2);
		starViews[2] = rootView.findViewById(R.id.star3);
		starViews[3] = rootView.findViewById(R.id.star4);
		starViews[4] = rootView.findViewById(R.id.star5);
		
		closeButton.setOnClickListener(this);
		suggestText.setOnClickListener(this);
		rateText.setOnClickListener(this);
		starViews[0].setOnClickListener(this);
		starViews[1].setOnClickListener(this);
		starViews[2].setOnClickListener(this);
		starViews[3].setOnClickListener(this);
		starViews[4].setOnClickListener(this);
		
		constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
		// The cast requires the layout's root to be a ConstraintLayout; animateLayout relies on
		// the same cast.
		constraintSet.clone((ConstraintLayout) rootView);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posting defers the intro until after onResume returns, and it replays on every resume
		// because resetViews first puts the hand and stars back to their start.
		postHandler.post(new Runnable() {
			@Override
			public void run() {
				resetViews();
				// Taps stay off for the whole intro and are turned back on only at the end of the
				// arrow fade or on the early-exit path below, so a tap cannot start a second star
				// sequence mid-demo.
				disableClicks();
				AnimatorSet animatorSet = new AnimatorSet();
				// With eleven keyframes the alpha reaches 1 at four tenths of the interpolated
				// progress and then holds, so the hand and arrow stay fully shown for the rest of
				// the 1500 ms.
				animatorSet.playTogether(
						ObjectAnimator.ofFloat(handView, View.ALPHA, 0.0f, 0.25f, 0.5f, 0.75f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f).setDuration(1500),
						ObjectAnimator.ofFloat(redArrow, View.ALPHA, 0.0f, 0.25f, 0.5f, 0.75f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f).setDuration(1500)
				);
				animatorSet.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						if (suggestText.getVisibility() == View.VISIBLE) {
							suggestText.setVisibility(View.GONE);
						}
						if (rateText.getVisibility() == View.VISIBLE) {
							rateText.setVisibility(View.GONE);
						}
						handView.setVisibility(View.VISIBLE);
						redArrow.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void onAnimationEnd(Animator animation) {
						// Runs the full five-star sequence as a demonstration: all stars fade over
						// 186 ms and pulse at 186, 248, 310, 372 and 434 ms.
						applyRating(5);
						// Without a context dpToPx cannot be called, so the slide and arrow fade
						// are skipped and the dialog is left ready for taps at once.
						if (RateDialogFragment.this.getContext() == null) {
							handView.setVisibility(View.GONE);
							redArrow.setVisibility(View.GONE);
							
			        resetStarImages();
			        enableClicks();
							return;
						}

						// The 434 ms slide matches the delay of the fifth star's pulse, so the
						// hand finishes its 180 dp move as the last star lights.
						ObjectAnimator translationX = ObjectAnimator.ofFloat(handView, View.TRANSLATION_X, new float[]{dpToPx(RateDialogFragment.this.getContext(), 180)}).setDuration(434);
						translationX.addListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {
							}
							
							@Override
							public void onAnimationEnd(Animator animation) {
				        // Keyframes 1, 0, 0, 0 make the arrow vanish in the first third of the 500
				        // ms and stay hidden.
				        ObjectAnimator redArrowFadeOutAnim = ObjectAnimator.ofFloat(redArrow, View.ALPHA, new float[]{1,0,0,0}).setDuration(500);
				        redArrowFadeOutAnim.addListener(new Animator.AnimatorListener() {
				          @Override
				          public void onAnimationStart(Animator animation) {
				          }
				  
				          @Override
				          public void onAnimationEnd(Animator animation) {
				            redArrow.setVisibility(View.GONE);
				            resetStarImages();
				            enableClicks();
				          }
				  
				          @Override
				          public void onAnimationCancel(Animator animation) {
				          }
				  
				          @Override
				          public void onAnimationRepeat(Animator animation) {
				          }
				  
				        });
				        // Each stage replaces introAnimator before starting, so it always points
				        // at the stage that is running now.
				        introAnimator = redArrowFadeOutAnim;
				        redArrowFadeOutAnim.start();
							}
							
							@Override
							public void onAnimationCancel(Animator animation) {
							}
							
							@Override
							public void onAnimationRepeat(Animator animation) {
							}
						});
						introAnimator = translationX;
						translationX.start();
					}
					
					@Override
					public void onAnimationCancel(Animator animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animator animation) {
					}
				});
				introAnimator = animatorSet;
				animatorSet.start();
			}
		});
	}

	private void resetStarImages() {
		for(ImageView v: starViews){
			v.setImageResource(starDrawables[0]);
		}
	}

	@Override
	public void onClick(View v) {
		// Close dismisses before notifying; rate and suggest only notify and leave the dialog
		// open.
		int id = v.getId();
		if (id == R.id.close) {
			dismiss();
			if (listener != null) {
				listener.onClose();
			}
			return;
		} else if (id == R.id.suggest) {
			if (listener != null) {
				listener.onSuggest();
				return;
			}
			return;
		} else if (id == R.id.rate) {
			if (listener != null) {
				listener.onRate();
				return;
			}
			return;
		} else if (id == R.id.star1) {
			handClickView.setVisibility(View.GONE);
			handView.setVisibility(View.INVISIBLE);
			showSuggestText();
			// Two-argument animateLayout uses a 50 dp top margin, so the panel slides down over
			// 100 ms to reveal the text just shown.
			animateLayout(100, null);
			applyRating(1);
			return;
		} else if (id == R.id.star2) {
			handClickView.setVisibility(View.GONE);
			handView.setVisibility(View.INVISIBLE);
			showSuggestText();
			animateLayout(100, null);
			applyRating(2);
			return;
		} else if (id == R.id.star3) {
			handClickView.setVisibility(View.GONE);
			handView.setVisibility(View.INVISIBLE);
			showSuggestText();
			animateLayout(100, null);
			applyRating(3);
			return;
		} else if (id == R.id.star4) {
			handClickView.setVisibility(View.GONE);
			handView.setVisibility(View.INVISIBLE);
			showSuggestText();
			animateLayout(100, null);
			applyRating(4);
			return;
		} else if (id == R.id.star5) {
			handClickView.setVisibility(View.GONE);
			handView.setVisibility(View.INVISIBLE);
			// Only a five-star tap shows the rate text; stars one to four show the suggest text
			// instead.
			showRateText();
			animateLayout(100, null);
			applyRating(5);
			return;
		} else {
			return;
		}
	}

	private void resetViews() {
		handView.clearAnimation();
		// Clearing the translation left by the previous intro lets the hand slide from its start
		// again.
		handView.setTranslationX(0);
		handClickView.clearAnimation();
		slideView.clearAnimation();
		resetStarImages();
		handView.setVisibility(View.INVISIBLE);
		handClickView.setVisibility(View.GONE);
		// Snaps the panel back to a 0 dp top margin over 10 ms before the intro begins.
		animateLayoutImmediate(10, null);
	}

	/**
	 * Click state is switched as one group so the stars and both texts are never partly enabled.
	 */
	private void disableClicks(){
		rateText.setClickable(false);
		suggestText.setClickable(false);
		for(ImageView v: starViews) {
			v.setClickable(false);
		}
	}
	private void enableClicks(){
		for(ImageView v: starViews) {
			v.setClickable(true);
		}
		rateText.setClickable(true);
		suggestText.setClickable(true);
	}
	public void animateLayout(long duration, TransitionListener transitionListener){
		animateLayout(duration, 50, transitionListener);
	}

	public void animateLayoutImmediate(long duration, TransitionListener transitionListener) {
		animateLayout(duration, 0, transitionListener);
	}

	// Moves the slide view to the given top margin (in dp) with a bounds transition
	public void animateLayout(long duration, int toMarginTopDP, TransitionListener transitionListener) {
		ConstraintLayout rootLayout = (ConstraintLayout) rootView;

		ChangeBounds changeBounds = new ChangeBounds();
		changeBounds.setDuration(duration);
		if (transitionListener != null) {
			changeBounds.addListener(transitionListener);
		}
		// beginDelayedTransition must come before the constraint change so ChangeBounds records
		// the old bounds and animates to the new ones.
		TransitionManager.beginDelayedTransition(rootLayout, changeBounds);
		androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
		// Cloned from the layout as it is now, so the rate/suggest visibility just set is kept.
		constraintSet.clone(rootLayout);
		// When detached the transition has already begun but no margin is changed, so nothing
		// moves.
		if (getContext() == null) {
			return;
		}
		// Side 3 is ConstraintSet.TOP, so only the slide view's top margin changes.
		constraintSet.setMargin(slideView.getId(), 3, dpToPx(getContext(), toMarginTopDP));
		constraintSet.applyTo(rootLayout);
	}

	private void applyRating(int rating) {
		animateStars(rating);
	}

	// Fades the selected stars, then lights them up one after another
	private void animateStars(int rating) {
		// Clearing pending pulses first stops a quick earlier tap from lighting stars beyond the
		// newly chosen rating.
		postHandler.removeCallbacks(blinkStar1Task);
		postHandler.removeCallbacks(blinkStar2Task);
		postHandler.removeCallbacks(blinkStar3Task);
		postHandler.removeCallbacks(blinkStar4Task);
		postHandler.removeCallbacks(blinkStar5Task);
		// Star k pulses at 186 + 62 × (k − 1) ms; for example rating 3 pulses stars at 186, 248
		// and 310 ms. A rating outside 1 to 5 only cancels the pending pulses.
		if (rating == 1) {
			resetStarsFrom(rating);
			fadeStars(186, new ImageView[]{starViews[0]});
			postHandler.postDelayed(blinkStar1Task, 186);
		} else if (rating == 2) {
			resetStarsFrom(rating);
			fadeStars(186, starViews[0], starViews[1]);
			postHandler.postDelayed(blinkStar1Task, 186);
			postHandler.postDelayed(blinkStar2Task, 248);
		} else if (rating == 3) {
			resetStarsFrom(rating);
			fadeStars(186, starViews[0], starViews[1], starViews[2]);
			postHandler.postDelayed(blinkStar1Task, 186);
			postHandler.postDelayed(blinkStar2Task, 248);
			postHandler.postDelayed(blinkStar3Task, 310);
		} else if (rating == 4) {
			resetStarsFrom(rating);
			fadeStars(186, starViews[0], starViews[1], starViews[2], starViews[3]);
			postHandler.postDelayed(blinkStar1Task, 186);
			postHandler.postDelayed(blinkStar2Task, 248);
			postHandler.postDelayed(blinkStar3Task, 310);
			postHandler.postDelayed(blinkStar4Task, 372);
		} else if (rating == 5) {
			resetStarsFrom(rating);
			fadeStars(186, starViews[0], starViews[1], starViews[2], starViews[3], starViews[4]);
			postHandler.postDelayed(blinkStar1Task, 186);
			postHandler.postDelayed(blinkStar2Task, 248);
			postHandler.postDelayed(blinkStar3Task, 310);
			postHandler.postDelayed(blinkStar4Task, 372);
			postHandler.postDelayed(blinkStar5Task, 434);
		}
	}

	private void pulseStar(ImageView star, long duration) {

		ObjectAnimator scaleX = ObjectAnimator.ofFloat(star, "scaleX",
				new float[]{0.9f, 1.2f, 1.0f});
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(star, "scaleY",
				new float[]{0.9f, 1.2f, 1.0f});

		AnimatorSet bouncer = new AnimatorSet();
		bouncer.playTogether(scaleX, scaleY);
		bouncer.setDuration(duration);
		bouncer.start();
		// The lit image and full alpha are set at the start of the bounce, overriding the 0 alpha
		// that fadeStars leaves on stars after the first.
		star.setImageResource(starDrawables[1]);
		star.setAlpha(1f);
	}

	private void fadeStars(long duration, ImageView... starViews) {
		if (starViews != null) {
			if (starViews.length != 0) {
				for (ImageView star : starViews) {
					// Only the first star fades back in on its own. The others end at alpha 0 and
					// become visible again when pulseStar or resetStarsFrom sets alpha back to 1.
					ObjectAnimator fade;
					if (star == this.starViews[0]) {
						fade = ObjectAnimator.ofFloat(star, "alpha", new float[]{1.0f, 0.0f, 1.0f});
					} else {
						fade = ObjectAnimator.ofFloat(star, "alpha", new float[]{1.0f, 0.0f});
					}
					// Auto-cancel stops any earlier alpha animator on the same star, so repeated
					// taps do not stack fades.
					fade.setAutoCancel(true);
					fade.setDuration(duration).start();
				}
				return;
			}
			return;
		}
	}

	/**
	 * The rating is used as a zero-based start, so it resets the stars after the chosen one;
	 * rating 3 resets starViews[3] and starViews[4], and rating 5 resets none.
	 */
	private void resetStarsFrom(int index) {
		while (index < starViews.length) {
			starViews[index].setImageResource(starDrawables[0]);
			// A zero-length animator sets alpha to 1 at once, bringing back stars that an earlier,
			// higher rating left faded.
			ObjectAnimator.ofFloat(starViews[index], "alpha", 1f).setDuration(0).start();
			index++;
		}
	}

	private void showRateText() {
		// Keeps at most one of the two texts visible; the layout change that follows is sized by
		// whichever is shown.
		if (suggestText.getVisibility() != View.GONE) {
			suggestText.setVisibility(View.GONE);
		}
		if (rateText.getVisibility() == View.GONE) {
			rateText.setVisibility(View.VISIBLE);
		}
	}

	private void showSuggestText() {
		if (rateText.getVisibility() != View.GONE) {
			rateText.setVisibility(View.GONE);
		}
		if (suggestText.getVisibility() == View.GONE) {
			suggestText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Callbacks for the three buttons; onClose arrives after dismiss has already been called.
	 */
	public interface RateListener {
		void onClose();

		void onRate();

		void onSuggest();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		if (introAnimator != null) {
			// Listeners are removed before cancelling because cancel also reports the end, which
			// would otherwise start the next intro stage on a destroyed view.
			introAnimator.removeAllListeners();
			introAnimator.cancel();
		}
		if(postHandler != null){
			postHandler.removeCallbacks(blinkStar1Task);
			postHandler.removeCallbacks(blinkStar2Task);
			postHandler.removeCallbacks(blinkStar3Task);
			postHandler.removeCallbacks(blinkStar4Task);
			postHandler.removeCallbacks(blinkStar5Task);
		}
		if(handView != null)handView.clearAnimation();
		if(redArrow != null)redArrow.clearAnimation();
	}

	/**
	 * Result is truncated to an int; for example 180 dp at density 2.0 gives 360 px.
	 */
	public static int dpToPx(Context context, int dp){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp,
				context.getResources().getDisplayMetrics());
	}
}
