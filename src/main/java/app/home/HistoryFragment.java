/*
 * Rebuilds one list from both histories in HistoryCache on every load and swaps in a new
 * HistoryAdapter, showing either the list or the empty view. A click on a live entry replays the
 * channel through ChannelStore; any other entry goes as message 85 to Spark.mainHandler. A long
 * press removes the entry from Spark.historyCache and rebuilds the whole list. Loading needs the
 * views from onCreateView and does nothing before them.
 */
package app.home;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.p2serv.android.ds.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.HistoryAdapter;
import app.adapter.ItemClickListener;
import app.auth.ChannelGroups;
import app.auth.HistoryCache;
import app.playback.PlayMode;
import channels.ChannelStore;
import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.HistoryBean;

/**
 * The history page (pager page 2): played VoD and catch-up items, newest first, then the watched channels. OK plays
 * an entry again (the player resumes it at its position), a long press removes it.
 */
public class HistoryFragment extends BaseFragment implements ItemClickListener, View.OnLongClickListener {
    public View contentView;
    public RecyclerView listView;
    public View emptyView;
    public HistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_history, container, false);
        contentView = root.findViewById(R.id.history_content);
        listView = root.findViewById(R.id.history_list);
        emptyView = root.findViewById(R.id.history_empty);
        loadHistory();
        return root;
    }

    /** The histories have (re)loaded (msg 20). */
    public void refresh() {
        loadHistory();
    }

    public void loadHistory() {
        // A refresh that comes before the view exists, or while no history cache is set, is
        // ignored.
        if (listView == null || Spark.historyCache == null) {
            return;
        }
        List<HistoryBean> entries = new ArrayList<>();
        // Playback entries are added before watch entries, so channels always follow the VoD and
        // catch-up items.
        entries.addAll(HistoryCache.toReversedList(HistoryCache.playbackHistory.toArray()));
        entries.addAll(HistoryCache.toReversedList(HistoryCache.watchHistory.toArray()));
        adapter = new HistoryAdapter(entries, Constants.VIDEO_TYPE.BSVOD);
        // Both the click and long-click listeners of the new adapter point back at this page.
        adapter.listener = this;
        adapter.longClickListener = this;
        listView.setAdapter(adapter);
        emptyView.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(entries.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(int position, View view) {
        HistoryBean entry = (HistoryBean) adapter.items.get(position);
        // Live entries return right after ChannelStore.play, so no message 85 is sent for them.
        if (entry.type == Constants.VIDEO_TYPE.BSLIVE) {
            ChannelStore.getInstance().play(ChannelGroups.channelsById.get(entry.chid), true, 0, PlayMode.CHANNEL.name());
            return;
        }
        // VoD and catch-up play like an episode of the VoD detail (message 85); the player resumes the position
        Message msg = Message.obtain(Spark.mainHandler, 85);
        Bundle data = new Bundle();
        // These bundle keys are the ones the message-85 handler reads.
        data.putString("url", entry.address);
        data.putInt("chid", entry.chid);
        data.putString("name", entry.name);
        data.putString("title", entry.subTitle);
        data.putString("subId", entry.subId);
        data.putString("mode", PlayMode.NORMAL.name());
        data.putString("type", entry.type.name());
        msg.setData(data);
        msg.sendToTarget();
    }

    @Override
    public boolean onLongClick(View view) {
        // The row view's tag holds its HistoryBean; the list is rebuilt whole rather than one row
        // being removed.
        Spark.historyCache.removeHistory((HistoryBean) view.getTag());
        loadHistory();
        // Consuming the long press keeps it from also counting as a click.
        return true;
    }
}
