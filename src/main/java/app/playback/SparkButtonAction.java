/*
 * Dialog click listener that stops the Spark's player through Spark.stopPlayer when built with
 * mode 1, then dismisses the dialog for every mode.
 */
package app.playback;

import android.content.DialogInterface;

import org.bitspark.android.Spark;

/**
 * Dialog button on the main activity: mode 1 "stop player" (the expiry dialog) stops playback.
 */
public final class SparkButtonAction implements DialogInterface.OnClickListener {
    public final Spark spark;
    public final int mode;

    public SparkButtonAction(Spark spark, int mode) {
        this.spark = spark;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mode == 1) {
            Spark.stopPlayer(spark);
        }
        // Dismissal runs for every mode and every button, so a listener with any mode other than 1
        // only closes the dialog.
        dialog.dismiss();
    }
}
