/*
 * Works on the SeekHelper's shared fields. Mode 0 reposts itself every 200 ms while the helper
 * reports active, and mode 1 runs once to clear the seeking flag and hide the time text.
 */
package tasks;

import android.view.View;

import app.playback.SeekHelper;
import org.bitspark.android.Spark;

/**
 * The seek bar's two tasks: mode 0 keeps the time label on the thumb while seeking, mode 1 ends the seek and
 * hides the label.
 */
public final class SeekTask implements Runnable {
    public final SeekHelper helper;
    public final int mode;

    public SeekTask(SeekHelper helper, int mode) {
        this.helper = helper;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            helper.lastUpdateTime = System.currentTimeMillis();
            helper.updateSeekBar(helper.spark.player.getCurrentPosition());
            // Reposting stops as soon as isActive is false; while active for one second it runs
            // about five times.
            if (helper.isActive()) {
                Spark.mainHandler.postDelayed(this, 200L);
            }
        } else {
            helper.seeking = false;
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            helper.spark.seekTimeText.setVisibility(View.INVISIBLE);
        }
    }
}
