/*
 * Enum with a single constant, DEFAULT, so every source carries the same kind.
 */
package collections;

/** The kind of a live stream source in the live settings' Source list (Source.type). */
public enum SourceType {
    DEFAULT
}
