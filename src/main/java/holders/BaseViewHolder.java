/*
 * Holds one RecyclerView row and looks up its child views by id, returning the row itself when the
 * id asked for is its own.
 */
package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row that finds its views by id (the row itself when the id is its own).
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        return itemView.getId() == id ? itemView : itemView.findViewById(id);
    }
}
