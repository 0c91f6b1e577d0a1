/*
 * Holds defaultValue 0, used as the live page index and as the fallback visibility for a missing
 * view.
 */
package app.playback;

import strings.StringDecoder;

public abstract class UiConstants {
    public static final int defaultValue = 0;

    static {
        StringDecoder.decode("", "");
    }
}
