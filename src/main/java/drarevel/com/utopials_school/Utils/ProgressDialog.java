/*
 * Wraps the platform progress dialog. It is configured once in the constructor and then toggled by
 * Show and Hide.
 */
package drarevel.com.utopials_school.Utils;

import android.content.Context;

/**
 * A waiting dialog with a message; Show and Hide may be called again and after the screen is gone.
 */
public class ProgressDialog {
    private android.app.ProgressDialog dialog;

    public ProgressDialog(Context context, String message) {
        dialog = new android.app.ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        // Not cancelable, so back presses and outside taps leave it up until Hide is called.
        dialog.setCancelable(false);
    }

    public void Show() {
        if (!dialog.isShowing())
            dialog.show();
    }

    public void Hide() {
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
