/*
 * Holds a CountDownTimer so that another class can cancel it later.
 */
package app.dialog;

import android.os.CountDownTimer;

/**
 * A player popup with a countdown; its dismiss listener (app.playback.DismissListener) cancels the timer.
 */
public final class CountdownPopup {
    public CountDownTimer timer;
}
