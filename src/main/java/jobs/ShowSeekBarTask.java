/*
 * Runs UI-thread work chosen by a mode number. Only mode 3 does anything: it sends message 93 with
 * no arguments to the main handler, and any other mode throws when the task runs.
 */
package jobs;

import org.bitspark.android.Spark;

/**
 * Work for the UI thread that needs no owner; the mode says which. Mode 3: the engine's time-shifted stream shows its
 * seek bar.
 */
public final class ShowSeekBarTask implements Runnable {
    public final int mode;

    public ShowSeekBarTask(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 3:
                // the engine has a time-shifted stream ready: show its seek bar (message 93 with no step)
                Spark.mainHandler.sendEmptyMessage(93);
                break;
            default:
                // A bad mode is reported only when the task runs, on the thread that runs it, not
                // when it is built.
                throw new IllegalArgumentException("mode " + mode);
        }
    }
}
