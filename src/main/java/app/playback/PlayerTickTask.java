/*
 * Runs player housekeeping as a Runnable on the Spark main handler, with the kind field fixed at
 * construction choosing the work. Any kind other than 0, 1, 3, 4 and 5, including 2, is the tick.
 * The tick reposts itself every 1000 ms, so it keeps running until it is removed from the handler.
 * Both the tick's stall check and the start timeout report failure as message 99, with the
 * player's error code as arg1.
 */
package app.playback;

import android.view.View;

import com.p2serv.android.ds.R;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.LogUtils;

import strings.StringDecoder;

/**
 * Player work on the main thread: 0 hides the loading view, 1 puts the pager back, 3 the start timeout, 4 hides
 * the overlays, 5 applies the volume; the default is the 1 s tick (progress, speed, stall check).
 */
public final class PlayerTickTask implements Runnable {
    public final int kind;
    public final Spark spark;

    public PlayerTickTask(Spark spark, int kind) {
        this.kind = kind;
        this.spark = spark;
    }

    /** the ExoPlayer's last error code, else 0 */
    private int errorCode() {
        return spark.exoPlayer.getPlayerError() == null ? 0 : spark.exoPlayer.getPlayerError().errorCode;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                SparkHandler handler = Spark.mainHandler;
                // Progress is shown only for non-live content, and the duration is narrowed to int
                // milliseconds.
                if (!spark.isLive()) {
                    spark.currentPosition = spark.player.getCurrentPosition();
                    spark.duration = (int) spark.player.getDuration();
                    int bufferedPercentage = spark.player.getBufferedPercentage();
                    // Needs a positive duration that is still ahead of the position. For example,
                    // 30000 ms into 120000 gives 30000*100/120000 = 25 percent, and the texts show
                    // whole seconds.
                    if (spark.duration > 0 && (long) spark.duration > spark.currentPosition) {
                        long progress = spark.currentPosition * 100L / (long) spark.duration;
                        spark.durationText.setText(LogUtils.formatDuration(spark.duration / 1000));
                        // While the seek helper is active, the position text and both bars keep
                        // the user's seek value. The buffered percentage is still written as
                        // secondary progress.
                        boolean playState = spark.seekHelper.isActive();
                        if (!playState) {
                            spark.positionText.setText(LogUtils.formatDuration(spark.currentPosition / 1000L));
                            spark.progressBar.setProgress((int) progress);
                            spark.miniProgressBar.setProgress((int) progress);
                        }

                        spark.progressBar.setSecondaryProgress(bufferedPercentage);
                        String label;
                        String nextTitle = Spark.getNextTitle(spark.currentSource);
                        // The hint shows only in the last 20 s of videos longer than 20 s, once
                        // past 20 s. For example, 585000 of 600000 ms leaves 15000, which is under
                        // 20000. It also needs a next title, and control info is shown with 95
                        // only when not already visible.
                        if (spark.duration > 20000 && spark.currentPosition > 20000L && (long) spark.duration - spark.currentPosition < 20000L) {
                            if (nextTitle != null) {
                                label = spark.getString(R.string.video_playback_auto_start_next);
                                spark.nextHintText.setText(String.format(StringDecoder.decode("", ""), label, nextTitle));
                                if (!spark.controlInfoView.isShown()) {
                                    spark.showControlInfo(95);
                                }
                            }
                        }
                    }
                }

                PlaybackPosition position = spark.playbackPosition;
                if (position != null) {
                    long now = System.currentTimeMillis();
                    // per-second rate since the last sample, or -1 if less than a second has passed
                    int speed;
                    // A sample under a second after the last one leaves lastTotal and lastTime
                    // untouched, so the next rate covers the whole gap. For example, 500000 more
                    // over 2000 ms gives 500000*1000/2000 = 250000.
                    if (now - position.lastTime < 1000L) {
                        speed = -1;
                    } else {
                        long total = position.total;
                        long lastTotal = position.lastTotal;
                        long lastTime = position.lastTime;
                        position.lastTotal = total;
                        position.lastTime = now;
                        speed = (int) (((total - lastTotal) * 1000L) / (now - lastTime));
                    }

                    // Speed is shown only on a fresh sample and only for STATIC video.
                    if (speed >= 0 && spark.videoType == Constants.VIDEO_TYPE.STATIC) {
                        String speedText = LogUtils.formatSpeed(speed);
                        spark.showSpeed(speedText);
                    }
                }

                // a stream meant to play that shows no progress for 10 s has failed (message 99)
                long checked = System.currentTimeMillis();
                // Resetting lastEventTime after a report means message 99 repeats at most once
                // every 10 s while the stall lasts. A paused player, with playWhenReady false, is
                // never reported.
                if (spark.player.isPlaying()) {
                    spark.lastEventTime = checked;
                } else if (spark.player.getPlayWhenReady() && checked - spark.lastEventTime > 10000L) {
                    spark.lastEventTime = checked;
                    Spark.mainHandler.obtainMessage(99, errorCode(), 0).sendToTarget();
                }
                // Reposted after every tick, whichever branches ran above.
                Spark.mainHandler.postDelayed(this, 1000L);
                return;
            case 3:
                // the start timeout: neither a picture nor playback by now
                if (!spark.firstFrameRendered && spark.player.getPlayWhenReady() && !spark.player.isPlaying()) {
                    Spark.mainHandler.obtainMessage(99, errorCode(), 0).sendToTarget();
                }
                return;
            case 4:
                spark.hideControls();
                return;
            case 5:
                spark.applyVolume(spark.volumeLevel);
                return;
            case 1:
                spark.viewPager.setTranslationX(0);
                return;
            case 0:
                spark.loadingView.setVisibility(View.GONE);
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }
}
