/*
 * Reselects a row once the redrawn channel grid exists. It finds the LiveTvFragment for its mode
 * and fixes the row. It then selects the row in the grid, marks it in the adapter, and restores
 * focus only if the grid had it.
 */
package app.home;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import app.playback.SparkHandler;
import app.view.ViewUtil;

/**
 * Chooses a live channel row again once the redrawn channel list is laid out.
 * Mode 5, from SparkHandler (message 301, the EPG came in): the row at {@code index}, which was chosen before.
 * Mode 6, from LiveTvFragment (a channel left the Favourites list {@code arg}): the row at the same place, or the last.
 */
public final class ChannelReselectRunnable implements Runnable {
    public final Object owner;
    public final int index;
    public final Object arg;
    public final int mode;

    public ChannelReselectRunnable(Object owner, int index, Object arg, int mode) {
        this.owner = owner;
        this.index = index;
        this.arg = arg;
        this.mode = mode;
    }

    @Override
    public final void run() {
        LiveTvFragment fragment;
        int position = index;
        switch (mode) {
            case 5:
                fragment = ((SparkHandler) owner).spark.liveFragment;
                break;
            // Every mode other than 5 takes this branch.
            default:
                fragment = (LiveTvFragment) owner;
                // Clamped to the shortened list: row 4 of a list now holding 4 channels becomes 3,
                // and an empty list gives -1, which is rejected below.
                position = Math.min(index, ((List) arg).size() - 1);
                break;
        }
        if (position < 0 || fragment.channelAdapter == null) {
            return;
        }
        // Read before the selection changes, so the focus the user had decides.
        boolean focused = fragment.channelGrid.hasFocus();
        fragment.channelGrid.setSelectedPosition(position);
        RecyclerView.ViewHolder holder = fragment.channelGrid.findViewHolderForAdapterPosition(position);
        // The holder is null for a row that is not laid out; then only the grid's selection moves.
        if (holder != null) {
            fragment.channelAdapter.selectView(holder.itemView);
            if (focused) {
                ViewUtil.requestFocus(holder.itemView);
            }
        }
    }
}
