/*
 * Sorts VoD groups ascending by their order field with Integer.compare, which cannot overflow;
 * equal orders compare as 0.
 */
package app.auth;

import java.util.Comparator;

import org.bitspark.android.beans.GroupBeanModel;

/**
 * Orders the groups of a VoD category by their order.
 */
public final class ItemComparator implements Comparator<GroupBeanModel.ItemsBean> {

    @Override
    public int compare(GroupBeanModel.ItemsBean a, GroupBeanModel.ItemsBean b) {
        return Integer.compare(a.order, b.order);
    }
}
