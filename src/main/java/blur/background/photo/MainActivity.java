/*
 * Shows a rating panel with five stars, a close button and two texts, one for rating and one for
 * suggestions. Tapping star n animates stars 1 to n and switches the visible text: stars 1 to 4
 * show the suggestion text, and star 5 shows the rating text. Button taps go to the RateCallback
 * given to setRateListener and do nothing when none is set. One Handler schedules the per-star
 * animations, and both a new tap and onDestroy remove the ones still pending.
 */
package blur.background.photo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import blur.background.photo.rate.RateDialog;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView closeButton;
    private TextView rateButton;
    private TextView suggestButton;
    /**
     * The index is the star's position minus one, which resetStars and animateStars rely on.
     */
    private ImageView[] starViews = new ImageView[5];
    /**
     * Index 0 is the plain star and index 1 is the twinkle image a star gets once it pops.
     */
    private int[] starImages = {R.drawable.rate_df2_star, R.drawable.rate_df2_star_twinkle};
    private int currentStar = 0;
    private Handler handler = new Handler();

    /**
     * Each runnable pops one star over 248 ms. Keeping them as separate instances lets onDestroy
     * remove them by reference.
     */
    private Runnable starRunnable1 = new Runnable() {
        @Override
        public void run() {
            animateStar(starViews[0], 248);
        }
    };

    private Runnable starRunnable2 = new Runnable() {
        @Override
        public void run() {
            animateStar(starViews[1], 248);
        }
    };

    private Runnable starRunnable3 = new Runnable() {
        @Override
        public void run() {
            animateStar(starViews[2], 248);
        }
    };

    private Runnable starRunnable4 = new Runnable() {
        @Override
        public void run() {
            animateStar(starViews[3], 248);
        }
    };

    private Runnable starRunnable5 = new Runnable() {
        @Override
        public void run() {
            animateStar(starViews[4], 248);
        }
    };

    // 评分监听
    private RateDialog.RateCallback rateListener;

    public void setRateListener(RateDialog.RateCallback rateListener) {
        this.rateListener = rateListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initViews();
    }

    private void initViews() {
        // 关闭按钮
        closeButton = findViewById(R.id.close);
        // 评分文字
        rateButton = findViewById(R.id.rate);
        // 建议文字
        suggestButton = findViewById(R.id.suggest);

        starViews[0] = findViewById(R.id.star1);
        starViews[1] = findViewById(R.id.star2);
        starViews[2] = findViewById(R.id.star3);
        starViews[3] = findViewById(R.id.star4);
        starViews[4] = findViewById(R.id.star5);

        closeButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        suggestButton.setOnClickListener(this);

        starViews[0].setOnClickListener(this);
        starViews[1].setOnClickListener(this);
        starViews[2].setOnClickListener(this);
        starViews[3].setOnClickListener(this);
        starViews[4].setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            // Close, rate and suggest only call the callback; the screen does not close itself.
            if (rateListener != null) {
                rateListener.onClose();
            }
        } else if (id == R.id.suggest) {
            if (rateListener != null) {
                rateListener.onSuggest();
            }
        } else if (id == R.id.rate) {
            if (rateListener != null) {
                rateListener.onRate();
            }
        } else if (id == R.id.star1) {
            showSuggestTitle();
            showRating(1);
        } else if (id == R.id.star2) {
            showSuggestTitle();
            showRating(2);
        } else if (id == R.id.star3) {
            showSuggestTitle();
            showRating(3);
        } else if (id == R.id.star4) {
            showSuggestTitle();
            showRating(4);
        } else if (id == R.id.star5) {
            showRateTitle();
            showRating(5);
        }
    }

    private void showRating(int num) {
        animateStars(num);
    }

    /**
     * Resets the stars after the selection, fades the selected ones over 186 ms, and then pops
     * them one by one 62 ms apart, starting when the fade ends. For example, index 3 resets stars
     * 4 and 5, fades stars 1 to 3, and pops star 1 at 186 ms, star 2 at 248 ms and star 3 at 310
     * ms. Values outside 1 to 5 change nothing after clearing pending runnables.
     */
    private void animateStars(int index) {
        // Without this, stars from an earlier, larger selection could still pop after a smaller
        // one is chosen.
        handler.removeCallbacksAndMessages(null);
        if (index == 1) {
            resetStars(index);
            fadeStars(186, starViews[0]);
            handler.postDelayed(starRunnable1, 186);
        } else if (index == 2) {
            resetStars(index);
            fadeStars(186, starViews[0], starViews[1]);
            handler.postDelayed(starRunnable1, 186);
            handler.postDelayed(starRunnable2, 248);
        } else if (index == 3) {
            resetStars(index);
            fadeStars(186, starViews[0], starViews[1], starViews[2]);
            handler.postDelayed(starRunnable1, 186);
            handler.postDelayed(starRunnable2, 248);
            handler.postDelayed(starRunnable3, 310);
        } else if (index == 4) {
            resetStars(index);
            fadeStars(186, starViews[0], starViews[1], starViews[2], starViews[3]);
            handler.postDelayed(starRunnable1, 186);
            handler.postDelayed(starRunnable2, 248);
            handler.postDelayed(starRunnable3, 310);
            handler.postDelayed(starRunnable4, 372);
        } else if (index == 5) {
            resetStars(index);
            fadeStars(186, starViews[0], starViews[1], starViews[2], starViews[3], starViews[4]);
            handler.postDelayed(starRunnable1, 186);
            handler.postDelayed(starRunnable2, 248);
            handler.postDelayed(starRunnable3, 310);
            handler.postDelayed(starRunnable4, 372);
            handler.postDelayed(starRunnable5, 434);
        }
    }

    /**
     * Scales the star from 0.9 up to 1.2 and back to 1.0 while switching it to the twinkle image
     * at once. Setting alpha to 1 brings back the stars that fadeStars left at 0.
     */
    private void animateStar(ImageView star, long duration) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(star, "scaleX", 0.9f, 1.2f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(star, "scaleY", 0.9f, 1.2f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.setDuration(duration);
        animatorSet.start();

        star.setImageResource(starImages[1]);
        star.setAlpha(1f);
    }

    /**
     * The first star fades out and back in, while the others fade to 0 and stay hidden until their
     * animateStar call. setAutoCancel cancels an earlier alpha animation on the same star, so a
     * quick second tap does not leave two running.
     */
    private void fadeStars(long duration, ImageView... stars) {
        if (stars == null || stars.length == 0) {
            return;
        }

        for (ImageView image : stars) {
            if (image == starViews[0]) {
                ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(image, "alpha", 1f, 0f, 1f);
                fadeAnimator.setDuration(duration);
                fadeAnimator.setAutoCancel(true);
                fadeAnimator.start();
            } else {
                ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(image, "alpha", 1f, 0f);
                fadeAnimator.setDuration(duration);
                fadeAnimator.setAutoCancel(true);
                fadeAnimator.start();
            }
        }
    }

    /**
     * Resets the stars from index startNum up, which are the ones beyond the selection, to the
     * plain image at full alpha; starting the alpha animator cancels a fade still running. For
     * example, startNum 2 resets the third, fourth and fifth stars.
     */
    private void resetStars(int startNum) {
        for (int i = startNum; i < starViews.length; i++) {
            starViews[i].setImageResource(starImages[0]);
            ObjectAnimator.ofFloat(starViews[i], "alpha", 1f).setDuration(0).start();
        }
    }

    /**
     * Swaps the suggestion text for the rating text. The slide plays only when the rating text was
     * not already visible, so repeated taps on star 5 do not replay it.
     */
    private void showRateTitle() {
        if (suggestButton.getVisibility() != View.GONE) {
            suggestButton.setVisibility(View.GONE);
        }

        if (rateButton.getVisibility() != View.VISIBLE) {
            slideIn(rateButton);
        }
    }

    private void slideIn(View view) {
        // Starts one view-height above its place and moves down into it, evenly over 500 ms.
        TranslateAnimation anim = new TranslateAnimation(0, 0, -(view.getHeight()), 0);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(500);
        view.setAnimation(anim);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors showRateTitle and is used for stars 1 to 4.
     */
    private void showSuggestTitle() {
        if (rateButton.getVisibility() != View.GONE) {
            rateButton.setVisibility(View.GONE);
        }

        if (suggestButton.getVisibility() != View.VISIBLE) {
            slideIn(suggestButton);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes each pending star runnable so none runs after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacks(starRunnable1);
            handler.removeCallbacks(starRunnable2);
            handler.removeCallbacks(starRunnable3);
            handler.removeCallbacks(starRunnable4);
            handler.removeCallbacks(starRunnable5);
        }
    }
}
