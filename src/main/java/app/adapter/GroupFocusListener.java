/*
 * Reacts when focus moves onto or off a group row built by GroupAdapter, which supplies the
 * holder, the group key and the adapter position. It logs the change and gives the group list the
 * focus state when focus returns with none set. While the adapter's focusEnabled is true, it also
 * mirrors focus into the row's selected state and passes it on to selectionListener.
 */
package app.adapter;

import android.view.View;

import com.tencent.mars.xlog.Log;

import app.playback.PlayMode;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.LogUtils;

import strings.StringDecoder;

public final class GroupFocusListener implements View.OnFocusChangeListener {
    public final GroupAdapter adapter;
    public final GroupViewHolder holder;
    public final int key;
    public final int position;

    public GroupFocusListener(GroupAdapter groupAdapter, GroupViewHolder groupViewHolder, int key, int position) {
        this.adapter = groupAdapter;
        this.holder = groupViewHolder;
        this.key = key;
        this.position = position;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        String tag = StringDecoder.decode("", "");
        // The row's context is cast to Spark, so these rows must live in a Spark activity.
        String message = StringDecoder.decode("", "") + hasFocus + StringDecoder.decode("", "") + view + StringDecoder.decode("", "") + ((Spark) this.holder.itemView.getContext()).getCurrentFocus();
        boolean logEnabled = LogUtils.logEnabled;
        Log.i(tag, message);
        // back from the side menu (the group row's LEFT/BACK left no focus state): the group list is active again
        if (hasFocus && this.adapter.selectionListener.owner.focusState == null) {
            this.adapter.selectionListener.owner.setFocusState(PlayMode.GROUP);
        }
        // With focusEnabled false, the row keeps its selected state and selectionListener is not
        // told.
        if (this.adapter.focusEnabled) {
            view.setSelected(hasFocus);
            if (hasFocus) {
                this.adapter.selectView(this.key, view);
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + view);
            }
            // Checked again at event time, because orderedIds may have shrunk since this row was
            // bound. Stale rows are then not reported.
            if (this.position < this.adapter.orderedIds.size()) {
                this.adapter.selectionListener.handleFocus(view, hasFocus);
            }
        }
    }
}
