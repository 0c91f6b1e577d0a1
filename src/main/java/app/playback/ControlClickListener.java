/*
 * Routes clicks on the playback controls to the shared Spark instance. The int action, fixed at
 * construction, picks what a click does: toggle playback, flip the lock, sync the channel
 * selection, open the channel list, open live settings or the VOD menu, hand position data to the
 * cast session, or close the VOD menu. Many buttons can share this class and differ only in their
 * action number.
 */
package app.playback;

import android.view.View;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.MenuUtils;
import org.bitspark.android.utils.SessionManager;

import app.adapter.ChannelAdapter;
import channels.ChannelStore;
import app.home.VodFragment;
import tasks.DelayedRunnable;

public final class ControlClickListener implements View.OnClickListener {
    public final int action;
    public final Spark spark;

    public ControlClickListener(Spark spark, int action) {
        this.action = action;
        this.spark = spark;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                SparkHandler handler = Spark.mainHandler;
                spark.togglePlayback();
                break;
            case 1:
                // Flips the lock from the static Spark.locked flag, then posts a DelayedRunnable
                // of kind 14, carrying this listener, on the VodFragment handler to run 500 ms
                // later.
                spark.setLocked(!Spark.locked);
                VodFragment.mainHandler.postDelayed(new DelayedRunnable(14, this), 500L);
                break;
            case 2:
                // Same lock flip as action 1, but instead of scheduling follow-up work it closes
                // the shared menu if it is showing.
                spark.setLocked(!Spark.locked);
                MenuUtils menuUtils = MenuUtils.instance;
                if (menuUtils.showing) {
                    menuUtils.hide();
                }
                break;
            case 3:
                spark.hideControls();
                ChannelBean channel = ChannelStore.getInstance().currentChannel;
                ChannelAdapter adapter = spark.liveFragment.channelAdapter;
                // position stays -1 when there is no adapter. selectChannel then runs only when an
                // adapter exists and reports a selection of 0 or more, and it gets the
                // ChannelStore's current channel with false.
                int position = -1;
                if (adapter != null) {
                    position = adapter.getSelectedPosition();
                }

                if (position >= 0) {
                    spark.liveFragment.selectChannel(false, channel);
                }
                break;
            case 4:
                spark.showChannels(true);
                break;
            case 5:
                spark.showLiveSettings();
                break;
            case 6:
                spark.showVodMenu();
                break;
            case 7:
                // the cast button: what plays now, from where it is
                SessionManager session = SessionManager.getInstance();
                // Both values are written into the session before refreshUi, so the refresh sees
                // the current duration and position.
                session.duration = spark.player.getDuration();
                session.startPosition = spark.player.getCurrentPosition();
                session.castHandler.refreshUi();
                break;
            default:
                // Any other action number only closes the VOD menu, and only when its panel is
                // shown.
                if (spark.vodMenuPanel.isShown()) {
                    spark.hideVodMenu();
                }
        }

    }
}
