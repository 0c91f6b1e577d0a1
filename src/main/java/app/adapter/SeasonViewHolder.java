/*
 * Row holder whose title view is left null by the constructor and filled in by the code that
 * creates it.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the seasons or the VoD player menu (MenuAdapter kind 0). */
public final class SeasonViewHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public SeasonViewHolder(View itemView) {
        super(itemView);
    }
}
