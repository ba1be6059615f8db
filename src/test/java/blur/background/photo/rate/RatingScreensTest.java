/*
 * Checks the star-rating screens under Robolectric: MainActivity, RateDialog and
 * RateDialogFragment. Each screen gets clicks on its star, rate, suggest and close views, and the
 * main looper is advanced three virtual seconds after a step so delayed tasks complete. litStars
 * counts stars whose drawable was created from the twinkle resource, which is how a lit star is
 * told apart. The tests expect three or four stars to show suggest, five stars to show rate, and
 * each button to reach the listener set on its screen.
 */
package blur.background.photo.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import blur.background.photo.MainActivity;
import blur.background.photo.R;

@RunWith(RobolectricTestRunner.class)
public class RatingScreensTest {
    /**
     * Star ids in order from one to five; litStars checks all of them.
     */
    private static final int[] STARS = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};

    private static int litStars(View root) {
        int lit = 0;
        for (int id : STARS) {
            ImageView star = root.findViewById(id);
            // Robolectric records the resource id a drawable was created from; a star counts as
            // lit only when that id is the twinkle drawable.
            if (shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.rate_df2_star_twinkle) {
                lit++;
            }
        }
        return lit;
    }

    private static void idle() {
        // Three seconds of virtual time, not real sleep, so tasks the screens post with a delay
        // run without slowing the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void mainActivityLightsStarsAndShowsSuggestOrRate() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        View rate = activity.findViewById(R.id.rate);
        View suggest = activity.findViewById(R.id.suggest);

        // star3 then star5 then star2 checks both directions: 3 lit with suggest, 5 lit with rate,
        // then back down to 2.
        activity.findViewById(R.id.star3).performClick();
        idle();
        assertEquals(3, litStars(root));
        assertEquals(View.VISIBLE, suggest.getVisibility());
        assertEquals(View.GONE, rate.getVisibility());

        activity.findViewById(R.id.star5).performClick();
        idle();
        assertEquals(5, litStars(root));
        assertEquals(View.VISIBLE, rate.getVisibility());
        assertEquals(View.GONE, suggest.getVisibility());

        // A lower choice after a higher one puts the stars beyond it back to plain.
        activity.findViewById(R.id.star2).performClick();
        idle();
        assertEquals(2, litStars(root));
    }

    @Test
    public void mainActivityButtonsReachTheCallbackOnceSet() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.close).performClick(); // no callback yet: nothing happens
        List<String> calls = new ArrayList<>();
        // The listener is set after the first close click, so only the three clicks below are
        // recorded, in click order.
        activity.setRateListener(recorder(calls));
        activity.findViewById(R.id.close).performClick();
        activity.findViewById(R.id.rate).performClick();
        activity.findViewById(R.id.suggest).performClick();
        assertEquals(List.of("close", "rate", "suggest"), calls);
    }

    @Test
    public void rateDialogShowsAnimatesAndCallsItsListener() {
        // A plain AppCompatActivity is enough as host; the dialog only needs its fragment manager.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RateDialog dialog = new RateDialog();
        List<String> calls = new ArrayList<>();
        dialog.setListener(recorder(calls));
        dialog.show(host.getSupportFragmentManager(), "rate");
        // Idling lets the show transaction commit and create the view; before that getView returns
        // null.
        idle();
        View root = dialog.getView();
        assertNotNull(root);

        root.findViewById(R.id.star4).performClick();
        idle();
        assertEquals(4, litStars(root));
        assertEquals(View.VISIBLE, root.findViewById(R.id.suggest).getVisibility());

        // A quick second choice drops the first one's pending reveals and shows the other stars.
        root.findViewById(R.id.star5).performClick();
        // No idle runs between the two clicks, so one lit star and full alpha on star5 show that
        // the later choice wins and star5 stays visible.
        root.findViewById(R.id.star1).performClick();
        idle();
        assertEquals(1, litStars(root));
        assertEquals(1f, root.findViewById(R.id.star5).getAlpha(), 0f);

        root.findViewById(R.id.suggest).performClick();
        root.findViewById(R.id.rate).performClick();
        root.findViewById(R.id.close).performClick();
        idle();
        assertEquals(List.of("suggest", "rate", "close"), calls);
        // close dismisses the dialog; after idling, the fragment manager no longer holds a
        // fragment tagged rate.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("rate"));
    }

    @Test
    public void rateDialogFragmentPlaysItsIntroThenRatesAndCallsItsListener() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RateDialogFragment dialog = new RateDialogFragment();
        List<String> calls = new ArrayList<>();
        // RateDialogFragment has its own RateListener type, so the shared recorder cannot be used
        // here.
        dialog.setListener(new RateDialogFragment.RateListener() {
            public void onClose() { calls.add("close"); }
            public void onRate() { calls.add("rate"); }
            public void onSuggest() { calls.add("suggest"); }
        });
        dialog.show(host.getSupportFragmentManager(), "rate");
        // Three seconds covers the intro; the checks below expect it finished, with the arrow gone
        // and no star lit.
        idle();
        View root = dialog.getView();
        // After the intro the stars are plain again and take clicks.
        assertTrue(root.findViewById(R.id.star1).isClickable());
        assertEquals(0, litStars(root));
        assertEquals(View.GONE, root.findViewById(R.id.red_arrow).getVisibility());

        root.findViewById(R.id.star5).performClick();
        idle();
        assertEquals(5, litStars(root));
        assertEquals(View.VISIBLE, root.findViewById(R.id.rate).getVisibility());

        root.findViewById(R.id.rate).performClick();
        root.findViewById(R.id.close).performClick();
        idle();
        // Only rate and close were clicked, so the record holds those two in that order.
        assertEquals(List.of("rate", "close"), calls);
    }

    /**
     * Appends each callback's name to calls, so a test checks both which buttons fired and in what
     * order; used for MainActivity and RateDialog.
     */
    private static RateDialog.RateCallback recorder(List<String> calls) {
        return new RateDialog.RateCallback() {
            public void onRate() { calls.add("rate"); }
            public void onSuggest() { calls.add("suggest"); }
            public void onClose() { calls.add("close"); }
        };
    }
}
