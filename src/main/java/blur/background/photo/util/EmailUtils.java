package blur.background.photo.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a mail app on a new message through a chooser.
 */
public class EmailUtils {
    /**
     * body may be null for an empty message.
     */
    public static void sendEmail(Activity activity, String[] to, String subject, String chooserTitle, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
