/*
 * Compares the initial names alphabetically without regard to case, so "abc" and "ABC" compare as
 * equal.
 */
package app.home;

import java.util.Comparator;

import org.bitspark.android.beans.ChannelBean;

/**
 * Orders the channels of the "All A-Z" group by name.
 */
public final class ChannelNameComparator implements Comparator<ChannelBean> {
    @Override
    public final int compare(ChannelBean a, ChannelBean b) {
        return a.getName().getInit().compareToIgnoreCase(b.getName().getInit());
    }
}
