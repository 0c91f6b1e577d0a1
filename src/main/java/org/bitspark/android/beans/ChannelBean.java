/*
 * Mirrors one entry of the server's channel list as public fields with plain getters; nested beans
 * hold the name text, the logo images, the tags the channel belongs to and its stream sources.
 * Every nested type is Serializable as well, because Java serialization of a ChannelBean walks all
 * of them and fails on the first one that is not.
 */
package org.bitspark.android.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A live channel or VoD item of the server's channel list (JSON keys = field names). Serializable: it is kept
 * in the history cache and handed on in a Bundle.
 */
public class ChannelBean implements Serializable {
    /**
     * Kept fixed so copies already in the history cache still deserialize after compatible changes
     * such as new fields; changing it makes stored entries unreadable.
     */
    private static final long serialVersionUID = 1L;

    public int chid;
    public int sid;
    public int level;
    public int epgSameAs;
    public boolean hasPlayBack;
    /** VoD rating, 0-5 stars */
    public float rating;
    public String search;
    public NameBean name;
    public LogoBean logo;
    /**
     * No default is set here, so a list absent from the input stays null unless the parser assigns
     * one; code iterating tags or sources has to allow for that.
     */
    public List<TagsBean> tags;
    public List<SourcesBean> sources;

    public int getChid() {
        return chid;
    }

    public int getSid() {
        return sid;
    }

    public int getLevel() {
        return level;
    }

    public int getEpgSameAs() {
        return epgSameAs;
    }

    public boolean isHasPlayBack() {
        return hasPlayBack;
    }

    public String getSearch() {
        return search;
    }

    public NameBean getName() {
        return name;
    }

    public LogoBean getLogo() {
        return logo;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public List<SourcesBean> getSources() {
        return sources;
    }

    /** A text in the server's language ({"init": ...}). */
    public static class NameBean implements Serializable {
        /**
         * Each nested class has its own serialVersionUID, since serialization checks the version
         * of every class in the object graph.
         */
        private static final long serialVersionUID = 1L;

        public String init;

        public String getInit() {
            return init;
        }
    }

    public static class LogoBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public ImageBean image;

        public ImageBean getImage() {
            return image;
        }

        public static class ImageBean implements Serializable {
            private static final long serialVersionUID = 1L;

            public String big;
            public String small;

            public String getBig() {
                return big;
            }

            public String getSmall() {
                return small;
            }
        }
    }

    /** A group the channel belongs to (live group or VoD category). */
    public static class TagsBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public int id;
        public int type;
        public boolean restrictedAccess;
        public NameBean name;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public boolean isRestrictedAccess() {
            return restrictedAccess;
        }

        public NameBean getName() {
            return name;
        }
    }

    /** One stream of the channel. */
    public static class SourcesBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * SeasonMenu keeps a list of these as a season's episodes, so for a VoD item one source
         * stands for one episode.
         */
        public int id;
        public String address;
        public String subTitle;

        public int getId() {
            return id;
        }

        public String getAddress() {
            return address;
        }

        public String getSubTitle() {
            return subTitle;
        }
    }
}
