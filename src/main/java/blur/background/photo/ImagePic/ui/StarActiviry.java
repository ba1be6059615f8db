/*
 * Shows a splash layout for two seconds, then opens the home screen without animation and finishes
 * itself, so going back from home does not return here. On create it also records whether the user
 * is new and initialises the blur helper. The pending open is removed in onStop and posted again
 * in onRestart, so leaving stops navigation and coming back starts a fresh two-second wait.
 */
package blur.background.photo.ImagePic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import blur.background.photo.AdConfig;
import blur.background.photo.ImagePic.Base.BaseActivity;
import blur.background.photo.ImagePic.BlurUtils.BlurInitializer;
import blur.background.photo.R;

public class StarActiviry extends BaseActivity {

    private final Handler homeHandler = new Handler();
    private Runnable openHomeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.x_gn_fhynanyd_qfzshm_gn_bi);
        openHomeTask = this::openHome;
        homeHandler.postDelayed(openHomeTask, 2000L);
        // setNewUser gets false when hasNewUserFlag reports true, and true otherwise.
        if (AdConfig.hasNewUserFlag(
                (char)113,
                888,
                "m_isSetN0",
                this)) {
            AdConfig.setNewUser((float)1675, this, false);
        } else {
            AdConfig.setNewUser((float)1675, this, true);
        }
        BlurInitializer.from(this).init();
    }

    @Override
    protected void onStop() {
        super.onStop();
        homeHandler.removeCallbacks(openHomeTask);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        homeHandler.postDelayed(openHomeTask, 2000L);
    }

    private void openHome() {
        Intent homeIntent = new Intent(StarActiviry.this, HomeFocusMainBlurActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(homeIntent);
        finish();
        overridePendingTransition(0, 0);
    }
}
