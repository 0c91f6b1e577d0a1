/*
 * Row holder; name starts null and is set by SourceAdapter.onCreateViewHolder right after
 * construction.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A row of SourceAdapter. */
public final class SourceViewHolder extends RecyclerView.ViewHolder {
    public TextView name;

    public SourceViewHolder(View itemView) {
        super(itemView);
    }
}
