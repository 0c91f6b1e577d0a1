/*
 * Copies the given channels into its own list and tags each bound row with its channel. Focus,
 * clicks, long presses and keys all go back through that tag. Focus marks the row as chosen,
 * updates selectedView and reaches focusHandler. A click reports the row's index to listener, and
 * a long press calls focusHandler.owner.toggleFavorite. Rows are found with indexOf, which uses
 * equals.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.p2serv.android.ds.R;

import java.util.ArrayList;
import java.util.List;

import app.auth.ChannelGroups;
import app.auth.EpgCache;
import app.home.GroupClickHandler;
import ui.ViewInflater;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;

/**
 * The channel list of the Live TV page: one row per channel of the chosen group (number, name, programme on
 * now, favourite mark), tagged with its {@link ChannelBean}. A focused row is the chosen one and shows its EPG
 * ({@link #focusHandler}), a click plays it ({@link #listener}), a long press adds it to or removes it from the
 * favourites, and the page takes the row's keys.
 */
public final class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnFocusChangeListener, View.OnClickListener, View.OnLongClickListener {
    public int groupId;
    public final GroupClickHandler focusHandler;
    /**
     * Must be set before any row is clicked, because onClick calls it without a null check.
     */
    public GroupClickHandler listener;
    public final List<ChannelBean> channels;
    /**
     * The row view that last gained focus. Recycled views get a new tag, so getSelectedPosition
     * reads whichever channel the view holds now.
     */
    public View selectedView;
    /**
     * When false, focus changes neither mark rows nor reach focusHandler.
     */
    public boolean focusEnabled = true;

    public ChannelAdapter(int groupId, GroupClickHandler focusHandler, ArrayList<ChannelBean> channels) {
        this.groupId = groupId;
        this.focusHandler = focusHandler;
        // Copied, so later changes to the caller's list do not change the rows.
        this.channels = new ArrayList<>(channels);
    }

    /**
     * Only marks the new view. The old one loses its selected look through onFocusChange(false) or
     * when it is bound again.
     */
    public final void selectView(View view) {
        this.selectedView = view;
        if (view != null) {
            view.setSelected(true);
        }
    }

    public final int getSelectedPosition() {
        // -1 when no row has been chosen or its channel is no longer in the list.
        return selectedView == null ? -1 : channels.indexOf(selectedView.getTag());
    }

    @Override
    public final int getItemCount() {
        return channels.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_live_channel, parent, false);
        ChannelHolder holder = new ChannelHolder(view);
        // The listeners are set once per created view, not per bind, because they read the current
        // tag.
        view.setOnFocusChangeListener(this);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        view.setOnKeyListener(focusHandler.owner);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChannelHolder holder = (ChannelHolder) viewHolder;
        ChannelBean channel = channels.get(position);
        holder.itemView.setTag(channel);
        // A recycled view looks selected only while it is the chosen view.
        holder.itemView.setSelected(holder.itemView == selectedView);
        // A sid of zero or less leaves the number blank.
        holder.number.setText(channel.getSid() > 0 ? String.valueOf(channel.getSid()) : "");
        holder.name.setText(channel.getName().getInit());
        ArrayList<EpgBeans.EpgBean> epgs = EpgCache.getCurrentEpgs(EpgCache.epgChannelId(channel));
        // The first current EPG entry is the programme on now; null or empty shows nothing.
        holder.programme.setText(epgs != null && !epgs.isEmpty() ? epgs.get(0).getName() : "");
        // Favourites are stored as strings, so chid 42 is looked up as "42".
        boolean favourite = ChannelGroups.favoriteIds != null && ChannelGroups.favoriteIds.contains("" + channel.getChid());
        holder.favourite.setVisibility(favourite ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (focusEnabled) {
            v.setSelected(hasFocus);
            if (hasFocus) {
                selectView(v);
            }
            focusHandler.handleFocus(v, hasFocus);
        }
    }

    @Override
    public final void onClick(View v) {
        // Passes whether the row was selected (focused) when clicked, and -1 if its channel is no
        // longer listed.
        listener.handleClick(v, channels.indexOf(v.getTag()), v.isSelected());
    }

    @Override
    public final boolean onLongClick(View v) {
        focusHandler.owner.toggleFavorite((ChannelBean) v.getTag(), channels.indexOf(v.getTag()));
        // Returning true consumes the long press so no click follows.
        return true;
    }

    /** A channel row. */
    public static final class ChannelHolder extends RecyclerView.ViewHolder {
        public final TextView number;
        public final TextView name;
        public final TextView programme;
        public final ImageView favourite;

        public ChannelHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.channel_number);
            name = itemView.findViewById(R.id.channel_name);
            programme = itemView.findViewById(R.id.channel_programme);
            favourite = itemView.findViewById(R.id.channel_favourite);
        }
    }
}
