/*
 * Backs a RecyclerView of groups. Row i shows the Group stored in groupsById under
 * orderedIds.get(i), with its name and an icon chosen from its access flag and type. Each bind
 * attaches new key, touch, click, long-click and focus listeners that hold this adapter and the
 * row's position, so input on a row reaches the adapter's shared fields. GroupFocusListener calls
 * selectView to remember the focused row and forwards focus to selectionListener. The row count
 * comes from the map while names come through the list, so the two must be kept in step.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.p2serv.android.ds.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.LogUtils;

import app.home.GroupClickHandler;
import strings.StringDecoder;
import ui.ViewInflater;

public final class GroupAdapter extends BaseRecyclerAdapter {
    /**
     * Read by GroupFocusListener. While this is false, focus changes neither select rows nor reach
     * selectionListener.
     */
    public boolean focusEnabled;
    /**
     * Maps a group key to its Group, and its size is the row count. Every key in orderedIds needs
     * an entry here, because the bind reads fields of the looked-up Group directly.
     */
    public LinkedHashMap groupsById;
    /**
     * Sets the row order: position i shows the Group stored under orderedIds.get(i).
     */
    public ArrayList orderedIds;
    public boolean refreshPending;
    /**
     * Holds the last view handed to selectView, and is overwritten even when that view is null.
     */
    public View selectedView;
    /**
     * Receives focus changes from GroupFocusListener, which also switches its owner's focusState.
     */
    public GroupClickHandler selectionListener;
    public static final String TAG = StringDecoder.decode("", "");

    /**
     * Stores view as the selected row and marks it selected. GroupFocusListener passes the group
     * key as i, so the logged number is a key, not a position.
     */
    public final void selectView(int i, View view) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("", ""));
        sb.append(view);
        sb.append(StringDecoder.decode("", ""));
        sb.append(i);
        String message = sb.toString();
        boolean logEnabled = LogUtils.logEnabled;
        Log.i(TAG, message);
        this.selectedView = view;
        if (view != null) {
            view.setSelected(true);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Counts groupsById rather than orderedIds. Rows past the end of orderedIds are still
        // created, but they are bound without a name, tag or focus listener.
        return this.groupsById.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
        // The key and long-click listeners hold this absolute position, while the touch and click
        // listeners hold the bind position i. Both stay fixed until the row is bound again.
        int absoluteAdapterPosition = groupViewHolder.getAbsoluteAdapterPosition();
        // Reset to visible first, because a recycled holder may still be GONE from a group that
        // had no icon.
        groupViewHolder.icon.setVisibility(0);
        groupViewHolder.itemView.setOnKeyListener(new KeyListener(absoluteAdapterPosition, 2, this));
        groupViewHolder.itemView.setOnTouchListener(new GroupRowTouchListener(i, 2, this));
        groupViewHolder.itemView.setOnClickListener(new ListRowClickListener(this, i, 2));
        groupViewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, absoluteAdapterPosition));
        // Guards against rows that orderedIds does not cover; see getItemCount.
        if (this.orderedIds.size() > i) {
            Integer key = (Integer) this.orderedIds.get(i);
            int intValue = key.intValue();
            String name = ((Group) this.groupsById.get(key)).name;
            groupViewHolder.nameView.setText(name);
            // Restricted access is checked before type, so a restricted group of type -5 still
            // shows a lock. Spark.primaryLockIcon picks between the two lock images.
            if (((Group) this.groupsById.get(key)).restrictedAccess) {
                if (Spark.primaryLockIcon) {
                    groupViewHolder.icon.setImageResource(R.mipmap.group_type_lock_0);
                } else {
                    groupViewHolder.icon.setImageResource(R.mipmap.group_type_lock_1);
                }
            } else if (((Group) this.groupsById.get(key)).type == -5) {
                groupViewHolder.icon.setImageResource(R.mipmap.group_type_favorite);
            } else if (((Group) this.groupsById.get(key)).type == -4 || ((Group) this.groupsById.get(key)).type == 104) {
                groupViewHolder.icon.setImageResource(R.mipmap.group_type_playback);
            } else if (((Group) this.groupsById.get(key)).type == -3) {
                groupViewHolder.icon.setImageResource(R.mipmap.group_type_all);
            } else {
                groupViewHolder.icon.setVisibility(8);
            }
            // The group key is stored as the row view's tag, so handlers that receive only the
            // view can read it.
            groupViewHolder.itemView.setTag(key);
            // Attached only to rows that have a group, so focus events always carry a real key and
            // position.
            groupViewHolder.itemView.setOnFocusChangeListener(new GroupFocusListener(this, groupViewHolder, intValue, absoluteAdapterPosition));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = ViewInflater.inflate(viewGroup, R.layout.group_item, viewGroup, false);
        GroupViewHolder groupViewHolder = new GroupViewHolder(view);
        groupViewHolder.nameView = (TextView) view.findViewById(R.id.group_name);
        groupViewHolder.icon = (ImageView) view.findViewById(R.id.group_type_icon);
        return groupViewHolder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
        super.onViewRecycled(groupViewHolder);
        // Clears any Glide request on the icon, so a recycled row does not receive an image loaded
        // for its previous group.
        Glide.with(groupViewHolder.itemView.getContext()).clear(groupViewHolder.icon);
    }
}
