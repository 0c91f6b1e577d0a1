/*
 * Holds the views of a VoD group tab. The constructor sets none of them, so the code that creates
 * the holder must fill them before they are used.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class VodGroupViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView nameView;
    public ImageView underline;
    public View root;

    public VodGroupViewHolder(View itemView) {
        super(itemView);
    }
}
