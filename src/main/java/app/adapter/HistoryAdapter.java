/*
 * Adapter for the history list of HistoryBean items, with selection state inherited from
 * SelectableAdapter2. The constructor stores the full list as both history and items, then runs
 * HistoryFilter with a null constraint. Live (BSLIVE) items show the current programme from
 * EpgCache, taken from the channel named by epgSameAs when that value is positive. All other items
 * show their lastPosition formatted as time, followed by the subtitle.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.p2serv.android.ds.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.auth.ChannelGroups;
import app.auth.EpgCache;
import strings.StringDecoder;
import ui.ViewInflater;
import org.bitspark.android.Constants;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.LogUtils;

/**
 * The history list: name, visit time, and the programme now (live) or the position reached (VoD, catch-up).
 */
public final class HistoryAdapter extends SelectableAdapter2 implements Filterable {
    public ItemClickListener listener;
    public View.OnLongClickListener longClickListener;
    /**
     * Created once, so that each bind of the visit time reuses it.
     */
    public final SimpleDateFormat dateFormat;
    public final Constants.VIDEO_TYPE videoType2;
    public List items;
    /** the whole history, which the filter chooses items from */
    public final List history;

    public HistoryAdapter(List history, Constants.VIDEO_TYPE videoType) {
        super(videoType);
        this.dateFormat = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault());
        this.videoType2 = videoType;
        this.items = history;
        this.history = history;
        // Filter.filter is asynchronous: items starts as the full history until the filter
        // publishes its result.
        getFilter().filter(null);
    }

    @Override
    public final Filter getFilter() {
        return new HistoryFilter(HistoryAdapter.this);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflate(parent, R.layout.history_item, parent, false);
        HistoryViewHolder holder = new HistoryViewHolder(itemView);
        holder.name = itemView.findViewById(R.id.history_name);
        holder.programNow = itemView.findViewById(R.id.program_now);
        holder.visitAt = itemView.findViewById(R.id.visit_at);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
        boolean selected = (position == selectedPosition);
        boolean searching = (pendingPosition >= 0);
        // The highlight needs the row to be selected and pendingPosition to be non-negative. At
        // start, selectedPosition is 0 and pendingPosition is -1, so row 0 is drawn plain until
        // the first move.
        final boolean selectedAndSearching = selected && searching;

        historyHolder.itemView.setSelected(selected);

        HistoryBean item = (HistoryBean) items.get(position);

        historyHolder.visitAt.setText(dateFormat.format(item.date));
        historyHolder.name.setText(item.name);

        // The programme is looked up only when the channel map is loaded and contains this chid;
        // otherwise the item falls through to the position display.
        if (item.type == Constants.VIDEO_TYPE.BSLIVE && ChannelGroups.channelsById != null && ChannelGroups.channelsById.get(item.chid) != null) {
            // A positive epgSameAs makes the channel borrow another channel's guide. For example,
            // chid 30 with epgSameAs 12 reads the guide of 12, while epgSameAs 0 keeps 30.
            int n = ((ChannelBean) ChannelGroups.channelsById.get(Integer.valueOf(item.chid))).getEpgSameAs() > 0 ? ((ChannelBean) ChannelGroups.channelsById.get(Integer.valueOf(item.chid))).getEpgSameAs() : item.chid;
            TextView programNow = historyHolder.programNow;
            ArrayList<EpgBeans.EpgBean> epgs = EpgCache.getCurrentEpgs(n);
            // Shows the first current entry, or an empty text when there is no guide data.
            programNow.setText(epgs != null && !epgs.isEmpty() ? (epgs.get(0)).getName() : "");
        } else {
            TextView programNow = historyHolder.programNow;
            Long start = item.lastPosition;
            boolean logEnabled = LogUtils.logEnabled;
            // The formatter is rebuilt on every bind, with its own pattern and time zone, separate
            // from dateFormat.
            SimpleDateFormat fmt = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.CHINESE);
            fmt.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")));
            programNow.setText(fmt.format(start) + " " + item.subTitle);
        }

        if (selectedAndSearching) {
            historyHolder.name.setTextColor(Color.WHITE);
            historyHolder.itemView.setBackgroundResource(org.bitspark.android.R.drawable.history_focus_bg);
        } else {
            // Unselected names are white with alpha 0xAF, i.e. partly transparent.
            historyHolder.name.setTextColor(0xAFFFFFFF);
            historyHolder.itemView.setBackgroundResource(org.bitspark.android.R.drawable.history_unfocus_bg);
        }

        holder.itemView.setOnClickListener(new ListRowClickListener(HistoryAdapter.this, position, 0));
        // The bean is stored as the view's tag, so the shared long-click listener can find which
        // item was pressed.
        holder.itemView.setTag(item);
        holder.itemView.setOnLongClickListener(longClickListener);
    }

    @Override
    public final int getItemCount() {
        // A null items list counts as empty.
        return items == null ? 0 : items.size();
    }

    private static final String TAG = StringDecoder.decode("", "");
}
