/*
 * Shows the top-level group categories from a SparseArray keyed by id, one row per key in
 * ascending key order. Binding the row at the adapter's selected position highlights it. If the
 * selection has moved, the bind also posts message 2 to PageHandler with that category's groups,
 * so the second-level list follows the selection. currentKey is shared by onBindViewHolder and
 * sendGroupsMessage, and it must be set for the selected row before the message is built.
 */
package app.adapter;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.p2serv.android.ds.R;
import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.HashSet;

import org.bitspark.android.beans.GroupL1;
import org.bitspark.android.utils.LogUtils;

import strings.StringDecoder;
import ui.ViewInflater;
import app.home.PageHandler;

public final class GroupL1Adapter extends SelectableAdapter {
    public final PageHandler handler;
    public final SparseArray<GroupL1> groupL1Map;
    /**
     * Keys sorted in ascending order; row i shows the entry stored under keys[i].
     */
    public final Integer[] keys;
    /**
     * Holds the key of the row bound most recently, which is not necessarily the selected row.
     */
    public int currentKey = 0;
    /**
     * Holds the position whose groups were last posted. Comparing it with position ensures each
     * selection is sent once.
     */
    public int pendingSelection = 0;

    static {
        StringDecoder.decode("", "");
    }

    public GroupL1Adapter(SparseArray<GroupL1> sparseArray, FragmentActivity activity, PageHandler handler) {
        super(1);
        activity.getResources().getDrawable(org.bitspark.android.R.drawable.group_l1_bg);
        this.handler = handler;
        this.groupL1Map = sparseArray;
        HashSet hashSet = new HashSet();
        // Keys are collected into a set and then sorted, so row order follows the key values. For
        // example, keys 7, 2 and 5 give [2, 5, 7], and row 1 shows key 5.
        for (int i = 0; i < sparseArray.size(); i++) {
            hashSet.add(Integer.valueOf(sparseArray.keyAt(i)));
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            sparseArray.keyAt(i);
        }
        this.keys = (Integer[]) hashSet.toArray(new Integer[hashSet.size()]);
        Arrays.sort(this.keys);
        String tag = StringDecoder.decode("", "");
        String message = StringDecoder.decode("", "") + this.keys.length;
        boolean logEnabled = LogUtils.logEnabled;
        Log.i(tag, message);
    }

    /**
     * Replaces rather than queues: any pending message 2 is removed first, so quick moves through
     * the list deliver only the latest category's groups. It reads currentKey, so it must run
     * right after the selected row has set it.
     */
    public final void sendGroupsMessage() {
        this.handler.removeMessages(2);
        Message message = new Message();
        message.what = 2;
        Bundle bundle = new Bundle();
        bundle.putSerializable(StringDecoder.decode("", ""), this.groupL1Map.get(this.currentKey).groups);
        message.setData(bundle);
        this.handler.sendMessage(message);
        // Marks this position as sent, so binding the same selected row again, for example after a
        // scroll, posts nothing new.
        this.pendingSelection = this.position;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // The row count equals the number of keys, because a SparseArray holds each key once.
        return this.groupL1Map.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GroupL1ViewHolder groupL1ViewHolder = (GroupL1ViewHolder) viewHolder;
        boolean selected = i == this.position;
        if (selected) {
            int target = this.targetPosition;
        }
        groupL1ViewHolder.itemView.setSelected(selected);
        // Set for every bound row; the selected-row branch below relies on it being this row's
        // key.
        this.currentKey = this.keys[i].intValue();
        StringDecoder.decode("", "");
        this.groupL1Map.size();
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        String groupName = this.groupL1Map.get(this.currentKey).name;
        String name = this.groupL1Map.get(this.currentKey).name;
        groupL1ViewHolder.nameView.setText(name);
        groupL1ViewHolder.nameView.setTag(Integer.valueOf(this.currentKey));
        if (selected) {
            // Selected rows use opaque white text (-1 as an ARGB int), while other rows use a
            // translucent white.
            groupL1ViewHolder.nameView.setTextColor(-1);
            // A non-negative targetPosition gives the focused background. Otherwise the last-focus
            // background marks where the selection was left.
            if (this.targetPosition >= 0) {
                groupL1ViewHolder.nameView.setBackgroundResource(org.bitspark.android.R.drawable.dialog_btn_bg_focused);
            } else {
                groupL1ViewHolder.nameView.setBackgroundResource(org.bitspark.android.R.drawable.dialog_btn_bg_last_focus);
            }
            // Example: position moves from 2 to 4. Binding row 4 finds pendingSelection 2, posts
            // row 4's groups and sets pendingSelection to 4.
            if (this.pendingSelection != this.position) {
                sendGroupsMessage();
            }
        } else {
            groupL1ViewHolder.nameView.setTextColor(-1879048193);
            groupL1ViewHolder.nameView.setBackgroundResource(org.bitspark.android.R.drawable.group_l1_bg);
        }
        // A new listener is attached on every bind, replacing the one from the previous bind.
        groupL1ViewHolder.itemView.setOnClickListener(new RowClickListener(12, this));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = ViewInflater.inflate(viewGroup, R.layout.vod_group_l1_item, viewGroup, false);
        GroupL1ViewHolder groupL1ViewHolder = new GroupL1ViewHolder(view);
        groupL1ViewHolder.nameView = (TextView) view.findViewById(R.id.group_l1_name);
        return groupL1ViewHolder;
    }
}
