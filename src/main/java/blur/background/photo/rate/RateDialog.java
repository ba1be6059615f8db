/*
 * Shows a rating dialog with five stars, a close button and two actions, rate and suggest, one of
 * which slides into view after a star is picked. All clicks go to onClick: close dismisses, rate
 * and suggest only call the listener, and a star switches the visible action and animates stars up
 * to the chosen one. applyStars posts timed reveal Runnables on a shared Handler, each scaling and
 * lighting one star, and onDestroy removes any still pending.
 */
package blur.background.photo.rate;

import android.annotation.SuppressLint;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import blur.background.photo.R;

public class RateDialog extends androidx.fragment.app.DialogFragment
        implements View.OnClickListener {

    /**
     * Receives the three user actions; the dialog only dismisses itself on close and leaves the
     * rest to the implementer.
     */
    public interface RateCallback {
        void onRate();

        void onSuggest();

        void onClose();
    }

    private ImageView closeButton;
    private TextView rateView;
    private TextView suggestView;
    /**
     * Filled from the layout in onCreateView, star1 to star5 in order; every animation method
     * indexes into it, so it must be populated before any click.
     */
    private ImageView[] stars = new ImageView[5];
    private RateCallback listener;
    /**
     * Index 0 is the plain star image restored by resetStars; index 1 is the lit image set by
     * scaleStar.
     */
    private int[] starDrawables = {R.drawable.rate_df2_star, R.drawable.rate_df2_star_twinkle};
    private int starIndex = 0;
    private Handler handler = new Handler();

    public void setListener(RateCallback listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, so this runs
        // before the view is returned. The transparent background lets the inflated layout define
        // the visible shape, and taps outside do not close the dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.layout_rate_df2, container, false);
        closeButton = (ImageView) view.findViewById(R.id.close);
        rateView = (TextView) view.findViewById(R.id.rate);
        suggestView = (TextView) view.findViewById(R.id.suggest);
        stars[0] = (ImageView) view.findViewById(R.id.star1);
        stars[1] = (ImageView) view.findViewById(R.id.star2);
        stars[2] = (ImageView) view.findViewById(R.id.star3);
        stars[3] = (ImageView) view.findViewById(R.id.star4);
        stars[4] = (ImageView) view.findViewById(R.id.star5);

        closeButton.setOnClickListener(this);
        rateView.setOnClickListener(this);
        suggestView.setOnClickListener(this);
        stars[0].setOnClickListener(this);
        stars[1].setOnClickListener(this);
        stars[2].setOnClickListener(this);
        stars[3].setOnClickListener(this);
        stars[4].setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Dismissal is requested before onClose is called; with no listener set, close only
        // dismisses.
        if (id == R.id.close) {
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        } else if (id == R.id.suggest) {
            if (listener != null) {
                listener.onSuggest();
            }
        } else if (id == R.id.rate) {
            if (listener != null) {
                listener.onRate();
            }
        } else if (id == R.id.star1) {
            // Stars one to four show the suggest action and star five shows the rate action; the
            // view switch happens before the star animation starts.
            showSuggestView();
            selectStar(1);
        } else if (id == R.id.star2) {
            showSuggestView();
            selectStar(2);
        } else if (id == R.id.star3) {
            showSuggestView();
            selectStar(3);
        } else if (id == R.id.star4) {
            showSuggestView();
            selectStar(4);
        } else if (id == R.id.star5) {
            showRateView();
            selectStar(5);
        }

    }

    /**
     * num must be 1 to 5; any other value only drops pending reveals and leaves the stars as they
     * are.
     */
    private void selectStar(final int num) {
        applyStars(num);
    }


    // Fades the chosen stars, then pops them back in one after another.
    @SuppressLint("ObjectAnimatorBinding")
    private void applyStars(int num) {
        // Worked numbers: the fade lasts 186 ms (248 - 62). Reveals start at 186, 248, 310, 372
        // and 434 ms, 62 ms apart, and each scale lasts 248 ms. A reveal never starts before the
        // fade has ended. Reveals still pending from an earlier choice are dropped first.
        handler.removeCallbacks(revealStar1);
        handler.removeCallbacks(revealStar2);
        handler.removeCallbacks(revealStar3);
        handler.removeCallbacks(revealStar4);
        handler.removeCallbacks(revealStar5);
        // Each branch first restores the stars above the choice. Example: picking 2 after 5 sets
        // stars 3 to 5 back to the plain image at full alpha, and since their reveals were just
        // removed they are not lit again.
        if (num == 1) {
            resetStars(num);
            fadeStars(248 - 62, stars[0]);

            handler.postDelayed(revealStar1, 248 - 62);
        } else if (num == 2) {
            resetStars(num);
            fadeStars(248 - 62, stars[0], stars[1]);

            handler.postDelayed(revealStar1, 248 - 62);
            handler.postDelayed(revealStar2, 310 - 62);

        } else if (num == 3) {
            resetStars(num);
            fadeStars(248 - 62, stars[0], stars[1], stars[2]);

            handler.postDelayed(revealStar1, 248 - 62);
            handler.postDelayed(revealStar2, 310 - 62);
            handler.postDelayed(revealStar3, 372 - 62);
        } else if (num == 4) {
            resetStars(num);
            fadeStars(248 - 62, stars[0], stars[1], stars[2], stars[3]);

            handler.postDelayed(revealStar1, 248 - 62);
            handler.postDelayed(revealStar2, 310 - 62);
            handler.postDelayed(revealStar3, 372 - 62);
            handler.postDelayed(revealStar4, 434 - 62);
        } else if (num == 5) {
            resetStars(num);
            fadeStars(248 - 62, stars[0], stars[1], stars[2], stars[3], stars[4]);
            handler.postDelayed(revealStar1, 248 - 62);
            handler.postDelayed(revealStar2, 310 - 62);
            handler.postDelayed(revealStar3, 372 - 62);
            handler.postDelayed(revealStar4, 434 - 62);
            handler.postDelayed(revealStar5, 496 - 62);
        }
    }

    /**
     * Each reveal is a field so applyStars and onDestroy can remove the exact instance that was
     * posted; revealStarN lights stars[N - 1].
     */
    private Runnable revealStar1 = new Runnable() {
        @Override
        public void run() {
            scaleStar(stars[0], 248);
        }
    };
    private Runnable revealStar2 = new Runnable() {
        @Override
        public void run() {
            scaleStar(stars[1], 248);
        }
    };
    private Runnable revealStar3 = new Runnable() {
        @Override
        public void run() {
            scaleStar(stars[2], 248);
        }
    };
    private Runnable revealStar4 = new Runnable() {
        @Override
        public void run() {
            scaleStar(stars[3], 248);
        }
    };
    private Runnable revealStar5 = new Runnable() {
        @Override
        public void run() {
            scaleStar(stars[4], 248);
        }
    };

    @SuppressLint("ObjectAnimatorBinding")
    private void scaleStar(ImageView star, long duration) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(star, "scaleX", 0.9f, 1.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(star, "scaleY", 0.9f, 1.2f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(duration);
        animatorSet.start();
        star.setImageResource(starDrawables[1]);
        star.setAlpha(1f);
    }

    @SuppressLint("ObjectAnimatorBinding")
    private void fadeStars(long duration, ImageView... stars) {
        if (stars == null || stars.length == 0) {
            return;
        }
        for (ImageView star : stars) {
            // The first star fades out and back in within one animation. The others end at alpha 0
            // and stay hidden until their reveal runs or resetStars shows them again.
            ObjectAnimator fade;
            // The varargs parameter hides the field, so this.stars[0] is needed to reach the
            // dialog's first star; the comparison is by identity.
            if (star == this.stars[0]) {
                fade = ObjectAnimator.ofFloat(star, "alpha", 1.0f, 0.0f, 1.0f);
            } else {
                fade = ObjectAnimator.ofFloat(star, "alpha", 1.0f, 0.0f);
            }
            // Lets any later alpha animator started on the same star cancel this fade, so a quick
            // second choice takes over instead of both running.
            fade.setAutoCancel(true);
            fade.setDuration(duration).start();
        }
    }

    /**
     * Covers indexes end to length - 1, back to the plain image at full alpha; starting the alpha
     * animator cancels a fade still running. If end is 5, nothing changes.
     */
    private void resetStars(int end) {
        for (int i = end; i < stars.length; i++) {
            stars[i].setImageResource(starDrawables[0]);
            ObjectAnimator.ofFloat(stars[i], "alpha", 1f).setDuration(0).start();
        }
    }


    private void showRateView() {
        // Suggest is hidden at once with no animation, while rate slides in only if not already
        // visible, so repeated taps on star five don't replay the slide.
        if (suggestView.getVisibility() != View.GONE) {
            suggestView.setVisibility(View.GONE);
        }
        if (rateView.getVisibility() != View.VISIBLE) {
            slideIn(rateView);
        }
    }

    private void slideIn(View view) {
        // Moves down from one view-height above to the final position over 500 ms. A view never
        // laid out has height 0 and appears with no visible movement; setAnimation starts the
        // animation on the next draw, which the switch to VISIBLE brings about.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -view.getHeight(), 0);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setDuration(500);
        view.setAnimation(translateAnimation);
        view.setVisibility(View.VISIBLE);
    }

    private void showSuggestView() {
        // Same rule as showRateView with the roles swapped, so at most one action is visible after
        // a star tap.
        if (rateView.getVisibility() != View.GONE) {
            rateView.setVisibility(View.GONE);
        }
        if (suggestView.getVisibility() != View.VISIBLE) {
            slideIn(suggestView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending reveals keeps them from animating stars after the dialog is gone.
        if (handler != null) {
            handler.removeCallbacks(revealStar1);
            handler.removeCallbacks(revealStar2);
            handler.removeCallbacks(revealStar3);
            handler.removeCallbacks(revealStar4);
            handler.removeCallbacks(revealStar5);
        }

    }
}
