/*
 * Click handler for the buttons of a dialog.
 */
package app.playback;

import android.content.DialogInterface;

import org.bitspark.android.Spark;

/**
 * Dialog button: mode 0 "quit now" (the forced-logout dialog) saves and quits (9999); mode 1 "ignore" closes it.
 */
public final class ButtonAction implements DialogInterface.OnClickListener {
    public final int mode;

    public ButtonAction(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mode == 0) {
            // Only mode 0 posts message 9999 to the main handler.
            Spark.mainHandler.sendEmptyMessage(9999);
        }
        // The dialog is dismissed in every mode, after the message (if any) has been sent.
        dialog.dismiss();
    }
}
