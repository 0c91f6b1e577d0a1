package app.playback;

import app.strings.StringDecoder;

public abstract class UiConstants {
    public static final int defaultValue = 0;

    static {
        StringDecoder.decode("", "");
    }
}
