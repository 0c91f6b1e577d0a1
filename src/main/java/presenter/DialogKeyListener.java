/*
 * Dialog key listener that claims every BACK event and runs the settings' keyListener once for
 * each press.
 */
package presenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import app.live.settings.LiveSettingDialog;

/** BACK in the live settings panel: from a page back to the main list, from the main list out of the panel. */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final LiveSettingDialog settings;
    public final Dialog dialog;

    public DialogKeyListener(LiveSettingDialog settings, Dialog dialog) {
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            // Other keys go on to the dialog's normal handling.
            return false;
        }
        // Acting only on ACTION_UP runs the step once per press, and the down event is still
        // consumed, so the dialog never handles BACK itself.
        if (event.getAction() == KeyEvent.ACTION_UP && this.dialog.isShowing()) {
            this.settings.keyListener.invoke();
        }
        return true;
    }
}
