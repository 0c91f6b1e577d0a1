/*
 * Holds the group name and type icon views of a group row. The constructor leaves both null for
 * the holder's creator to fill.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the live group list: the group name and its type icon.
 */
public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView icon;

    public GroupViewHolder(View itemView) {
        super(itemView);
    }
}
