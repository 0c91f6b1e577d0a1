/*
 * Static values shared by the player code, which any code can change at runtime.
 */
package app.playback;

/**
 * Player-wide constants: the log tag and the preferred subtitle and audio languages (empty: none).
 */
public final class AppConstants {
    public static final String TAG = "Player";
    /**
     * Not final: these preferred languages are meant to be written at runtime.
     */
    public static String subtitleLanguage = "";
    public static String audioLanguage = "";
}
