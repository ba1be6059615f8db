/*
 * Home screen that sends the user into one of four image flows. Three buttons open the image
 * picker, each with a different "function" extra, and the camera button captures a photo into a
 * temporary file and then opens it in HomeFocusBlurActivity. Each flow click builds a fresh
 * PermissionHelper and checks its permissions synchronously through requestPermissions. It then
 * either runs handleRequest at once or asks the helper to prompt, whose callback later calls
 * handleRequest with the same request code. onRequestPermissionsResult hands the system's answer
 * to the current helper, and capturePath carries the capture file from captureImage to
 * onActivityResult.
 */
package blur.background.photo.ImagePic.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import blur.background.photo.ImagePic.Base.BaseActivity;
import blur.background.photo.ImagePic.BlurEffectActivity;
import blur.background.photo.ImagePic.BlurUtils.HomeFocusBlurActivity;
import blur.background.photo.ImagePic.BlurUtils.PermissionHelper;
import blur.background.photo.R;
import blur.background.photo.SelectImageActivity;
import blur.background.photo.rate.RateDialog;
import blur.background.photo.util.EmailUtils;

import java.io.File;

public class HomeFocusMainBlurActivity extends BaseActivity {
    /**
     * The camera flow needs the camera permission plus both storage permissions, because the
     * capture is written to a file on external storage.
     */
    private final String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * These four request codes are also the case labels in handleRequest, so they must stay final
     * constant ints and distinct from each other.
     */
    private final int cameraRequestCode = 256;
    private final int bgBlurRequestCode = 259;
    private final int selectRequestCode = 257;
    private final String[] storagePermissions = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private final int shapeRequestCode = 258;
    /**
     * requestPermissions sets these to true when the check passes, and nothing resets them, so
     * once true they stay true for this instance and later clicks skip the prompt.
     */
    private boolean cameraGranted = false;
    private boolean storageGranted = false;
    private PermissionHelper permissionHelper;
    private ImageView headerImage;
    /**
     * Absolute path of the last capture file, or null when creating it failed; null stops both the
     * camera launch and the result handling.
     */
    String capturePath = null;
    public static int REQUEST_IMAGE_CAPTURE = 260;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gn_fhynanyd_rfns_gn_bi);
        headerImage = findViewById(R.id.i_gn_mtrjYtuGlNrfljAnjb_gn_bi);
        bindClicks(1099.0f);
    }

    /**
     * Marks the pending permission set for the code: the camera set for cameraRequestCode and the
     * storage set for every other code. It records in the matching flag whether the helper already
     * reports them granted, and registers the callback that routes any later result code into
     * handleRequest. Callers read the flag right after this returns.
     */
    private void requestPermissions(int requestCode) {
        if (requestCode == cameraRequestCode) {
            permissionHelper.setPendingRequest(2791.0f, cameraPermissions, requestCode);
            if (permissionHelper.checkPermissions(1632, 'w')){
                cameraGranted = true;
            }
        } else {
            permissionHelper.setPendingRequest(2791.0f, storagePermissions, requestCode);
            if (permissionHelper.checkPermissions(1632, 'w')){
                storageGranted = true;
            }
        }
        permissionHelper.setCallback(true, new PermissionHelper.PermissionCallback() {
            @Override
            public void onResult(int i) {
                handleRequest(668.0, 'd', i);
            }
        });
    }

    /**
     * Dispatches on the request code: the camera code starts a capture, and the three picker codes
     * open SelectImageActivity, differing only in the "function" extra (1, 16 or 17). Any other
     * code is ignored.
     */
    private void handleRequest(double d, char c, int i) {
        switch (i) {
            case cameraRequestCode:
                captureImage(true);
                break;
            case selectRequestCode: {
                Intent intent = new Intent(this, SelectImageActivity.class);
                intent.putExtra("function", 1);
                startActivity(intent);
                break;
            }
            case shapeRequestCode: {
                Intent shapeIntent = new Intent(this, SelectImageActivity.class);
                shapeIntent.putExtra("function", 16);
                startActivity(shapeIntent);
                break;
            }
            case bgBlurRequestCode: {
                Intent bgBlurIntent = new Intent(this, SelectImageActivity.class);
                bgBlurIntent.putExtra("function", 17);
                startActivity(bgBlurIntent);
                break;
            }
            default:
                break;
        }
    }
    /**
     * Prepares an empty image_capture.jpg in the hidden .tmpb folder of external storage and asks
     * a camera app to write into it.
     */
    private void captureImage(boolean z) {
        Uri imageUri = null;
        try {
            File path = new File(Environment.getExternalStorageDirectory().getPath() + "/.tmpb/");
            if (!path.exists()) {
                path.mkdirs();
            }
            File fileLocation = new File(path, "image_capture.jpg");
            // Deleting and then recreating the file means each capture replaces the previous one
            // instead of reusing its content.
            if (fileLocation.exists()) {
                fileLocation.delete();
            }
            fileLocation.createNewFile();
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(this, "blur.background.photo.fileProvider", fileLocation);
            } else {
                imageUri = Uri.fromFile(fileLocation);
            }
            capturePath = fileLocation.getAbsolutePath();
        } catch (Exception e) {
            // Any failure while creating the folder, the file or the URI lands here, and the null
            // path keeps the camera from being launched below.
            capturePath = null;
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(capturePath)) {
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            cameraIntent.putExtra("output", imageUri);
            // The grant flags let the camera app write the image into the provider URI passed as
            // the output extra.
            cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            try {
                startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Wires the home screen buttons: the four flow buttons go through the permission-checked
     * handlers, while settings, rating and effects open directly without any permission check.
     */
    private void bindClicks(float f) {
        findViewById(R.id.ll_blur_bt).setOnClickListener(v -> onBlurClicked(v));
        findViewById(R.id.ll_bgblur_bt).setOnClickListener(v -> onBgBlurClicked(v));
        findViewById(R.id._ll_shapbt).setOnClickListener(v -> onShapeClicked(v));
        findViewById(R.id.iv_carme).setOnClickListener(v -> onCameraClicked(v));
        findViewById(R.id.ivbt_seting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeFocusMainBlurActivity.this, SetingSZActivity.class));
            }
        });
        findViewById(R.id.iv_dialog_rate).setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog dialog = new RateDialog();
                dialog.setListener(new RateDialog.RateCallback() {
                    @Override
                    public void onRate() {
                        // Opens the app's store page; the click does nothing when no app handles it.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuggest() {
                        // The suggestion action opens an email whose subject is the app name
                        // followed by "feedback".
                        EmailUtils.sendEmail(HomeFocusMainBlurActivity.this, new String[]{"feedback@mail.example"},
                                getResources().getString(R.string.app_name) + "  feedback", "open with", null);
                    }

                    @Override
                    public void onClose() {
                    }
                });
                dialog.show(getSupportFragmentManager(), "rate");
            }
        });
        findViewById(R.id.tv_effects).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "is_fromhome" extra is sent as the string "1", so the receiving screen must
                // read it as a string.
                startActivity(new Intent(HomeFocusMainBlurActivity.this, BlurEffectActivity.class).putExtra("is_fromhome", "1"));
            }
        });
    }

    /**
     * Picker flow for selectRequestCode; the ViewChecker test on headerImage decides whether the
     * click proceeds at all.
     */
    private void onBlurClicked(View v) {
            if (!BaseActivity.ViewChecker.isClickAllowed(headerImage)) return;
            permissionHelper = new PermissionHelper(this);
            int requestCode = selectRequestCode;
            permissionHelper.setPendingRequest(2791.0f, storagePermissions, requestCode);
            requestPermissions(requestCode);
            if (storageGranted) {
                handleRequest(668.0, 'd', requestCode);
            } else {
                // When the permissions are not yet granted, the helper prompts, and the callback
                // registered in requestPermissions then calls handleRequest with the code it
                // receives.
                permissionHelper.requestPermissions("m_sionPrompt1", true);
            }
    }
    /**
     * Same sequence as onBlurClicked, but with bgBlurRequestCode, so the picker opens with
     * function 17.
     */
    private void onBgBlurClicked(View v) {
        if (!BaseActivity.ViewChecker.isClickAllowed(headerImage)) {
            return;
        }
        permissionHelper = new PermissionHelper(this);
        permissionHelper.setPendingRequest(2791.0f, storagePermissions, bgBlurRequestCode);
        requestPermissions(bgBlurRequestCode);
        if (storageGranted) {
            handleRequest(668.0, 'd', bgBlurRequestCode);
        } else {
            permissionHelper.requestPermissions("m_sionPrompt1", true);
        }
    }

    /**
     * Same sequence as onBlurClicked, but with shapeRequestCode, so the picker opens with function
     * 16.
     */
    private void onShapeClicked(View v) {
        if (!BaseActivity.ViewChecker.isClickAllowed(headerImage)){
            return;
        }
        permissionHelper = new PermissionHelper(this);
        permissionHelper.setPendingRequest(2791.0f, storagePermissions, shapeRequestCode);
        requestPermissions(shapeRequestCode);
        if (storageGranted) {
            handleRequest(668.0, 'd', shapeRequestCode);
        } else {
            permissionHelper.requestPermissions("m_sionPrompt1", true);
        }
    }

    /**
     * Same sequence with the camera permission set and cameraGranted; a granted click goes
     * straight to captureImage.
     */
    private void onCameraClicked(View v) {
        if (!BaseActivity.ViewChecker.isClickAllowed(headerImage)){
            return;
        }
        permissionHelper = new PermissionHelper(this);
        permissionHelper.setPendingRequest(2791.0f, cameraPermissions, cameraRequestCode);
        requestPermissions(cameraRequestCode);
        if (cameraGranted) {
            handleRequest(668.0, 'd', cameraRequestCode);
        } else {
            permissionHelper.requestPermissions("m_sionPrompt1", true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding lets the helper finish the request it started; permissionHelper is only
        // created by a button click, so this relies on a click having come before the prompt.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_IMAGE_CAPTURE){
            if(resultCode==Activity.RESULT_OK){
                if(!TextUtils.isEmpty(capturePath)){
                    Intent intent = new Intent(HomeFocusMainBlurActivity.this, HomeFocusBlurActivity.class);
                    intent.putExtra("uri",Uri.fromFile(new File(capturePath)));
                    startActivity(intent);
                }
            }
        }
    }
}
