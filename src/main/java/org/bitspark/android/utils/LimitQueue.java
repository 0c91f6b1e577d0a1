/*
 * Caps a LinkedList by trimming from the head after each add, so the newest entries are the ones
 * kept.
 */
package org.bitspark.android.utils;

import java.util.LinkedList;

/**
 * A list that keeps at most {@code limit} elements: adding one more drops the oldest. Serializable, as the
 * history lists go into the disk cache.
 */
public class LimitQueue<E> extends LinkedList<E> {
    private static final long serialVersionUID = 1L;

    public final int limit;

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean add(E e) {
        super.add(e);
        // With limit 3 holding a, b, c, add(d) leaves b, c, d; only add trims, so addFirst or
        // addAll can exceed the limit.
        while (size() > limit) {
            removeFirst();
        }
        return true;
    }
}
