/*
 * Posted after the channel grid's next layout so its rows exist. The mode picks the step, and
 * every mode other than 0, 1 and 2 takes the default branch.
 */
package app.home;

import app.view.ViewUtil;

import org.bitspark.android.beans.ChannelBean;

/**
 * Channel list steps of the Live TV page that wait for the list's next layout: mode 0 back to the top after new
 * channels came in, 1 and 2 focus the chosen row again (coming from the groups, coming back from the EPG),
 * 3 focus the channel played last, or the first.
 */
public final class LiveRunnable implements Runnable {
    public final LiveTvFragment owner;
    public final int mode;

    public LiveRunnable(LiveTvFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                owner.channelGrid.setSelectedPosition(0);
                break;
            case 1:
            case 2:
                // Focus goes back to the row view the adapter last marked as selected.
                ViewUtil.requestFocus(owner.channelAdapter.selectedView);
                break;
            default:
                // Falls back to row 0 when the last played channel is not in this list.
                int index = 0;
                // The scan stops at the first match, so a repeated chid selects its first row.
                for (int i = 0; i < owner.channelAdapter.channels.size(); i++) {
                    ChannelBean channel = owner.channelAdapter.channels.get(i);
                    if (channel.getChid() == LiveTvFragment.lastChannelId) {
                        index = i;
                        break;
                    }
                }
                owner.channelGrid.setSelectedPosition(index);
                // Unlike modes 1 and 2, the grid itself is asked for focus, not a row view.
                owner.channelGrid.requestFocus();
                break;
        }
    }
}
