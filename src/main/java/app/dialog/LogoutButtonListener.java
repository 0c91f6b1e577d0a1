/*
 * Turns a plain view click on a confirm-dialog button into the matching DialogInterface callback
 * on the builder's listeners, passing the standard button constant. The builder's listener for
 * that button must be set before any click arrives.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

/** Click on a button of LogoutDialogBuilder's dialog: 0 positive, 1 negative; hands it to the builder's listener. */
public final class LogoutButtonListener implements View.OnClickListener {
    public final LogoutDialogBuilder builder;
    public final ConfirmDialog dialog;
    public final int button;

    public LogoutButtonListener(LogoutDialogBuilder builder, ConfirmDialog dialog, int button) {
        this.builder = builder;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        // Any value other than 0 counts as the negative button.
        if (this.button == 0) {
            this.builder.positiveListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
        } else {
            this.builder.negativeListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
