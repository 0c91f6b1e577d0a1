/*
 * Holds a single name view for a first-level group row, assigned by the holder's creator.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GroupL1VViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;

    public GroupL1VViewHolder(View itemView) {
        super(itemView);
    }
}
