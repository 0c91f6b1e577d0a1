package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.playback.SparkEventHandler;

/**
 * Base of the player's menu lists (MenuAdapter, SourceAdapter): the rows, the selected one, and the listeners
 * the rows hand their focus, keys, clicks and touches to.
 */
public abstract class DeviceInfoCallback extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Told when a row is touched (touch screens). */
    public interface TouchListener {
        void onItemTouched(int position, View itemView);
    }

    public List items;
    public int selectedIndex = -1;
    public View selectedView;
    public SparkEventHandler focusListener;
    public View.OnKeyListener keyListener;
    public ItemClickListener clickListener;
    public TouchListener touchListener;

    public DeviceInfoCallback(List items) {
        this.items = items;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
