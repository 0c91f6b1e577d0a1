/*
 * All listeners start null, and the row listeners check them before calling.
 */
package app.adapter;

import android.view.View;

import java.util.List;

import app.playback.SparkEventHandler;

/**
 * Base of the player's menu lists (MenuAdapter, SourceAdapter): the listeners the rows hand their focus, keys,
 * clicks and touches to.
 */
public abstract class MenuListAdapter extends ListAdapter {
    /** Told when a row is touched (touch screens). */
    public interface TouchListener {
        void onItemTouched(int position, View itemView);
    }

    /**
     * The row currently drawn selected, swapped by MenuFocusListener.
     */
    public View selectedView;
    /**
     * Gets onMenuSelected when a mode-1 row gains focus.
     */
    public SparkEventHandler focusListener;
    public View.OnKeyListener keyListener;
    public ItemClickListener clickListener;
    public TouchListener touchListener;

    public MenuListAdapter(List items) {
        super(items);
    }
}
