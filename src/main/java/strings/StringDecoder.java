/*
 * A static pass-through: decode never reads its key and returns the text argument exactly as
 * passed, null included.
 */
package strings;

/**
 * Looks up the app's hidden texts. Their plain form is not part of this project, so each call gives back
 * its first argument as it stands: nothing is decoded here.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String text, String key) {
        return text;
    }
}
