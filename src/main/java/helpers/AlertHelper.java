package helpers;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a message in a dialog with an OK button; the status picks a success or a failure icon.
 */
public class AlertHelper {
    /**
     * status is a boxed Boolean; a null status throws NullPointerException when unboxed.
     */
    public void showDialog(Context context, String title, String message, Boolean status) {
        // A null listener on OK means the button only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setIcon(status ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert)
                .setPositiveButton("OK", null)
                .show();
    }
}
