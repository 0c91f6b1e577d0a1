package app.playback;

/**
 * The entries of the VoD player menu; {@code vodMenus} is built from these names in the order b, d, c, e.
 */
public enum MenuType {
    /** episodes (with the season list) */
    b,
    /** subtitles */
    c,
    /** audio tracks */
    d,
    /** playback speed */
    e
}
