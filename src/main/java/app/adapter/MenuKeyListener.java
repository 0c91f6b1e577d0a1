/*
 * Hands the key to the adapter's key listener.
 */
package app.adapter;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keys on a MenuAdapter row (mode 2 a season or menu row, mode 3 an option row): handed to the adapter's key
 * listener.
 */
public final class MenuKeyListener implements View.OnKeyListener {
    public final int mode;
    public final MenuAdapter adapter;

    public MenuKeyListener(int mode, MenuAdapter adapter) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // With no key listener, false lets the key go on to the view's default handling.
        return adapter.keyListener != null && adapter.keyListener.onKey(v, keyCode, event);
    }
}
