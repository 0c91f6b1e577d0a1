/*
 * Builds the password-change dialog from a layout: both code fields open the keyboard on a long
 * press. The OK button gets a PasswordConfirmClickListener holding the error view and the dialog,
 * and Cancel is routed to this object's onClick. create must run before any click, because it sets
 * the fields and the dialog that the listeners use.
 */
package holder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.ConfirmDialog;
import app.dialog.PasswordConfirmClickListener;
import app.dialog.ShowKeyboardOnLongClick;
import app.playback.ButtonAction;

import com.p2serv.android.ds.R;

import support.ContextHolder;

/**
 * The dialog that changes the parental password: the old and the new code (the keyboard opens on a long press),
 * OK checks and saves the new code (PasswordConfirmClickListener), Cancel hands the dialog to the caller's action.
 */
public final class PasswordDialogHolder extends ContextHolder implements View.OnClickListener {
    public final ButtonAction action;
    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public ConfirmDialog dialog;

    public PasswordDialogHolder(Context context, ButtonAction action) {
        super(context);
        this.action = action;
    }

    public final ConfirmDialog create() {
        dialog = new ConfirmDialog(context, R.style.Dialog);
        // The layout is inflated with no parent and becomes the dialog's content through
        // setContentView further down.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_password_layout, null);
        oldPasswordInput = layout.findViewById(R.id.old_password);
        newPasswordInput = layout.findViewById(R.id.new_password);
        oldPasswordInput.setOnLongClickListener(new ShowKeyboardOnLongClick(this, oldPasswordInput));
        newPasswordInput.setOnLongClickListener(new ShowKeyboardOnLongClick(this, newPasswordInput));
        TextView errorView = layout.findViewById(R.id.password_error);
        // The dialog already exists at this point, so the listener is given the same instance that
        // is shown.
        layout.findViewById(R.id.positiveButton).setOnClickListener(new PasswordConfirmClickListener(this, errorView, dialog));
        layout.findViewById(R.id.negativeButton).setOnClickListener(this);
        dialog.setContentView(layout);
        return dialog;
    }

    @Override
    public final void onClick(View view) {
        // Cancel is reported to the action as BUTTON_NEGATIVE along with the dialog; this class
        // does not dismiss the dialog itself.
        action.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
