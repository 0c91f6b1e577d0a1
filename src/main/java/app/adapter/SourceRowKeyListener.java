/*
 * In mode 0, left and right presses (both down and up, since the action is not checked) are
 * consumed by returning true. Every other key and every other mode returns false and leaves the
 * default handling.
 */
package app.adapter;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener of the live source rows (MenuAdapter2), mode 0: left and right stay in the vertical list.
 */
public final class SourceRowKeyListener implements View.OnKeyListener {
    public final int mode;

    public SourceRowKeyListener(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return mode == 0 && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT);
    }
}
