/*
 * Listens to the player's data transfers: total counts every byte loaded, and positionMs tracks
 * the byte offset within the current request.
 */
package app.playback;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

/**
 * Counts the bytes the player loads, for the download speed shown on static files (PlayerTickTask); keeps the
 * byte position reached in the stream for the logs.
 */
public final class PlaybackPosition implements TransferListener {
    /**
     * Marked volatile because the loader thread writes these fields while other threads read them.
     */
    public volatile long positionMs;
    public volatile long total;
    /**
     * Snapshot fields kept for readers; nothing in this class updates them.
     */
    public long lastTotal;
    public long lastTime;

    @Override
    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        // Each new request resets the position to where it starts, so a seek moves it backward or
        // forward.
        positionMs = dataSpec.position;
    }

    @Override
    public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        positionMs = dataSpec.position;
    }

    @Override
    public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytes) {
        total += bytes;
        // Both counters grow by each chunk: total never resets, while positionMs resets with each
        // new request.
        positionMs += bytes;
    }

    @Override
    public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        // When the length is known, the position jumps to the end of the request (for example,
        // position 1000 with length 500 gives 1500). When it is unset, the counted value is kept.
        if (dataSpec.length != C.LENGTH_UNSET) {
            positionMs = dataSpec.position + dataSpec.length;
        }
    }
}
