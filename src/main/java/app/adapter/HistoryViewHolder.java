/*
 * Holds the name, programme-now and visit-time views of a history row, all set by the holder's
 * creator.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public TextView programNow;
    public TextView visitAt;

    public HistoryViewHolder(View itemView) {
        super(itemView);
    }
}
