/*
 * Holds one channel's guide, its id, playback flag and programme list, all set through setters.
 * Only EpgBean is Serializable, so the programmes can be stored on their own while this holder is
 * not.
 */
package org.bitspark.android.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The programme guide of one channel, filled by EpgCache from the EPG file. Its programmes go into the disk cache.
 */
public class EpgBeans {
    private int id;
    private boolean hasPlayBack;
    /**
     * Null until setEpg is called.
     */
    private List<EpgBean> epg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setHasPlayBack(boolean hasPlayBack) {
        this.hasPlayBack = hasPlayBack;
    }

    public List<EpgBean> getEpg() {
        return epg;
    }

    public void setEpg(List<EpgBean> epg) {
        this.epg = epg;
    }

    /** One programme: start and end in epoch ms, and the catch-up URL when the channel has one. */
    public static class EpgBean implements Serializable {
        /**
         * Fixed so programmes already written to the disk cache stay readable after compatible
         * changes to the class.
         */
        private static final long serialVersionUID = 1L;

        private String id;
        private String name;
        /**
         * time and endTime are both epoch ms, so endTime - time is the length: 3600000 is one
         * hour.
         */
        private long time;
        private long endTime;
        private String playbackUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getPlaybackUrl() {
            return playbackUrl;
        }

        public void setPlaybackUrl(String playbackUrl) {
            this.playbackUrl = playbackUrl;
        }
    }
}
