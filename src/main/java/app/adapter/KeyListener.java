/*
 * Forwards every key event, down and up, to the page that owns the adapter's selection listener,
 * and returns its answer.
 */
package app.adapter;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener of a live group row (mode 2): the Live TV page handles the row's keys.
 */
public final class KeyListener implements View.OnKeyListener {
    public final int position;
    public final int mode;
    public final GroupAdapter adapter;

    public KeyListener(int position, int mode, GroupAdapter adapter) {
        this.position = position;
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // adapter.selectionListener must be set before the row gets keys.
        return adapter.selectionListener.owner.onKey(v, keyCode, event);
    }
}
