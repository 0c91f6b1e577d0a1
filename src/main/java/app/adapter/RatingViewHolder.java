/*
 * Holds the icon view of a rating cell, assigned by its creator.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class RatingViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;

    public RatingViewHolder(View itemView) {
        super(itemView);
    }
}
