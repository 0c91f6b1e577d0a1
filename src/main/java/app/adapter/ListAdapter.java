package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A list of rows with the selected one (the player's menus). */
public abstract class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List items;
    public int selectedIndex = -1;

    public ListAdapter(List items) {
        this.items = items;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
