/*
 * Hands every EPG day click to LiveTvFragment.toggleEpgGroup.
 */
package app.home;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A click on an EPG day opens or closes that day.
 */
public final class ExpandGroupListener implements ExpandableListView.OnGroupClickListener {
    public final LiveTvFragment owner;

    public ExpandGroupListener(LiveTvFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        LiveTvFragment.toggleEpgGroup(owner, parent, groupPosition);
        // Consuming the click stops ExpandableListView from also toggling the group, which would
        // flip it a second time.
        return true;
    }
}
