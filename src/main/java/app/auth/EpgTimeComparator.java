/*
 * Sorts programmes ascending by getTime(). Long.compare avoids the overflow a subtraction could
 * hit, and equal times compare as 0.
 */
package app.auth;

import java.util.Comparator;

import org.bitspark.android.beans.EpgBeans;

/**
 * Orders the programmes of a channel by start time.
 */
public final class EpgTimeComparator implements Comparator<EpgBeans.EpgBean> {
    @Override
    public final int compare(EpgBeans.EpgBean a, EpgBeans.EpgBean b) {
        return Long.compare(a.getTime(), b.getTime());
    }
}
