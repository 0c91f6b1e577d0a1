/*
 * Tracks whether the user is seeking or dragging, which BufferingListener checks through isActive
 * before it moves the progress bars. It also draws the seek position and its time label.
 */
package app.playback;

import android.view.View;

import strings.StringDecoder;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.LogUtils;
import tasks.SeekTask;

public final class SeekHelper {

    public final String tag = StringDecoder.decode("", "");
    public final Spark spark;
    public boolean seeking = false;
    public boolean dragging = false;
    public long lastSeekTime = 0;
    public final SeekTask thumbTracker;
    public long lastUpdateTime = 0;
    public int maxRetries = 5;
    public final int retryLimit = 4;
    public int retryCount = 0;
    public final SeekTask hideTracker;

    public final SparkHandler owner;

    public SeekHelper(Spark spark, SparkHandler owner) {
        this.spark = spark;
        thumbTracker = new SeekTask(this, 0);
        hideTracker = new SeekTask(this, 1);
        this.owner = owner;
    }

    public final boolean isActive() {
        return seeking || dragging;
    }

    public final void updateSeekBar(long posMs) {
        // Negative positions and a zero or negative duration return early; 45,000 ms of 180,000 ms
        // sets the progress to 25.
        if (posMs < 0) return;
        long dur = spark.player.getDuration();
        if (dur <= 0) return;
        int pct = (int)(100 * posMs / dur);
        spark.seekBar.setProgress(pct);
        spark.seekTimeText.setText(LogUtils.formatDuration((int)(posMs / 1000)));
        // Centres the label on the thumb, shifted by 100 px: a seek bar at x 50, a thumb centre of
        // 300 and a label width of 120 give 50 + 300 − 60 + 100 = 390.
        float x = spark.seekBar.getX()
                + spark.seekBar.getThumb().getBounds().centerX()
                - spark.seekTimeText.getWidth() / 2.0f + 100.0f;
        spark.seekTimeText.setX(x);
        // A label not yet laid out reports a width of 0 and so stays hidden.
        if (spark.seekTimeText.getWidth() < 84) {
            spark.seekTimeText.setVisibility(View.INVISIBLE);
        } else {
            spark.seekTimeText.setVisibility(View.VISIBLE);
        }
    }
}
