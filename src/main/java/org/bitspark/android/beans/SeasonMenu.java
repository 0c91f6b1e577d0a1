/*
 * Adds a season's source list to a menu row; every season starts unselected, and setSelected marks
 * the current one afterwards.
 */
package org.bitspark.android.beans;

import java.util.List;

/**
 * A season of the VoD item playing, in the player menu, with its episodes (the streams to play).
 */
public class SeasonMenu extends Menu {
    public List<ChannelBean.SourcesBean> sources;

    public SeasonMenu(String name, List<ChannelBean.SourcesBean> sources) {
        super(name, false);
        this.sources = sources;
    }

    public List<ChannelBean.SourcesBean> getSources() {
        return sources;
    }
}
