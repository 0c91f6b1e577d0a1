/*
 * Builds a logout ConfirmDialog from fields the caller sets before calling create: optional
 * positive and negative buttons, and either a message or a custom content view. A button appears
 * only when its text is set, and gets a LogoutButtonListener only when its click listener is also
 * set. The builder also acts as key listener for both buttons, so Back pressed on a focused button
 * keeps focus there.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.p2serv.android.ds.R;

import strings.StringDecoder;

public final class LogoutDialogBuilder implements View.OnKeyListener {

    public final Context context;
    public String message;
    public View contentView;
    public String positiveText;
    public String negativeText;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;

    public Button positiveButton;
    public Button negativeButton;

    public LogoutDialogBuilder(Context context) {
        this.context = context;
    }

    public final ConfirmDialog create() {
        String serviceName = StringDecoder.decode("", "");
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(serviceName);
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.Dialog);

        View layout = inflater.inflate(R.layout.dialog_logout_layout, null);
        // LayoutParams(-1, -2) means match the parent's width and wrap the content's height.
        dialog.addContentView(layout, new ViewGroup.LayoutParams(-1, -2));

        if (this.positiveText != null) {
            positiveButton = layout.findViewById(R.id.positiveButton);
            positiveButton.setText(positiveText);
            positiveButton.setOnKeyListener(this);
            if (positiveListener != null) {
                // Index 0 marks the positive button and 1 the negative one for the shared listener
                // class.
                positiveButton.setOnClickListener(new LogoutButtonListener(this, dialog, 0));
            }
        } else {
            layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }
        if (this.negativeText != null) {
            negativeButton = layout.findViewById(R.id.negativeButton);
            negativeButton.setText(negativeText);
            negativeButton.setOnKeyListener(this);
            if (negativeListener != null) {
                negativeButton.setOnClickListener(new LogoutButtonListener(this, dialog, 1));
            }
        } else {
            layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }
        // A message takes precedence: with both message and contentView set, only the message
        // shows and contentView is not added.
        if (this.message != null) {
            ((TextView)
                    layout.findViewById(R.id.message)).setText(message);
        } else if (contentView != null) {
            ((ViewGroup) layout.findViewById(R.id.content)).removeAllViews();
            ((ViewGroup) layout.findViewById(R.id.content)).addView(
                    contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // With no custom view supplied, contentView ends up pointing at the inflated layout, so it
        // is non-null after create.
        if (contentView == null) {
            contentView = layout;
        }
        CircleProgressBar progressBar = layout.findViewById(R.id.dialog_progress);
        ImageView imageView =
                (ImageView) layout.findViewById(R.id.dialog_icon);
        dialog.setContentView(layout);
        return dialog;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        int viewId = view.getId();
        if (viewId == R.id.negativeButton) {
            if (i == 4) {
                negativeButton.requestFocus();
                return true;
            }
        } else if (viewId == R.id.positiveButton) {
            if (i == 4) {
                positiveButton.requestFocus();
                return true;
            }
        }
        return false;
    }
}
