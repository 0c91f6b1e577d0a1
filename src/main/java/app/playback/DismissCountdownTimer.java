/*
 * Counts down ten seconds in one-second ticks and rewrites a dialog's message with the seconds
 * left. At the end it sends message 9999 to the Spark main handler and dismisses the dialog.
 */
package app.playback;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.p2serv.android.ds.R;

import org.bitspark.android.Spark;

import app.dialog.ConfirmDialog;
import app.dialog.LogoutDialogBuilder;

public final class DismissCountdownTimer extends CountDownTimer {
    public final ConfirmDialog dialog;
    public final LogoutDialogBuilder dialogHolder;
    public final String message;

    public DismissCountdownTimer(String message, LogoutDialogBuilder logoutDialogBuilder, ConfirmDialog confirmDialog) {
        super(10000L, 1000L);
        this.message = message;
        this.dialogHolder = logoutDialogBuilder;
        this.dialog = confirmDialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // message followed by the remaining seconds
        String text = this.message + "\n" + (millisUntilFinished / 1000L);
        // The message view is looked up again on every tick, and a tick is skipped if the view is
        // missing. For example, 7400 ms left shows 7 by integer division.
        TextView view = (TextView) this.dialogHolder.contentView.findViewById(R.id.message);
        if (view != null) {
            view.setText(text);
        }
    }

    @Override
    public void onFinish() {
        Spark.mainHandler.sendEmptyMessage(9999);
        this.dialog.dismiss();
    }
}
