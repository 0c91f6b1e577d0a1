/*
 * Sorts ascending by getSid(); the case-insensitive initial name only breaks ties.
 */
package app.home;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

/**
 * Orders the channel search results by channel number, then by name.
 */
public final class ChannelNumberComparator implements Comparator<ChannelBean> {
    @Override
    public final int compare(ChannelBean a, ChannelBean b) {
        // Integer.compare avoids the overflow that subtracting two large sids of opposite sign
        // could cause.
        int byNumber = Integer.compare(a.getSid(), b.getSid());
        return byNumber != 0 ? byNumber : a.getName().getInit().compareToIgnoreCase(b.getName().getInit());
    }
}
