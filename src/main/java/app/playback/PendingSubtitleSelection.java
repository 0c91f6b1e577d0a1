/*
 * Keeps a subtitle choice until it can be applied.
 */
package app.playback;

import org.bitspark.android.Spark;

/**
 * A subtitle choice kept until the first frame is shown (PlayerEventListener): the track index and the list
 * it belongs to (kind 0 VoD subtitles, other kinds the live ones).
 */
public final class PendingSubtitleSelection {
    public final Spark spark;
    public final int index;
    /**
     * A kind of 0 means the index is into the VoD subtitle list; any other value means the live
     * list.
     */
    public final int kind;

    public PendingSubtitleSelection(Spark spark, int index, int kind) {
        this.spark = spark;
        this.index = index;
        this.kind = kind;
    }
}
