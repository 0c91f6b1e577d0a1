/*
 * Row key listener that consumes left and right, both down and up, so the focus is not moved
 * sideways; every other key passes on.
 */
package presenter;

import android.view.KeyEvent;
import android.view.View;

/** Key listener of a live-settings row: the rows stand in one column, so left and right keep the focus on the row. */
public final class ItemKeyListener implements View.OnKeyListener {
    public final Object item;

    public ItemKeyListener(Object item) {
        this.item = item;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }
}
