/*
 * Holds constants shared across the app; here, the kinds of content the player can be playing.
 */
package org.bitspark.android;

/**
 * App-wide constants.
 */
public class Constants {

    /** What is playing: a live channel, a catch-up programme, a VoD item from the server, or a plain stream URL. */
    public enum VIDEO_TYPE {
        BSLIVE,
        BSPALYBACK,
        BSVOD,
        STATIC
    }
}
