/*
 * Provides an abstract full-screen activity base that subclasses complete by supplying a layout id
 * and a ValueHolder presenter. onCreate sets up the window before setContentView, binds views with
 * ButterKnife and then builds the presenter, which receives this activity through setValue.
 * onDestroy clears the presenter and the BitmapFileStore cache. A progress dialog fragment is held
 * in a static field shared by all instances, and each instance's dialogShowing flag pairs its show
 * and dismiss calls.
 */
package blur.background.photo.ImagePic;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import blur.background.photo.ImagePic.BlurUtils.ActivityCallback;
import blur.background.photo.ImagePic.Utils.SingBase.BitmapFileStore;
import blur.background.photo.R;
import blur.background.photo.ValueHolder;

import butterknife.ButterKnife;

public abstract class BaseDialogActivity extends AppCompatActivity implements ActivityCallback {

    protected ValueHolder presenter;
    protected static int dialogStyle;
    protected static ProgressDialogFragment progressDialog;
    private volatile boolean dialogShowing = false;
    private int resumeCount = 0;
    public static String pendingMessage = null;

    public abstract int computeRatio(char c, char c2, int i);

    public abstract ValueHolder createPresenter(char c, int i);

    public void closeActivity() {
        finish();
    }

    public void initPresenter(float x) {
        presenter = createPresenter('b', 1074);
        if (presenter != null) {
            presenter.setValue(this);
        }
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // Window features must be requested before setContentView; feature 1 is
        // Window.FEATURE_NO_TITLE.
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout resource id comes from the subclass's computeRatio.
        setContentView(computeRatio('q', 'j', 648));
        ButterKnife.bind(this);
        // The presenter is built only after the views are bound.
        initPresenter(1099f);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // presenter is null here when createPresenter returned null.
        if (presenter != null) {
            presenter.clear();
        }
        // The cache is cleared whenever any subclass is destroyed.
        BitmapFileStore.clearCache(1219f);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; every key, back included, still returns false.
        if (i == 4) {
            closeActivity();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void dismissProgressDialog(char ch, String str) {
        // The flag is cleared before dismissing, so it ends false even when
        // dismissAllowingStateLoss throws, and that exception is swallowed.
        if (dialogShowing) {
            dialogShowing = false;
            try {
                if (progressDialog != null) {
                    progressDialog.dismissAllowingStateLoss();
                }
            } catch (Exception e) {
            }
        }
    }

    public void showProgressDialog(String str, double d, int i) {
        // A new dialog is created only when this instance shows none and the shared dialog is
        // absent or not added to a FragmentManager.
        if (!dialogShowing && (progressDialog == null || !progressDialog.isAdded())) {
            dialogShowing = true;
            progressDialog = new ProgressDialogFragment();
            progressDialog.setPendingCode(720, 794.0, "m_setPr0", dialogStyle);
            Bundle arguments = new Bundle();
            StringBuilder sb = new StringBuilder();
            // The text comes from a string resource under the argument key "text"; str, d and i
            // are not used.
            sb.append(getResources().getString(R.string.v_gn_iql_uwthjxxnsl_yjcy_gn_bi));
            sb.append("");
            arguments.putString("text", sb.toString());
            progressDialog.setArguments(arguments);
            // show after the state is saved throws IllegalStateException, so the dialog is skipped
            // then, yet dialogShowing stays true until dismissProgressDialog runs.
            if (!getSupportFragmentManager().isStateSaved()) {
                progressDialog.show(getSupportFragmentManager(), ProgressDialogFragment.class.getName());
            }
        }
    }
}
