package androidx.mediarouter.app;

import android.view.View;

import java.util.ArrayList;

import app.adapter.MenuAdapter2;
import app.adapter.MenuViewHolder;
import org.bitspark.android.beans.Menu;

/**
 * The app's click holder (not the library's): mode 2, a click on a MenuAdapter2 row selects that row alone and
 * tells the adapter's listener.
 */
public final class z_2 implements View.OnClickListener {
    public final Object adapter;
    public final int mode;
    public final Object holder;

    public z_2(Object adapter, int mode, Object holder) {
        this.adapter = adapter;
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (mode == 2) {
            MenuAdapter2 menuAdapter = (MenuAdapter2) adapter;
            int position = ((MenuViewHolder) holder).getAdapterPosition();
            ArrayList menus = menuAdapter.menus;
            for (int i = 0; i < menus.size(); i++) {
                ((Menu) menus.get(i)).setSelected(i == position);
            }
            menuAdapter.notifyDataSetChanged();
            if (menuAdapter.listener != null) {
                menuAdapter.listener.onItemClick(position, v);
            }
        }
    }
}
