/*
 * The order of the constants matters: each ordinal matches a page index in the pager.
 */
package app.playback;

/**
 * The main tabs in the order of their pages in the pager (see PlaybackConstants.tabsByPage).
 */
public enum HomeTab {
    LIVE,
    VOD,
    HISTORY,
    USER,
    APPS,
    SETTING,
    HOME
}
