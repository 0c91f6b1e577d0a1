/*
 * Handles MediaPlayer errors for the Spark screen. It logs the what and extra codes with the
 * current channel, then stops the shared video view and clears its URI. Returning true marks the
 * error as handled, so MediaPlayer does not go on to call the completion listener.
 */
package app.playback;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.LogUtils;

import strings.StringDecoder;

public final class ErrorListener implements MediaPlayer.OnErrorListener {

    public final Spark spark;

    public ErrorListener(Spark spark) {
        this.spark = spark;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        String tag = StringDecoder.decode("", "");
        String whatLabel = StringDecoder.decode("", "");
        String extraLabel = StringDecoder.decode("", "");
        String channelLabel = StringDecoder.decode("", "");
        Spark spark = this.spark;
        StringBuilder sb = new StringBuilder();
        sb.append(whatLabel);
        sb.append(what);
        sb.append(extraLabel);
        sb.append(extra);
        sb.append(channelLabel);
        sb.append(Spark.getCurrentChannel());
        boolean enabled = LogUtils.logEnabled;
        Log.i(tag, sb.toString());
        Spark.videoView.stopPlayback();
        Spark.videoView.setVideoURI(null);
        // lastEventTime is refreshed so that readers of this shared field see the error as the
        // latest player event.
        spark.lastEventTime = System.currentTimeMillis();
        return true;
    }
}
