/*
 * Puts two playback backends behind one API: every call checks Spark.playerType and goes to the
 * Spark's ExoPlayer when it is 1, otherwise to the static Spark.videoView. The check runs on each
 * call, so if playerType changes mid-stream, later calls go to the other backend. VideoView has no
 * play-when-ready state, so the class keeps its own flag. stop, release and setPlayWhenReady
 * update that flag on both paths.
 */
package app.playback;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;

import org.bitspark.android.Spark;

/**
 * The one player the app drives (spark.player, PlayerManager.instance.player): the media3 ExoPlayer when
 * {@link Spark#playerType} is 1, else the system VideoView.
 */
public final class VideoPlayer {
    public final Spark spark;
    /** the VideoView path's "play when ready" */
    public boolean playWhenReady;

    public VideoPlayer(Spark spark) {
        this.spark = spark;
    }

    private boolean exo() {
        return Spark.playerType == 1;
    }

    public boolean isPlaying() {
        return exo() ? spark.exoPlayer.isPlaying() : Spark.videoView.isPlaying();
    }

    public void stop() {
        // The flag is cleared first so that, on the VideoView path, getPlayWhenReady reports false
        // after a stop.
        playWhenReady = false;
        if (exo()) {
            // Play-when-ready is turned off before stop so that a later setSource, which prepares
            // the player, does not start playback by itself.
            spark.exoPlayer.setPlayWhenReady(false);
            spark.exoPlayer.stop();
        } else {
            Spark.videoView.stopPlayback();
        }
    }

    public void setSource(String url) {
        if (exo()) {
            spark.exoPlayer.setMediaItem(MediaItem.fromUri(url));
            // prepare starts loading at once; ExoPlayer begins playing only when play-when-ready
            // is true.
            spark.exoPlayer.prepare();
        } else {
            Spark.videoView.setVideoURI(Uri.parse(url));
        }
    }

    public void seekTo(long positionMs) {
        if (exo()) {
            spark.exoPlayer.seekTo(positionMs);
        } else {
            // VideoView takes an int of milliseconds; positions up to Integer.MAX_VALUE ms pass
            // through unchanged.
            Spark.videoView.seekTo((int) positionMs);
        }
    }

    public void setPlayWhenReady(boolean play) {
        playWhenReady = play;
        if (exo()) {
            spark.exoPlayer.setPlayWhenReady(play);
        } else if (play) {
            Spark.videoView.start();
        } else {
            Spark.videoView.pause();
        }
    }

    public boolean getPlayWhenReady() {
        // On the VideoView path the stored flag is returned, which tracks the last
        // setPlayWhenReady, stop or release call.
        return exo() ? spark.exoPlayer.getPlayWhenReady() : playWhenReady;
    }

    public void resume() {
        setPlayWhenReady(true);
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    /** Drops the current stream; the player stays usable. */
    public void reset() {
        stop();
        if (exo()) {
            // Only ExoPlayer keeps a playlist to clear; on the VideoView path, stop already calls
            // stopPlayback.
            spark.exoPlayer.clearMediaItems();
        }
    }

    /** Frees the decoder and the stream; PlayerManager.finishSwitch() builds the next ExoPlayer. */
    public void release() {
        playWhenReady = false;
        if (exo()) {
            // A released ExoPlayer cannot be used again, while the VideoView path only stops
            // playback.
            spark.exoPlayer.release();
        } else {
            Spark.videoView.stopPlayback();
        }
    }

    public long getCurrentPosition() {
        return exo() ? spark.exoPlayer.getCurrentPosition() : Spark.videoView.getCurrentPosition();
    }

    /** Length of the stream in ms, 0 while it is unknown. */
    public long getDuration() {
        if (!exo()) {
            // VideoView reports -1 while the duration is unknown, and max turns that into 0.
            return Math.max(Spark.videoView.getDuration(), 0);
        }
        long duration = spark.exoPlayer.getDuration();
        // C.TIME_UNSET marks an unknown duration; it is mapped to 0 so that both paths report the
        // same thing.
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    public int getBufferedPercentage() {
        return exo() ? spark.exoPlayer.getBufferedPercentage() : Spark.videoView.getBufferPercentage();
    }
}
