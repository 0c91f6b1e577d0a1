package org.bitspark.android.utils;

import com.tvbus.engine.TVCore;

import app.playback.VideoPlayer;
import channels.ChannelStore;
import org.bitspark.android.Spark;

/**
 * Holds the app's player and swaps its ExoPlayer when a catch-up programme replaces the live channel:
 * prepareSwitch(), player.release(), finishSwitch().
 */
public final class PlayerManager {
    public static final PlayerManager instance = new PlayerManager();

    public VideoPlayer player;

    /** Stops the P2P engine and the live channel's source fallback before the player is released. */
    public void prepareSwitch() {
        Spark spark = player.spark;
        if (spark.engineUrl != null) {
            spark.engineUrl = null;
            TVCore.getInstance().stop();
            Spark.mainHandler.sendEmptyMessage(9990);
        }
        ChannelStore.getInstance().reset();
        spark.playerView.setPlayer(null);
    }

    /** Builds a new ExoPlayer in place of the released one. */
    public void finishSwitch() {
        player.spark.createExoPlayer();
    }
}
