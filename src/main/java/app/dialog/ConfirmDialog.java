/*
 * A plain Dialog subclass whose constructor only passes the context and theme on to Dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

/** The app's dialog window in a given style (R.style.Dialog), filled by NormalDialogBuilder and LogoutDialogBuilder. */
public final class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
