/*
 * Seek-bar listener for the volume control: a user drag stores the progress in spark.volume and
 * posts message 71 on Spark.mainHandler. Starting or ending a touch keeps the controls overlay up
 * for 5000 ms.
 */
package app.playback;

import android.widget.SeekBar;

import org.bitspark.android.Spark;

/**
 * The volume bar of the player's controls: a change by the user becomes the volume, shown and applied by
 * message 71.
 */
public final class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final Spark spark;

    public VolumeChangeListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code is skipped, so moving the bar programmatically does not send
        // another message 71.
        if (fromUser) {
            spark.volume = progress;
            Spark.mainHandler.sendEmptyMessage(71);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        spark.showOverlay(5000);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        spark.showOverlay(5000);
    }
}
