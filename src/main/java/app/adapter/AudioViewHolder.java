/*
 * Each option row has a selected and an unselected text-and-layout pair, so the adapter can show
 * one pair and hide the other. The constructor leaves every field null for the creator to assign.
 */
package app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** An option row (subtitle, audio, speed) of MenuAdapter: one layout for the selected state, one for the rest. */
public final class AudioViewHolder extends RecyclerView.ViewHolder {
    public TextView selectedText;
    public TextView unselectedText;
    public LinearLayout selectedLayout;
    public LinearLayout unselectedLayout;

    public AudioViewHolder(View itemView) {
        super(itemView);
    }
}
