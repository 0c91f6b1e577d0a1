/*
 * Keeps the playback time labels, seek bar and progress bar in step with the player whenever it
 * reports buffering progress. It reads the static Spark.mediaPlayer, which PreparedListener sets
 * before it registers this listener. All screen state is written through the Spark held by the
 * owning PreparedListener.
 */
package app.playback;

import android.media.MediaPlayer;

import com.p2serv.android.ds.R;
import com.tencent.mars.xlog.Log;

import strings.StringDecoder;
import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.LogUtils;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    public final PreparedListener owner;

    public BufferingListener(PreparedListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        String tag = StringDecoder.decode("", "");
        String msg = StringDecoder.decode("", "")
                + owner.spark.videoType
                + StringDecoder.decode("", "")
                + Spark.mediaPlayer.getDuration();
        boolean debugLogging = LogUtils.logEnabled;
        Log.i(tag, msg);
        Spark spark = owner.spark;
        // Other video types are only logged, and their labels and bars stay as they were.
        if (spark.videoType == Constants.VIDEO_TYPE.BSPALYBACK || spark.videoType == Constants.VIDEO_TYPE.BSVOD
                || spark.videoType == Constants.VIDEO_TYPE.STATIC) {
            spark.currentPosition = Spark.mediaPlayer.getCurrentPosition();
            spark.totalDuration = Spark.mediaPlayer.getDuration();
            Log.i(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + spark.currentPosition
                    + StringDecoder.decode("", "") + spark.totalDuration
                    + StringDecoder.decode("", "") + percent);
            // Guards the percentage below against dividing by zero while the length is not yet
            // known.
            if (spark.totalDuration > 0) {
                long posMs = spark.currentPosition;
                // Truncating long arithmetic: 59,999 ms of 120,000 ms gives 5,999,900 / 120,000 =
                // 49.
                long seekVal = 100 * posMs / spark.totalDuration;
                spark.positionText.setText(LogUtils.formatDuration(posMs / 1000));
                spark.durationText.setText(LogUtils.formatDuration(spark.totalDuration / 1000));
                // While SeekHelper reports a seek or drag, the primary progress is left alone so
                // the thumb the user holds is not pulled back; buffered progress is still set.
                if (!spark.seekHelper.isActive()) {
                    spark.seekBar.setProgress((int)seekVal);
                    spark.progressBar.setProgress((int)seekVal);
                }
                spark.seekBar.setSecondaryProgress(percent);
                spark.progressBar.setSecondaryProgress(percent);
                Log.i(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + percent);
                String nextTitle = Spark.getNextTitle(spark.currentSource);
                // In the last 20,000 ms, with a next title known, each buffering callback resets
                // the hint and shows the overlay again.
                if (spark.totalDuration - spark.currentPosition < 20000 && nextTitle != null) {
                    String prefix = spark.getString(R.string.video_playback_auto_start_next);
                    spark.nextHintText.setText(String.format(StringDecoder.decode("", ""), prefix, nextTitle));
                    spark.showOverlay(2000);
                }
            }
        }
    }
}
