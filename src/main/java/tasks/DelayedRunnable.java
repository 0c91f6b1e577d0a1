/*
 * Runnable that switches on a mode fixed at construction and casts target to the type that mode
 * needs. A mode paired with the wrong target type throws ClassCastException, and an unknown mode
 * throws IllegalArgumentException. Each branch makes one UI step and runs once.
 */
package tasks;

import android.widget.PopupWindow;
import android.widget.TextView;

import org.bitspark.android.Spark;

import app.auth.MessageListCallback;
import app.playback.ControlClickListener;
import app.playback.SparkEventHandler;

/**
 * Work that runs a moment after the step that posts it; the mode says which.
 */
public final class DelayedRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public DelayedRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 14: {
                // after the lock button: a locked player hides its controls
                ControlClickListener listener = (ControlClickListener) target;
                // The lock is read when the task runs, not when it was posted, so an unlock in
                // between leaves the controls up.
                if (Spark.locked) {
                    listener.spark.hideControls();
                }
                break;
            }
            case 15: {
                // after a season change: bring the selected episode into view
                Spark spark = ((SparkEventHandler) target).spark;
                int index = spark.episodeAdapter.selectedIndex;
                // A negative index means nothing is selected, so the list does not scroll.
                if (index >= 0) {
                    spark.optionList.smoothScrollToPosition(index);
                }
                break;
            }
            case 18: {
                // the server messages have been shown long enough
                MessageListCallback callback = (MessageListCallback) target;
                PopupWindow popup = callback.popupHelper.popupWindow;
                if (popup != null) {
                    popup.dismiss();
                    // Nulled after dismiss, so a later run finds no popup and does nothing.
                    callback.popupHelper.popupWindow = null;
                }
                break;
            }
            case 21:
                // a laid-out banner title scrolls when it is too long
                ((TextView) target).setSelected(true);
                break;
            default:
                throw new IllegalArgumentException("mode " + mode);
        }
    }
}
