/*
 * Builds a TV alert dialog from a custom layout with three buttons (upload log, network test,
 * cancel) and a message taken from the fragment arguments. onCreateDialog wires the buttons,
 * onStart moves focus to cancel, and onDismiss forwards dismissal to the registered callback.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.p2serv.android.ds.R;

import strings.StringDecoder;

public class AlertDialogFragment extends DialogFragment {
    public static final String ARGS_KEY = StringDecoder.decode("", "");
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public OnDismissCallback dismissCallback;
    public Button leftButton;
    public TextView messageView;
    public Button speedTestButton;
    public Button rightButton;

    public Runnable positiveRunnable;
    public Runnable negativeRunnable;

    @Override
    public final void onStart() {
        super.onStart();

        if (rightButton != null) {
            rightButton.requestFocus();
        }

    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.tv_alert_dialog_layout, null);
        leftButton = inflate.findViewById(R.id.leftBtn);
        leftButton.setText(getString(R.string.Upload_log));
        // Each button gets its own listener with the fragment and an index: 0 left, 1 speed test,
        // 2 right.
        leftButton.setOnClickListener(new AlertButtonListener(this, 0));
        speedTestButton = inflate.findViewById(R.id.speedTestBtn);
        speedTestButton.setText(R.string.network_test);
        speedTestButton.setOnClickListener(new AlertButtonListener(this, 1));
        rightButton = inflate.findViewById(R.id.rightBtn);
        rightButton.setText(getString(R.string.Cancel));
        rightButton.setOnClickListener(new AlertButtonListener(this, 2));
        messageView = inflate.findViewById(R.id.message);
        // Arguments must be set before creation; a missing key leaves the layout's default text.
        String string = getArguments().getString(ARGS_KEY);
        if (string != null) {
            messageView.setText(string);
        }
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setView(inflate);
        Dialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setOnKeyListener(new DismissKeyListener(this));
        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // dismissCallback is not null-checked, so it must be assigned before any dismissal.
        dismissCallback.onDismiss();
    }
}
