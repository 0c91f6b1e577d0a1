/*
 * Forwards a row click with the position fixed when the listener was made. If rows shift, the
 * listener has to be made again for positions to stay right.
 */
package app.adapter;

import android.view.View;

/**
 * Click on a row of a player list (MenuAdapter mode 5 a season or menu row, mode 6 an option row; SourceAdapter
 * mode 7): handed to the adapter's click listener.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final MenuListAdapter adapter;
    public final int position;
    public final int mode;

    public MenuClickListener(MenuListAdapter adapter, int position, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // With no click listener set, the click is dropped; the mode is not consulted.
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(position, v);
        }
    }
}
