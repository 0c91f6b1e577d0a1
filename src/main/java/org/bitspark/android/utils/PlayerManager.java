/*
 * Shared holder for the app's VideoPlayer, plus the two halves of rebuilding the ExoPlayer behind
 * it. prepareSwitch stops the engine and the channel store's fallback and detaches the player
 * view. The caller then releases the old player, and finishSwitch builds a fresh ExoPlayer wired
 * into the same view. Both halves reach everything through player.spark, so player must be set
 * first.
 */
package org.bitspark.android.utils;

import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import app.playback.PlayerEventListener;
import app.playback.VideoPlayer;
import channels.ChannelStore;
import org.bitspark.android.Spark;

/**
 * Holds the app's player and builds its ExoPlayer: at the start (Spark.initPlayer), and again when a catch-up
 * programme replaces the live channel: prepareSwitch(), player.release(), finishSwitch().
 */
public final class PlayerManager {
    public static final PlayerManager instance = new PlayerManager();

    /**
     * Both switch methods dereference this and its spark, so they throw NullPointerException while
     * it is null.
     */
    public VideoPlayer player;

    /** Stops the P2P engine and the live channel's source fallback before the player is released. */
    public void prepareSwitch() {
        Spark spark = player.spark;
        // The engine is only stopped when a stream address is present.
        if (spark.engineUrl != null) {
            spark.stopEngine();
        }
        ChannelStore.getInstance().reset();
        // Detaching first keeps the view from holding the player that is about to be released.
        spark.playerView.setPlayer(null);
    }

    /** A new ExoPlayer with its track selector, byte counter and listener, shown in the player view. */
    public void finishSwitch() {
        Spark spark = player.spark;
        // Stored on spark before the build, so spark and the new player share the same selector
        // instance.
        spark.trackSelector = new DefaultTrackSelector(spark);
        // The transfer listener lets spark.playbackPosition observe the data transfers of every
        // load this player makes.
        DefaultDataSource.Factory dataSource = new DefaultDataSource.Factory(spark).setTransferListener(spark.playbackPosition);
        spark.exoPlayer = new ExoPlayer.Builder(spark).setTrackSelector(spark.trackSelector)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(dataSource)).build();
        spark.exoPlayer.addListener(new PlayerEventListener(spark));
        // Carries the volume kept on spark over to the new player.
        spark.exoPlayer.setVolume(spark.volumeLevel);
        spark.playerView.setUseController(false);
        spark.playerView.setPlayer(spark.exoPlayer);
    }
}
