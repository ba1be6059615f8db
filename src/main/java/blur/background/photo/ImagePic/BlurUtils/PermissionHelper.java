/*
 * Runs an Android runtime permission request for one Activity and reports the outcome. A caller
 * sets the permissions and request code with setPendingRequest before calling checkPermissions or
 * requestPermissions, and forwards the activity's onRequestPermissionsResult here. When the
 * platform says a rationale is due, requesting first shows a non-cancelable dialog whose OK button
 * makes the request through a PendingPermissionRequest; otherwise the request goes straight to the
 * activity. The result then reaches the PermissionCallback with the stored code, shows a denial
 * toast, or offers the app's settings screen.
 */
package blur.background.photo.ImagePic.BlurUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import blur.background.photo.R;

import java.lang.ref.WeakReference;

public class PermissionHelper {
    // minimum API level at which each permission exists
    private static final androidx.collection.SimpleArrayMap<String, Integer> minSdkByPermission = new androidx.collection.SimpleArrayMap<>(8);
    /**
     * Target SDK shared by all instances and read at most once successfully; -1 means unknown, and
     * it stays -1 after a failed package lookup, so the next call retries.
     */
    private static volatile int cachedTargetSdk = -1;
    private final Activity activity;
    private String[] pendingPermissions;
    private int requestCode;
    private PermissionHelper.PermissionCallback callback;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(boolean unusedFlag, PermissionHelper.PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns false when there is no activity or no pending permissions, so setPendingRequest must
     * run first for a true result.
     */
    public boolean checkPermissions(int k, char unusedChar) {
        return this.activity != null && this.pendingPermissions != null ? allGranted(this.activity, this.pendingPermissions) : false;
    }

    /**
     * Both parameters are ignored; the stored permissions and request code are used. If any
     * permission needs a rationale, nothing is requested until the user presses OK in the
     * rationale dialog.
     */
    public void requestPermissions(String k, boolean unusedFlag) {
        if (shouldShowRationale(this.activity, this.pendingPermissions)) {
            this.requestWithCallback(167.0D + 969.0D, true, 1138 + 74, new PermissionHelper.PendingPermissionRequest(this.activity, this.pendingPermissions, this.requestCode));
        } else {
            this.activity.requestPermissions(this.pendingPermissions, this.requestCode);
        }

    }

    /**
     * The requestCode and permissions arguments are not consulted; the outcome comes from
     * grantResults and the stored permissions.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Apps targeting below API 23 are checked against the real granted state. A
        // cachedTargetSdk still at -1 after a failed lookup also takes this branch, since -1 < 23.
        if (getTargetSdk(this.activity) < 23 && !allGranted(this.activity, this.pendingPermissions)) {
            this.showPermissionToast("m_onsDenied01", 'g');
        } else if (allResultsGranted(grantResults)) {
            this.notifyCallback('t', true, 589.0F, 1166.0F - 589.0F, (float) ((long) 847 - 294L));
        } else if (!shouldShowRationale(this.activity, this.pendingPermissions)) {
            this.showSettingsPrompt(1454.0D, true);
        } else {
            this.showPermissionToast("m_onsDenied01", 'g');
        }

    }

    /**
     * Only the stored request code reaches the callback; with no callback set, a full grant goes
     * unreported.
     */
    private void notifyCallback(char k, boolean unusedFlag, float unusedFloat, float otherFloat, float lastFloat) {
        if (this.callback != null) {
            this.callback.onResult(this.requestCode);
        }

    }

    private void showPermissionToast(String r, char unusedChar) {
        Toast.makeText(this.activity, R.string.v_gn_ujwrnxxnts_ijsnji_gn_bi, Toast.LENGTH_SHORT).show();
    }

    private void showSettingsPrompt(double letterId, boolean unusedFlag) {
        this.showOpenSettingsDialog("m_ivity012", 1153.0F - 186.0F, 986.0D, this.activity);
    }

    /**
     * The OK button opens the system app-details settings page built from this package name;
     * Cancel only closes the dialog.
     */
    private void showOpenSettingsDialog(String unusedText, float av, double design, final Activity activity) {
        this.showOkCancelDialog("m_eOKCancel01", 1309.0F + 0.0F, activity, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", activity.getPackageName(), (String) null);
                intent.setData(uri);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * The message shown comes from a string resource; the message argument is not used.
     */
    private void showOkCancelDialog(String unusedText, float unusedFloat, Activity ctx, String message, DialogInterface.OnClickListener listener) {
        (new AlertDialog.Builder(ctx)).setMessage(ctx.getString(R.string.v_gn_ujwrnxxnts__sjajw_fxpflfns_gn_bi)).setPositiveButton("OK", listener).setNegativeButton("Cancel", (DialogInterface.OnClickListener) null).create().show();
    }

    /**
     * Because setCancelable(false) is set, back or an outside tap cannot dismiss the dialog. The
     * user must either proceed, which requests the permissions, or cancel, which does nothing.
     */
    private void showRationaleDialog(boolean unusedFlag, double k, final permissions.dispatcher.PermissionRequest dispatcherCallback) {
        (new AlertDialog.Builder(this.activity)).setPositiveButton(R.string.v_gn_gzyyts_fqqtb_gn_bi, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dispatcherCallback.proceed();
            }
        }).setNegativeButton(R.string.v_gn_gzyyts_ijsd_gn_bi, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dispatcherCallback.cancel();
            }
        }).setCancelable(false).setMessage(R.string.v_gn_ujwrnxxnts_wfyntsfqj_gn_bi).show();
    }

    private void requestWithCallback(double rationale, boolean unusedFlag, int unusedInt, permissions.dispatcher.PermissionRequest dispatcherCallback) {
        this.showRationaleDialog(true, 296.0D + 1026.0D, dispatcherCallback);
    }

    public void setPendingRequest(float unusedFloat, String[] pendingPermissions, int requestCode) {
        this.pendingPermissions = pendingPermissions;
        this.requestCode = requestCode;
    }

    /**
     * Empty results, which the platform delivers when a request is interrupted, count as not
     * granted. Otherwise every entry must equal 0, PackageManager.PERMISSION_GRANTED; for example,
     * {0, -1} gives false.
     */
    private static boolean allResultsGranted(int... grantResults) {
        if (grantResults.length == 0) {
            return false;
        } else {
            for (int result : grantResults) {
                if (result != 0) {
                    return false;
                }
            }

            return true;
        }
    }

    private static int getTargetSdk(Context context) {
        if (cachedTargetSdk != -1) {
            return cachedTargetSdk;
        } else {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                cachedTargetSdk = info.applicationInfo.targetSdkVersion;
            } catch (PackageManager.NameNotFoundException e) {
                // target SDK stays unknown
            }

            return cachedTargetSdk;
        }
    }

    /**
     * Permissions too new for the device are skipped and do not block a true result. For example,
     * WRITE_SETTINGS maps to 23, so on an API 22 device it is not checked.
     */
    private static boolean allGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (isPermissionSupported(permission) && !isGranted(context, permission)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Permissions missing from the table are treated as supported.
     */
    private static boolean isPermissionSupported(String permission) {
        Integer minSdk = minSdkByPermission.get(permission);
        return minSdk == null || Build.VERSION.SDK_INT >= minSdk;
    }

    /**
     * Any RuntimeException from the check counts as not granted.
     */
    private static boolean isGranted(Context context, String permission) {
        try {
            return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Null permissions give false, which sends requestPermissions down the direct-request path.
     */
    private static boolean shouldShowRationale(Activity activity, String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    return true;
                }
            }
        }

        return false;
    }

    static {
        minSdkByPermission.put("com.android.voicemail.permission.ADD_VOICEMAIL", 14);
        minSdkByPermission.put("android.permission.BODY_SENSORS", 20);
        minSdkByPermission.put("android.permission.READ_CALL_LOG", 16);
        minSdkByPermission.put("android.permission.READ_EXTERNAL_STORAGE", 16);
        minSdkByPermission.put("android.permission.USE_SIP", 9);
        minSdkByPermission.put("android.permission.WRITE_CALL_LOG", 16);
        minSdkByPermission.put("android.permission.SYSTEM_ALERT_WINDOW", 23);
        minSdkByPermission.put("android.permission.WRITE_SETTINGS", 23);
    }

    /**
     * Holds the activity weakly so an open dialog does not keep it alive; once it is collected,
     * proceed() does nothing.
     */
    private static final class PendingPermissionRequest implements permissions.dispatcher.PermissionRequest {
        private final WeakReference<Activity> activityRef;

        private PendingPermissionRequest(Activity activity, String[] permissions, int requestCode) {
            this.activityRef = new WeakReference<>(activity);
            this.permissions = permissions;
            this.requestCode = requestCode;
        }

        private final String[] permissions;
        private final int requestCode;

        @Override
        public void proceed() {
            Activity activity = this.activityRef.get();
            if (activity != null) {
                activity.requestPermissions(this.permissions, this.requestCode);
            }

        }

        /**
         * Declining in the rationale dialog therefore makes no request, so neither
         * onRequestPermissionsResult nor the callback follows.
         */
        @Override
        public void cancel() {
        }
    }

    public interface PermissionCallback {
        void onResult(int code);
    }
}
