/*
 * Comparator whose only branch casts both arguments to GroupBeanModel and orders them by ascending
 * order.
 */
package sorting;

import java.util.Comparator;

import org.bitspark.android.beans.GroupBeanModel;

/**
 * Orders the blocks of an answer. Mode 4, the VoD categories: by their order.
 */
public final class CategoryOrderComparator implements Comparator<Object> {
    public final int mode;

    public CategoryOrderComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (mode) {
            default:
                // Every mode lands here, and an argument of any other type throws
                // ClassCastException. Equal orders compare as 0, so a stable sort keeps them in
                // place.
                return Integer.compare(((GroupBeanModel) a).order, ((GroupBeanModel) b).order);
        }
    }
}
