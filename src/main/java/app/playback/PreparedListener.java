/*
 * Starts playback once the MediaPlayer is prepared and attaches BufferingListener to keep the
 * progress UI updated, but only when Spark.playerType is 0.
 */
package app.playback;

import android.media.MediaPlayer;
import android.view.View;

import com.tencent.mars.xlog.Log;

import strings.StringDecoder;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.LogUtils;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {

    public final Spark spark;

    public PreparedListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Stored for every player type, before the check, because BufferingListener reads this
        // static rather than its own argument.
        Spark.mediaPlayer = mp;
        if (Spark.playerType == 0) {
            String tag = StringDecoder.decode("", "");
            String msg = StringDecoder.decode("", "")
                    + spark.videoType
                    + StringDecoder.decode("", "")
                    + Spark.mediaPlayer.getDuration();
            boolean debugLogging = LogUtils.logEnabled;
            Log.i(tag, msg);
            mp.start();
            // MediaPlayer keeps one buffering listener, so each prepare replaces the previous one.
            mp.setOnBufferingUpdateListener(new BufferingListener(this));
            spark.showOverlay(5000);
            spark.loadingView.setVisibility(View.GONE);
            Log.i(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
        }
    }
}
