/*
 * Days are the map's keys, sorted ascending, and every group or child lookup goes through days and
 * then epgMap. The map must therefore keep the same keys and lists for as long as the adapter is
 * in use. The constructor fixes the channel id that rows carry, finds the programme on now, and
 * can post a selection of it. Every row gets the fragment as its key listener.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.p2serv.android.ds.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.auth.EpgCache;
import app.home.GroupClickHandler;
import app.home.LiveTvFragment;
import ui.ViewInflater;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.LogUtils;

/**
 * The EPG list of the Live TV page: one group per day, one row per programme. A programme with a catch-up
 * address gets the two-line row ({@code epg_item}), the others the one-line row. Each programme row carries
 * its {@link EpgBeans.EpgBean} and, under {@code R.id.chid}, the channel id; the page takes the rows' keys.
 * The programme being played back ({@link #selectedId}) is drawn activated. With {@code autoExpand} today is
 * opened at the programme on now.
 */
public final class EpgAdapter extends BaseExpandableListAdapter {
    /**
     * Static, so it is shared by every instance and survives a new adapter. Rows are compared with
     * equals, and a null programme id never matches.
     */
    public static String selectedId = "";
    /**
     * The keys must equal what LogUtils.startOfDay returns for a day, or today is not found and
     * the first day is used.
     */
    public final HashMap<Long, List<EpgBeans.EpgBean>> epgMap;
    public final ArrayList<Long> days = new ArrayList<>();
    public final LiveTvFragment fragment;
    public final ExpandableListView listView;
    public final int epgChannelId;
    public final int chid;
    public final GroupClickHandler clickHandler;
    /**
     * Group and child of the programme on now, computed once in the constructor.
     */
    public int currentGroup;
    public int currentChild;
    /**
     * Set once the posted selection has run.
     */
    public boolean currentGroupExpanded;
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("EEE MM-dd", Locale.getDefault());

    public EpgAdapter(HashMap map, LiveTvFragment fragment, ExpandableListView listView, boolean autoExpand,
                      int epgChannelId, GroupClickHandler clickHandler) {
        this.epgMap = map;
        this.fragment = fragment;
        this.listView = listView;
        this.epgChannelId = epgChannelId;
        this.clickHandler = clickHandler;
        days.addAll(epgMap.keySet());
        Collections.sort(days);
        // the channel whose EPG this is: the chosen row when it shares this EPG, else the EPG's own channel
        View chosen = fragment.channelAdapter == null ? null : fragment.channelAdapter.selectedView;
        ChannelBean channel = chosen == null ? null : (ChannelBean) chosen.getTag();
        // For example, a chosen channel with chid 12 whose EPG channel is 7 gives 12 to an adapter
        // for 7, but an adapter for 9 uses 9.
        chid = channel != null && EpgCache.epgChannelId(channel) == epgChannelId ? channel.getChid() : epgChannelId;
        // Applies the app's time offset to the device clock.
        long now = System.currentTimeMillis() + LogUtils.timeOffset;
        // indexOf gives -1 when today has no entry, and max turns that into the first day. With no
        // days the check below skips the search.
        currentGroup = Math.max(0, days.indexOf(LogUtils.startOfDay(now)));
        if (currentGroup < days.size()) {
            List<EpgBeans.EpgBean> today = epgMap.get(days.get(currentGroup));
            // Keeps the last programme that started by now; starts 100, 200, 300 with now 250 give
            // 1. If none has started yet it stays 0.
            for (int i = 0; i < today.size(); i++) {
                if (today.get(i).getTime() <= now) {
                    currentChild = i;
                }
            }
        }
        if (autoExpand) {
            // Posted so the selection runs after layout. The check skips it when another adapter
            // has replaced this one meanwhile.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    if (EpgAdapter.this.listView.getExpandableListAdapter() == EpgAdapter.this && currentGroup < days.size()) {
                        EpgAdapter.this.listView.setSelectedChild(currentGroup, currentChild, true);
                        currentGroupExpanded = true;
                    }
                }
            });
        }
    }

    @Override
    public final int getGroupCount() {
        return days.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return epgMap.get(days.get(groupPosition)).size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return epgMap.get(days.get(groupPosition));
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return epgMap.get(days.get(groupPosition)).get(childPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are only positions, so they are not stable.
     */
    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A reused group view is a TextView from epg_day_item.
        TextView view = (TextView) (convertView != null ? convertView
                : ViewInflater.inflate(parent, R.layout.epg_day_item, parent, false));
        view.setText(dayFormat.format(days.get(groupPosition)));
        view.setOnKeyListener(fragment);
        return view;
    }

    @Override
    public final int getChildTypeCount() {
        // Two child types keep a reused row's layout matching its programme, because the list
        // reuses only views of the same type.
        return 2;
    }

    @Override
    public final int getChildType(int groupPosition, int childPosition) {
        String url = ((EpgBeans.EpgBean) getChild(groupPosition, childPosition)).getPlaybackUrl();
        // A null or empty catch-up address gives type 1, the one-line row.
        return url != null && !url.isEmpty() ? 0 : 1;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        EpgBeans.EpgBean epg = (EpgBeans.EpgBean) getChild(groupPosition, childPosition);
        View view = convertView;
        if (view == null) {
            int layout = getChildType(groupPosition, childPosition) == 0 ? R.layout.epg_item : R.layout.epg_item_1line;
            view = ViewInflater.inflate(parent, layout, parent, false);
        }
        ((TextView) view.findViewById(R.id.epg_time)).setText(LogUtils.formatTime(epg.getTime()) + " - " + LogUtils.formatTime(epg.getEndTime()));
        ((TextView) view.findViewById(R.id.epg_name)).setText(epg.getName());
        view.setTag(epg);
        view.setTag(R.id.chid, chid);
        // Redone on every bind, so a reused row never keeps an old highlight.
        view.setActivated(epg.getId() != null && epg.getId().equals(selectedId));
        view.setOnKeyListener(fragment);
        return view;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every programme can be selected, with or without catch-up.
        return true;
    }
}
