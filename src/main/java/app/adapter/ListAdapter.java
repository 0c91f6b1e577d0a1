/*
 * Uses the row position as its stable id, so a redraw keeps each row's view. setItems swaps the
 * list and redraws every row.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A list of rows with the selected one (the player's menus); a row keeps its view, and so the focus, on a change. */
public abstract class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List items;
    /**
     * -1 means no row is selected; setItems does not reset it.
     */
    public int selectedIndex = -1;

    public ListAdapter(List items) {
        this.items = items;
        // Must be called before an observer is attached, which is why it is set in the
        // constructor.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
