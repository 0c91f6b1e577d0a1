/*
 * Shows the current program's title, time range and progress, and restarts its progress refresh
 * task, whenever the observed program changes. Both the current and the next program are read from
 * spark.menuState rather than from the argument. The refresh task lives in spark.progressTask and
 * is posted on VodFragment.mainHandler. The previous task is removed before the new one is stored
 * and posted, so each change starts from a fresh task. When there is no current program, only the
 * current-program area is cleared and the next-program labels are left untouched.
 */
package app.playback;

import androidx.lifecycle.Observer;

import app.home.VodFragment;
import tasks.MessageRunnable;
import strings.StringDecoder;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.LogUtils;

/**
 * Observes current and next program pair, updates UI labels,
 * sets progress bar values, and manages delayed progress refresh.
 */
public final class EpgPairObserver implements Observer<EpgBeans.EpgBean> {
    public final Spark spark;

    public EpgPairObserver(Spark context) {
        this.spark = context;
    }

    @Override
    public void onChanged(EpgBeans.EpgBean currentEpg) {
        String str = "";

        Spark spark = this.spark;

        EpgBeans.EpgBean currentItem = spark.menuState.currentEpg.getValue();
        EpgBeans.EpgBean nextItem = spark.menuState.nextEpg.getValue();

        // With no current program, the method returns before the next-program labels are touched.
        if (currentItem == null) {
            spark.clearCurrentProgram();
            return;
        }

        String currentTitle = currentItem.getName();
        String currentTime = TextJoiner.concat(LogUtils.formatTime(currentItem.getTime()),
                StringDecoder.decode(str, "") + LogUtils.formatTime(currentItem.getEndTime()));

        spark.currentTitleView.setText(currentTitle);
        spark.currentTimeView.setText(currentTime);

        // The duration and the elapsed time use the units of getTime and getEndTime, and both are
        // cast to int for the ProgressBar. For a program running from 1000 to 5000, elapsed 1500
        // gives max 4000 and progress 1500.
        long duration = currentItem.getEndTime() - currentItem.getTime();
        int progress = (int) LogUtils.elapsedSince(currentItem.getTime());

        spark.programProgress.setMax((int) duration);
        spark.programProgress.setProgress(progress);

        // Cancel the previous progress task and post a new one
        Long startTime = currentItem.getTime();
        // The old runnable must be removed before the field is overwritten, because afterwards
        // nothing refers to it any more.
        if (spark.progressTask != null) {
            VodFragment.mainHandler.removeCallbacks(spark.progressTask);
        }

        MessageRunnable runnable = new MessageRunnable(spark, 14, startTime);
        spark.progressTask = runnable;
        VodFragment.mainHandler.post(runnable);

        if (nextItem != null) {
            String nextTitle = nextItem.getName();
            String nextTime = TextJoiner.concat(LogUtils.formatTime(nextItem.getTime()),
                    StringDecoder.decode(str, "") + LogUtils.formatTime(nextItem.getEndTime()));

            spark.nextTitleView.setText(nextTitle);
            spark.nextTimeView.setText(nextTime);
        } else {
            spark.clearNextProgram();
        }
    }
}
