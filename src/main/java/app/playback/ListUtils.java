/*
 * Small helpers for working with lists.
 */
package app.playback;

import java.util.List;

/**
 * List helpers.
 */
public final class ListUtils {

    /** The n-th element from the end: 1 is the last. */
    public static Object fromEnd(int n, List list) {
        // Example: with size 5, n = 1 gives index 4. n = 0, or any n greater than the size, throws
        // IndexOutOfBoundsException.
        return list.get(list.size() - n);
    }
}
