/*
 * Refreshes the next-program title and time labels from spark.menuState.nextEpg whenever the
 * observed value changes, and clears them when there is no next program. The value passed to
 * onChanged is not used.
 */
package app.playback;

import androidx.lifecycle.Observer;

import strings.StringDecoder;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.LogUtils;

public final class NextEpgObserver implements Observer<EpgBeans.EpgBean> {
    public final Spark spark;

    public NextEpgObserver(Spark context) {
        this.spark = context;
    }

    @Override
    public void onChanged(EpgBeans.EpgBean epgDetails) {
        String str = "";

        Spark spark = this.spark;

        // Reading menuState directly means the labels show the stored next program, whichever
        // LiveData fired.
        EpgBeans.EpgBean menu = spark.menuState.nextEpg.getValue();

        if (menu != null) {
            String name = menu.getName();
            String stringBuilder = TextJoiner.concat(LogUtils.formatTime(menu.getTime()),
                    StringDecoder.decode(str, "") + LogUtils.formatTime(menu.getEndTime()));

            spark.nextTitleView.setText(name);
            spark.nextTimeView.setText(stringBuilder);
        } else {
            spark.clearNextProgram();
        }
    }
}
