/*
 * The switch has only a default branch, so both kinds behave alike. The focused view animates up
 * and back down on focus loss.
 */
package app.adapter;

import android.view.View;

/**
 * Focus on a row. Kind 0, a poster cell of the VoD grid: the focused cell grows a little. Kind 1, a live source
 * row (MenuAdapter2): the same.
 */
public final class ItemFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object owner;

    public ItemFocusListener() {
        this.kind = 0;
        this.owner = null;
    }

    public ItemFocusListener(MenuAdapter2 adapter) {
        this.kind = 1;
        this.owner = adapter;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            default:
                // Grows to 108 percent over 150 ms on focus and returns to full size, 1.0, on
                // loss.
                float scale = hasFocus ? 1.08f : 1.0f;
                view.animate().scaleX(scale).scaleY(scale).setDuration(150L).start();
                break;
        }
    }
}
