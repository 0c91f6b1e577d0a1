/*
 * Forwards a button click to the matching listener set on the builder, passing the dialog and the
 * standard DialogInterface button constant.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

/** Click on a button of NormalDialogBuilder's dialog: 0 positive, 1 negative, 2 cancel; hands it to the builder's listener. */
public final class DialogButtonListener implements View.OnClickListener {
    public final NormalDialogBuilder builder;
    public final ConfirmDialog dialog;
    public final int button;

    public DialogButtonListener(NormalDialogBuilder builder, ConfirmDialog dialog, int button) {
        this.builder = builder;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        // Any index other than 0 or 1 counts as cancel. The chosen builder listener must be set
        // before the click, and the dialog closes only if that listener closes it.
        switch (this.button) {
            case 0:
                this.builder.positiveListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
                break;
            case 1:
                this.builder.negativeListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
                break;
            default:
                this.builder.cancelListener.onClick(this.dialog, DialogInterface.BUTTON_NEUTRAL);
                break;
        }
    }
}
