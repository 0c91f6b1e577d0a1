/*
 * Builds a ConfirmDialog with a title, up to three buttons (positive, negative, cancel), a
 * scrollable message and an optional icon, all read from fields the caller sets before create.
 * Each button is shown only when its text is non-null, and gets a DialogButtonListener with index
 * 0, 1 or 2 only when its click listener is also set. After create, progressBar and iconView stay
 * reachable through fields. The builder's onKey keeps Back from moving focus off a focused button.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.p2serv.android.ds.R;

import adapter.FocusKeyListener;

import app.home.UpdateLaterClickListener;

import strings.StringDecoder;

public final class NormalDialogBuilder implements View.OnKeyListener {

    public final Context context;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public UpdateLaterClickListener cancelListener;
    /**
     * Zero means no icon is set and the layout's own image stays.
     */
    public int iconRes = 0;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public String cancelText;
    /**
     * When set, this replaces the builder's own Back handling, on the negative button only.
     */
    public FocusKeyListener negativeKeyListener = null;

    public CircleProgressBar progressBar;
    public ImageView iconView;

    public Button positiveButton;
    public Button negativeButton;
    public Button cancelButton;


    public NormalDialogBuilder(Context context) {
        this.context = context;
    }

    public final ConfirmDialog create() {
        String serviceName = StringDecoder.decode("", "");
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(serviceName);
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.Dialog);
        View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(-1, -2));

        TextView titleView = layout.findViewById(R.id.title);
        // The title is set unconditionally; a null title shows empty text.
        titleView.setText(title);
        // 8 is View.GONE, so hidden buttons take no space in the layout.
        int gone = 8;
        if (positiveText != null) {
            positiveButton = layout.findViewById(R.id.positiveButton);
            positiveButton.setText(positiveText);
            positiveButton.setOnKeyListener(this);
            if (positiveListener != null) {
                positiveButton.setOnClickListener(new DialogButtonListener(this, dialog, 0));
            }
        } else {
            layout.findViewById(R.id.positiveButton).setVisibility(gone);
        }
        if (negativeText != null) {
            negativeButton = layout.findViewById(R.id.negativeButton);
            negativeButton.setText(negativeText);
            if (negativeKeyListener != null) {
                negativeButton.setOnKeyListener(negativeKeyListener);
            } else {
                negativeButton.setOnKeyListener(this);
            }
            if (negativeListener != null) {
                negativeButton.setOnClickListener(new DialogButtonListener(this, dialog, 1));
            }
        } else {
            layout.findViewById(R.id.negativeButton).setVisibility(gone);
        }
        if (cancelText != null) {
            cancelButton = layout.findViewById(R.id.cancelButton);
            // Unlike the other two buttons, cancel is made visible explicitly before use.
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
            cancelButton.setOnKeyListener(this);
            if (cancelListener != null) {
                cancelButton.setOnClickListener(new DialogButtonListener(this, dialog, 2));
            }
        } else {
            layout.findViewById(R.id.cancelButton).setVisibility(gone);
        }
        if (message != null) {
            TextView messageView = layout.findViewById(R.id.message);
            messageView.setText(message);
            // ScrollingMovementMethod lets a message longer than the view scroll inside it.
            messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        progressBar = layout.findViewById(R.id.dialog_progress);
        iconView = layout.findViewById(R.id.dialog_icon);
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }

        dialog.setContentView(layout);
        return dialog;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        int id = view.getId();
        if (id == R.id.negativeButton) {
            if (keyCode == 4) {
                negativeButton.requestFocus();
                return true;
            }
        } else if (id == R.id.positiveButton) {
            if (keyCode == 4) {
                positiveButton.requestFocus();
                return true;
            }
        } else if (id == R.id.cancelButton) {
            if (keyCode == 4) {
                cancelButton.requestFocus();
                return true;
            }
        }
        return false;
    }
}
