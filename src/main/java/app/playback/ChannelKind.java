/*
 * Says what an event's tag refers to.
 */
package app.playback;

/**
 * What an event's tag names: a live channel group or a VoD category.
 */
public enum ChannelKind {
    GROUP,
    TAG
}
