/*
 * Holds the one name view of a MenuAdapter2 row, assigned by its creator.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A row of MenuAdapter2. */
public final class MenuViewHolder extends RecyclerView.ViewHolder {
    public TextView name;

    public MenuViewHolder(View itemView) {
        super(itemView);
    }
}
