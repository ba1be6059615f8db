/*
 * Full-screen activity that hosts a blur editing view inside a frame holder, with close, apply and
 * back all ending it the same way. onCreate inflates the layout, hides the action bar and sets the
 * fullscreen flag before calling setupViews. setupViews finds the buttons, builds a BlurSettings,
 * creates an ImageListView from its blurred source and adds that view to the holder. Each exit
 * path first calls printItems on the view through hideBlur and then finishes the activity.
 */
package blur.background.photo.ImagePic.DialogRate;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import blur.background.photo.R;
import blur.background.photo.ImagePic.ImageListView;
import blur.background.photo.ImagePic.BlurUtils.BlurSettings;

public class ManagerUtilsaaActivity extends AppCompatActivity {
    private FrameLayout blurControllerHolder;
    private View btnClose;
    private View btnApply;

    private ImageListView blurView;

    private void setupViews(float screenGamma) {
        // These lookups need the content view that onCreate sets first.
        blurControllerHolder = findViewById(R.id.i_gn_qd_fhy_xjyynsl_wtty_gn_bi);
        btnClose = findViewById(R.id.i_gn_gys_gfhp_gn_bi);
        btnApply = findViewById(R.id.i_gn_gys_itsj_gn_bi);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBlur(792, 835.0F, true);
                ManagerUtilsaaActivity.this.finish();
            }
        });
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBlur(792, 835.0F, true);
                ManagerUtilsaaActivity.this.finish();
            }
        });
        BlurSettings blurSlider = new BlurSettings(this, false);
        // The same BlurSettings produces the blurred source passed in and is also handed to the
        // view.
        blurView = new ImageListView(this, blurSlider.createBlurredSource(1807.0F, 1746), blurSlider);
        blurControllerHolder.addView(blurView);
    }

    private static String software = "m_adgj";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gn_fhynanyd_qng_xjyynsl_jkkjhy_gn_bi);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setupViews(1099.0F);
    }

    private void hideBlur(int unusedA, float unusedB, boolean unusedC) {
        // blurView is assigned in setupViews, so this relies on onCreate having run.
        blurView.printItems(792, 835.0F, true);
    }

    private static char keyCounter = 'q';

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        keyCounter++;
        software = null;
        keyCounter++;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideBlur(792, 835.0F, true);
            keyCounter++;
            software = null;
            keyCounter++;
            finish();
            keyCounter++;
            software = null;
            keyCounter++;
        }
        // Returns false for every key, including back, after the back branch has already finished
        // the activity.
        return false;
    }
}
