/*
 * Listener for a dialog being dismissed; mode decides what the owner object is cast to.
 */
package app.playback;

import android.content.DialogInterface;
import android.os.CountDownTimer;

import app.home.GroupClickHandler;
import app.home.LiveTvFragment;

/**
 * Dialog dismiss: mode 0 stops the countdown (forced logout); mode 1 (LiveTvFragment) and mode 2
 * (GroupClickHandler of the live page) let the live page open its next parental-lock dialog.
 */
public final class DismissAction implements DialogInterface.OnDismissListener {
    public final int mode;
    public final Object owner;

    public DismissAction(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (mode) {
            case 0:
                ((CountDownTimer) owner).cancel();
                break;
            case 1:
                ((LiveTvFragment) owner).dialogShowing = false;
                break;
            default:
                ((GroupClickHandler) owner).owner.dialogShowing = false;
                break;
        }
    }
}
