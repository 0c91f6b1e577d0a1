/*
 * Runnable that asks its Spark to show the info bar when run, but only when built with mode 0; any
 * other mode makes run do nothing.
 */
package app.playback;

import org.bitspark.android.Spark;

/**
 * Posted when the P2P engine starts streaming while the player is full screen: mode 0 shows the info bar.
 */
public final class ShowInfoBarTask implements Runnable {
    public final Spark spark;
    public final int mode;

    public ShowInfoBarTask(Spark spark, int mode) {
        this.spark = spark;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            spark.showInfoBar(true);
        }
    }
}
