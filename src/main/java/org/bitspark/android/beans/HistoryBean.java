/*
 * Plain record of one play, stored through Java serialization, so every field type must stay
 * Serializable; the enum field is written by its constant's name.
 */
package org.bitspark.android.beans;

import java.io.Serializable;

import org.bitspark.android.Constants;

/**
 * One entry of the watch / catch-up history: what was played (type, channel, programme or episode id, address),
 * when (date, epoch ms) and where it stopped (lastPosition, ms). Kept in the disk cache.
 */
public class HistoryBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public Constants.VIDEO_TYPE type;
    public int chid;
    public String subId;
    public String name;
    public String subTitle;
    public String address;
    public long date;
    /**
     * Example: 90000 means playback resumes one minute thirty seconds into the stream.
     */
    public long lastPosition;
}
