/*
 * Static string helpers: one appends a StringDecoder result and a tail to a caller's builder, and
 * the others join two strings or start a builder with some text.
 */
package app.playback;

import strings.StringDecoder;

/**
 * Joins texts for labels and log lines.
 */
public final class TextJoiner {

    /** The app text (text, key) followed by the tail, built in the given builder. */
    public static String concat(String text, String key, StringBuilder builder, String tail) {
        // The builder keeps what it already held and is changed in place, so the result is its
        // earlier content, then the decoded text, then the tail.
        builder.append(StringDecoder.decode(text, key));
        builder.append(tail);
        return builder.toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
