/*
 * Bound to one EPG channel id, this hands each programme click to LiveTvFragment.playEpgItem.
 */
package app.home;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A click on an EPG programme plays it back when it has a catch-up address.
 */
public final class EpgChildClickListener implements ExpandableListView.OnChildClickListener {
    public final LiveTvFragment owner;
    public final int epgChannelId;

    public EpgChildClickListener(LiveTvFragment owner, int epgChannelId) {
        this.owner = owner;
        this.epgChannelId = epgChannelId;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The result is inverted: true from playEpgItem leaves the click unconsumed for the list's
        // default handling, while false consumes it.
        return !LiveTvFragment.playEpgItem(owner, v, groupPosition, childPosition, epgChannelId);
    }
}
