/*
 * Play requests send name(), so renaming a constant changes the request text.
 */
package app.playback;

/**
 * Where the focus (and the play request) is: the live page's zones (NORMAL, GROUP, CHANNEL, EPG), the VoD page's
 * zones (MENU, LIST, CHANNEL) and the VoD adapters' layouts (LIST, GRID). Play requests carry its name().
 */
public enum PlayMode {
    NORMAL,
    GROUP,
    CHANNEL,
    EPG,
    LIST,
    GRID,
    MENU
}
