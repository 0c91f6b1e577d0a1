/*
 * Binds VoD sources into item_live_source rows. The selection index and the optional focus and key
 * listeners are fields of MenuListAdapter and are read again on each bind. Clicks are always
 * routed through a MenuClickListener in mode 7.
 */
package app.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.p2serv.android.ds.R;

import java.util.List;

import org.bitspark.android.beans.ChannelBean;

import ui.ViewInflater;

/**
 * The sources (episodes) of a VoD item: in the detail page and in the player's episode menu. The selected row is
 * bold; a click goes to the click listener, a focus to the focus listener, keys to the key listener.
 */
public final class SourceAdapter extends MenuListAdapter {

    public SourceAdapter(List items) {
        super(items);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty menu instead of a failure.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_live_source, parent, false);
        SourceViewHolder holder = new SourceViewHolder(view);
        holder.name = (TextView) view.findViewById(R.id.tv);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SourceViewHolder holder = (SourceViewHolder) viewHolder;
        ChannelBean.SourcesBean source = (ChannelBean.SourcesBean) items.get(position);
        boolean selected = position == selectedIndex;
        holder.name.setText(source.getSubTitle());
        // Both bold and normal are set explicitly, so a recycled row that was once selected goes
        // back to normal.
        holder.name.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setSelected(selected);
        // Listeners are created per bind because the holder is reused for other positions and
        // sources. Focus and key listeners are attached only when the adapter has them.
        if (focusListener != null) {
            holder.itemView.setOnFocusChangeListener(new SourceFocusListener(this, holder, source, position));
        }
        holder.itemView.setOnClickListener(new MenuClickListener(this, position, 7));
        if (keyListener != null) {
            holder.itemView.setOnKeyListener(keyListener);
        }
    }
}
