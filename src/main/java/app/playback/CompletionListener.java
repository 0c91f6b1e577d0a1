/*
 * Handles the end of media playback for the Spark screen. It uses the player position and the
 * video type to decide whether to ignore the event, pause, or tear down the player and move to the
 * next episode. It acts only when Spark.playerType is 0 and does nothing for other player types.
 * It reads and writes spark.lastPosition and spark.lastEventTime. The other listeners in this
 * package also stamp lastEventTime.
 */
package app.playback;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.LogUtils;

import strings.StringDecoder;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {

    /**
     * Activity whose player fields this listener reads and updates; set once in the constructor.
     */
    public final Spark spark;

    public CompletionListener(Spark spark) {
        this.spark = spark;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Spark spark = this.spark;
        // The position is sampled once, so the log line and the duplicate-position check below
        // both see the same value.
        long currentPosition = spark.player.getCurrentPosition();
        if (Spark.playerType == 0) {
            String tag = StringDecoder.decode("", "");
            String message = StringDecoder.decode("", "");
            boolean enabled = LogUtils.logEnabled;
            Log.i(tag, message);
            Log.i(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                    + currentPosition + StringDecoder.decode("", "") + spark.lastPosition);
            // Every completion for player type 0 stamps lastEventTime before any branch is taken.
            spark.lastEventTime = System.currentTimeMillis();
            // For timeshift, completion only refreshes the timestamp and returns.
            if (spark.isTimeshift()) {
                spark.lastEventTime = System.currentTimeMillis();
                return;
            }
            Constants.VIDEO_TYPE videoType = spark.videoType;
            // Any type other than these three only pauses the view, and at most once per distinct
            // position.
            if (videoType != Constants.VIDEO_TYPE.BSPALYBACK && videoType != Constants.VIDEO_TYPE.BSVOD && videoType != Constants.VIDEO_TYPE.STATIC) {
                // A zero position, or the same position as the last handled completion, returns
                // without pausing. Example: with lastPosition 5000, a current position of 5000
                // returns, while 7000 stores 7000 and pauses.
                if (currentPosition == 0 || spark.lastPosition == currentPosition) {
                    return;
                }
                spark.lastEventTime = System.currentTimeMillis();
                spark.lastPosition = currentPosition;
                Spark.videoView.pause();
                return;
            }
            Log.i(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + spark.videoType);
            // Controls are reset and the player is stopped and reset before playNext, so the next
            // episode is loaded into a reset player.
            spark.resetControls();
            Spark.stopPlayer(spark);
            spark.player.reset();
            // playNext gets the episode list from menuState; playback is finished only when it
            // returns false.
            if (Spark.playNext(spark, spark.menuState.episodes)) {
                return;
            }
            spark.finishPlayback(true);
        }
    }
}
