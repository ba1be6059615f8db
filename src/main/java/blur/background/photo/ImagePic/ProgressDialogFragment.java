/*
 * Shows a ProgressDialog whose message comes from the "text" fragment argument and which does not
 * close when touched outside.
 */
package blur.background.photo.ImagePic;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class ProgressDialogFragment extends DialogFragment {
    int pendingCode = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments, or no "text" key, the dialog shows no message.
        String message = null;
        if (getArguments() != null) {
            message = getArguments().getString("text");
        }

        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(message);
        // Only outside touches are blocked; this call leaves cancelling by the back key as it was.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    public void setPendingCode(int code, double value, String text, int pendingCode) {
        this.pendingCode = pendingCode;
    }
}
