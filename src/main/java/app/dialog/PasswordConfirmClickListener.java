/*
 * Validates a password-change dialog and, on success, stores the new password and closes the
 * dialog. Both inputs are trimmed and checked in order: both non-empty, both at least four
 * characters long, then the old one equal to the stored password, with
 * PlayerConfig.defaultLockPassword used when none is stored.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import holder.PasswordDialogHolder;
import app.playback.ButtonAction;
import app.playback.PlaybackConstants;
import app.playback.PlayerConfig;
import com.p2serv.android.ds.R;
import org.bitspark.android.utils.LogUtils;

public final class PasswordConfirmClickListener implements View.OnClickListener {

    public final PasswordDialogHolder inputs;
    public final TextView errorView;
    public final ConfirmDialog dialog;

    public PasswordConfirmClickListener(PasswordDialogHolder inputs, TextView errorView,
                                        ConfirmDialog dialog) {
        this.inputs = inputs;
        this.errorView = errorView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String errorMessage;
        PasswordDialogHolder passwordHolder = inputs;
        String oldCode = passwordHolder.oldPasswordInput.getText().toString().trim();
        String newCode = passwordHolder.newPasswordInput.getText().toString().trim();
        final int MIN_PASSWORD_LENGTH = 4;
        // The first failing check sets errorMessage, and an empty string means every check passed.
        // For example, old "12" with new "abcd" fails the length check before the stored password
        // is compared.
        if (!(TextUtils.isEmpty(oldCode) || TextUtils.isEmpty(newCode))) {
            if (oldCode.length() >= MIN_PASSWORD_LENGTH && newCode.length() >= MIN_PASSWORD_LENGTH) {
                if (!LogUtils.getValue(PlaybackConstants.passwordKey,
                        PlayerConfig.defaultLockPassword).equals(oldCode)) {
                    errorMessage = ((Context) passwordHolder.context).getString(R.string.password_err);
                } else {
                    errorMessage = "";
                }
            } else {
                errorMessage = String.format(((Context) passwordHolder.context)
                                .getString(R.string.password_too_short),
                        MIN_PASSWORD_LENGTH);
            }
        } else {
            errorMessage = ((Context) passwordHolder.context)
                    .getString(R.string.password_cannot_blank);
        }
        // A failed check shows its error and returns, leaving the dialog open and the stored
        // password unchanged.
        if (!errorMessage.isEmpty()) {
            TextView textView = this.errorView;
            textView.setText(errorMessage);
            textView.setVisibility(View.VISIBLE);
            return;
        }
        LogUtils.putString(PlaybackConstants.passwordKey, newCode);
        ((ButtonAction) passwordHolder.action).getClass();
        dialog.dismiss();
        dialog.dismiss();
    }
}
