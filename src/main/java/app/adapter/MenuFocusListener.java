/*
 * Moves the adapter's single selected row to the focused one and reports the row's position and
 * menu.
 */
package app.adapter;

import android.view.View;

import org.bitspark.android.beans.Menu;

/**
 * Focus on a MenuAdapter row, mode 1: the row becomes the adapter's selected one and its focus listener is told
 * (the VoD menu fills the option list, a season loads its episodes).
 */
public final class MenuFocusListener implements View.OnFocusChangeListener {
    public final MenuAdapter adapter;
    public final int position;
    public final SeasonViewHolder holder;
    public final Menu menu;
    public final int mode;

    public MenuFocusListener(MenuAdapter adapter, int position, SeasonViewHolder holder, Menu menu, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.menu = menu;
        this.mode = mode;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Acts only in mode 1, on gaining focus, and only with a listener set. Losing focus keeps
        // the row selected, so the choice stays visible when focus moves to the option list.
        if (mode == 1 && hasFocus && adapter.focusListener != null) {
            // The previous row is unmarked first, so only one row looks selected.
            if (adapter.selectedView != null) {
                adapter.selectedView.setSelected(false);
            }
            adapter.selectedView = holder.itemView;
            holder.itemView.setSelected(true);
            // The position is the one given at construction.
            adapter.focusListener.onMenuSelected(position, menu);
        }
    }
}
