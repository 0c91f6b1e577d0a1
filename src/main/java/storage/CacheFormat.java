/*
 * Writes and reads a text expiry header in front of cached bytes. expiryPrefix builds it,
 * hasExpiryPrefix recognises it, isExpired compares it with the clock, and payloadStart says where
 * the data begins.
 */
package storage;

import java.util.Locale;

/**
 * The expiry prefix of a cache entry: the save time as 13 digits of epoch ms, '-', the lifetime in seconds,
 * one space, then the payload.
 */
public final class CacheFormat {
    private CacheFormat() {
    }

    public static String expiryPrefix(int seconds) {
        // %013d pads with zeros so '-' always sits at index 13: 5000 ms and 60 s give
        // "0000000005000-60 ".
        return String.format(Locale.US, "%013d-%d ", System.currentTimeMillis(), seconds);
    }

    public static boolean hasExpiryPrefix(byte[] data) {
        // More than 15 bytes and a first space past index 14 mean at least one lifetime digit sits
        // between '-' and the space.
        return data != null && data.length > 15 && data[13] == '-' && indexOf(data, ' ') > 14;
    }

    /** True when the data has a prefix and its lifetime has passed. */
    public static boolean isExpired(byte[] data) {
        if (!hasExpiryPrefix(data)) {
            return false;
        }
        long saved = Long.parseLong(new String(data, 0, 13));
        // Reads from index 14 up to the first space: "60" in the example, so the entry expires
        // once the clock passes 65000 ms.
        long seconds = Long.parseLong(new String(data, 14, indexOf(data, ' ') - 14));
        return System.currentTimeMillis() > saved + seconds * 1000L;
    }

    /** Where the payload starts: after the prefix, or 0 without one. */
    public static int payloadStart(byte[] data) {
        // Just past the space, for example 17 for "0000000005000-60 ".
        return hasExpiryPrefix(data) ? indexOf(data, ' ') + 1 : 0;
    }

    private static int indexOf(byte[] data, char c) {
        for (int i = 0; i < data.length; i++) {
            if (data[i] == c) {
                return i;
            }
        }
        return -1;
    }
}
