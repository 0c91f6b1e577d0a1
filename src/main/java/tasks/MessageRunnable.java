/*
 * Runnable that switches on a mode and casts owner and arg to the types that mode needs; a wrong
 * pairing throws ClassCastException, and an unknown mode throws IllegalArgumentException. Mode 14
 * reposts itself to advance a progress bar, and the other modes run once.
 */
package tasks;

import android.view.View;

import androidx.media3.ui.SubtitleView;
import androidx.recyclerview.widget.RecyclerView;

import com.p2serv.android.ds.R;

import org.bitspark.android.Spark;

import app.adapter.KeyBoardTouchListener;
import app.dialog.VodSeasonFragment;
import app.home.VodFragment;
import app.home.PageChangeListener;
import app.playback.SparkEventHandler;
import keys.KeyAdapter;
import org.bitspark.android.utils.LogUtils;

/**
 * Work posted with an owner and a value; the mode says which.
 */
public final class MessageRunnable implements Runnable {
    public final Object owner;
    public final int mode;
    public final Object arg;

    public MessageRunnable(Object owner, int mode, Object arg) {
        this.owner = owner;
        this.mode = mode;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (mode) {
            case 13: {
                // subtitle position chosen in the live settings (its name: Top or Bottom). The player draws the
                // cues at the bottom of the subtitle view, so Top lifts the view.
                Spark spark = ((SparkEventHandler) owner).spark;
                SubtitleView subtitles = spark.playerView.getSubtitleView();
                if (subtitles != null) {
                    // arg is compared with the localised Top string, so any other value, null
                    // included, puts the view back at its rest position.
                    boolean top = spark.getString(R.string.Top).equals(arg);
                    // Example: a 400px tall subtitle view moves up 300px.
                    subtitles.setTranslationY(top ? -0.75f * subtitles.getHeight() : 0f);
                }
                break;
            }
            case 14: {
                // progress of the programme on air (arg: its start), once a second until it ends
                Spark spark = (Spark) owner;
                int elapsed = (int) LogUtils.elapsedSince((Long) arg);
                // The result of elapsedSince for the start in arg is used directly as the bar's
                // progress, so the bar's max decides when the loop ends.
                spark.programProgress.setProgress(elapsed);
                if (elapsed < spark.programProgress.getMax()) {
                    // The same instance is reposted, so removing this runnable from that handler
                    // stops the loop.
                    VodFragment.mainHandler.postDelayed(this, 1000L);
                }
                break;
            }
            case 20:
                // the season page was not there yet: show it now
                ((PageChangeListener) owner).fragment.refreshFragment((String) arg);
                break;
            case 23: {
                // an on-screen key held down without moving counts as a long press
                KeyBoardTouchListener listener = (KeyBoardTouchListener) owner;
                KeyAdapter adapter = (KeyAdapter) listener.owner;
                // longPressHandled lets the long press fire once per hold; later runs change
                // nothing until it is cleared.
                if (!adapter.longPressHandled) {
                    adapter.longPressed = true;
                    adapter.longPressHandled = true;
                    if (adapter.pressListener != null) {
                        // Passes the held key view, the listener's position and true.
                        adapter.pressListener.onKeyEvent((View) arg, listener.position, true);
                    }
                }
                break;
            }
            case 27: {
                // the episode grid shows the episode playing
                VodSeasonFragment fragment = (VodSeasonFragment) owner;
                // A negative result means no episode was found, and the grid is left where it is.
                int index = fragment.model.findEpisodeIndex(-1);
                if (index >= 0) {
                    ((RecyclerView) arg).scrollToPosition(index);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("mode " + mode);
        }
    }
}
