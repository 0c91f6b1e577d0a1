/*
 * Holds one string constant in a class that cannot be instantiated, because its only constructor
 * is private.
 */
package config;

/**
 * Defaults of the live source list. DEFAULT_SHORT_TITLE names the source a channel plays when none was picked for it;
 * empty: no source is named, and the list marks the first one, which is the one that plays.
 */
public final class Defaults {
    public static final String DEFAULT_SHORT_TITLE = "";

    private Defaults() {
    }
}
