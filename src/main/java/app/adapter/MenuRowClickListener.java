/*
 * Sets the selected flag on every menu in the list, turns on only the clicked one, then redraws
 * the whole list.
 */
package app.adapter;

import android.view.View;

import java.util.ArrayList;

import org.bitspark.android.beans.Menu;

/**
 * A click on a MenuAdapter2 row selects that row alone and
 * tells the adapter's listener.
 */
public final class MenuRowClickListener implements View.OnClickListener {
    public final Object adapter;
    public final Object holder;

    public MenuRowClickListener(Object adapter, Object holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        MenuAdapter2 menuAdapter = (MenuAdapter2) adapter;
        // Read at click time, so it follows moved rows. During a layout change it can be -1, and
        // then no menu ends up selected.
        int position = ((MenuViewHolder) holder).getAdapterPosition();
        ArrayList menus = menuAdapter.menus;
        for (int i = 0; i < menus.size(); i++) {
            ((Menu) menus.get(i)).setSelected(i == position);
        }
        // A full redraw so the previously selected row loses its look.
        menuAdapter.notifyDataSetChanged();
        if (menuAdapter.listener != null) {
            menuAdapter.listener.onItemClick(position, v);
        }
    }
}
