/*
 * Builds an AlertDialog with a numeric password field and registers itself as the OK handler. On
 * OK it reads the stored password, compares it with the trimmed input, and calls unlockListener on
 * a match or shows a toast otherwise. create must run before any click because it makes the input
 * field, and unlockListener must be set by then.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.p2serv.android.ds.R;

import app.playback.PlaybackConstants;
import app.playback.PlayerConfig;

import org.bitspark.android.utils.LogUtils;

/**
 * The parental-lock dialog: asks for the password and calls {@link #unlockListener} when it is the right one.
 * The password is the preference {@link PlaybackConstants#passwordKey}, by default {@link PlayerConfig#defaultLockPassword}
 * as in the settings' password change (PasswordConfirmClickListener).
 */
public final class ParentalLockDialog implements DialogInterface.OnClickListener {
    public final Context context;
    public DialogInterface.OnClickListener unlockListener;
    public EditText passwordInput;

    public ParentalLockDialog(Context context) {
        this.context = context;
    }

    public final Dialog create() {
        passwordInput = new EditText(context);
        // The number class with the password variation accepts digits only and shows them masked.
        passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        passwordInput.setHint(R.string.parental_password_hint);
        // Cancel has no listener, so it only closes the dialog.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.parental_lock_title)
                .setView(passwordInput)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The stored password is read on every click, so a change saved while the dialog is open
        // takes effect on the next try.
        String password = LogUtils.getValue(PlaybackConstants.passwordKey, PlayerConfig.defaultLockPassword);
        // Trimming removes spaces around the entry; the comparison itself is exact and
        // case-sensitive.
        if (password.equals(passwordInput.getText().toString().trim())) {
            // The dialog and the button index are passed to unlockListener unchanged.
            unlockListener.onClick(dialog, which);
        } else {
            Toast.makeText(context, R.string.parental_password_wrong, Toast.LENGTH_SHORT).show();
        }
    }
}
