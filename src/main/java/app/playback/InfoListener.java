/*
 * Watches MediaPlayer info events and reacts only to the first rendered video frame. On that event
 * it logs, stamps lastEventTime, sets firstFrameRendered and calls onVideoStarted.
 */
package app.playback;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.LogUtils;

import strings.StringDecoder;

public final class InfoListener implements MediaPlayer.OnInfoListener {

    public final Spark spark;

    public InfoListener(Spark spark) {
        this.spark = spark;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // 3 is MEDIA_INFO_VIDEO_RENDERING_START
        if (what == 3) {
            String tag = StringDecoder.decode("", "");
            String message = StringDecoder.decode("", "");
            boolean enabled = LogUtils.logEnabled;
            Log.i(tag, message);
            spark.lastEventTime = System.currentTimeMillis();
            spark.firstFrameRendered = true;
            spark.onVideoStarted();
        }
        // false is returned for every code, including 3, so the info is never reported as
        // consumed.
        return false;
    }
}
