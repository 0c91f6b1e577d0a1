/*
 * Holds one deferred Runnable in a public field that pages set and read.
 */
package adapter;

/**
 * Keeps the action a page asked for while its keys were locked; the page runs it once they are free.
 */
public final class KeyHandler {
    public Runnable pendingAction;
}
