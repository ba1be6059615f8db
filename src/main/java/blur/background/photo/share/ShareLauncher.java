/*
 * Writes the bitmap as a JPEG into the app cache, exposes it through a FileProvider content URI
 * and sends it with the text in an ACTION_SEND intent. The target's ordinal indexes the activities
 * that resolve that intent, so PRIMARY takes the first and SECONDARY the second. When the list is
 * too short, a chooser titled with the name opens instead.
 */
package blur.background.photo.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Shares a bitmap with a text straight to one app: the target's position among the apps that
 * accept an image. Without such an app the system chooser opens instead.
 */
public class ShareLauncher {
    public static void share(Activity activity, ShareTarget target, String name, String text, Bitmap bitmap) {
        File dir = new File(activity.getCacheDir(), "share");
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        // A failed write logs and abandons the share, so no intent goes out pointing at an
        // incomplete file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, "blur.background.photo.fileProvider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Lets the receiving app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        List<ResolveInfo> apps = activity.getPackageManager().queryIntentActivities(intent, 0);
        // E.g. with a single matching app, SECONDARY (ordinal 1) fails 1 > 1 and falls back to the
        // chooser.
        if (apps.size() > target.ordinal()) {
            ResolveInfo app = apps.get(target.ordinal());
            intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
            activity.startActivity(intent);
        } else {
            activity.startActivity(Intent.createChooser(intent, name));
        }
    }
}
