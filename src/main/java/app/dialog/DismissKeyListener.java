/*
 * Closes the alert on BACK: both the press and the release of BACK are consumed, so the dialog's
 * own BACK handling never runs.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** BACK on the playback-error alert closes it. */
public final class DismissKeyListener implements DialogInterface.OnKeyListener {
    public final AlertDialogFragment fragment;

    public DismissKeyListener(AlertDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Dismissing only on release closes the alert once per press.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            this.fragment.dismiss();
        }
        return true;
    }
}
