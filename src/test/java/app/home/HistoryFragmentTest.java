/*
 * Plays two episodes of one series from the VoD detail page and checks
 * HistoryCache.playbackHistory after each. It then replays the first episode to see it resume at
 * its stored position. toReversedList puts the newest play at index 0. The play helper reaches the
 * episode by keys and waits for the player's URL, so each step starts with the intended episode
 * loaded.
 */
package app.home;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.p2serv.android.ds.R;

import java.util.List;

import app.SparkTestBase;
import app.auth.HistoryCache;
import org.bitspark.android.beans.HistoryBean;
import org.junit.Test;

/**
 * Played episodes go first in the history with the position reached, and play
 * on from there. The history page itself has no way in (its tab is hidden, SparkHandler 15).
 */
public class HistoryFragmentTest extends SparkTestBase {

    @Test
    public void playedEpisodesAreKeptWithTheirPositionAndResume() {
        home();
        // Two presses down and RIGHT enter the VoD page, whose list must load before its groups
        // are walked.
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT);
        assertTrue(until(() -> spark.vodFragment.channelAdapter.getItemCount() > 0, 5000));
        // Moves up to the group list, then down into the group that holds only Case Files. A count
        // of 1 shows that the group's items have loaded.
        press(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
        assertTrue(until(() -> spark.vodFragment.channelAdapter.getItemCount() == 1, 3000)); // Case Files
        press(KEYCODE_ENTER);
        assertTrue(until(() -> focused() != null && focused().getId() == R.id.vod_detail_play, 3000));
        play("S1 E1", KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
        // The first episode must play past one second, so a non-zero position is stored when the
        // next episode starts.
        assertTrue(until(() -> spark.player.getCurrentPosition() > 1000, 5000));

        // Each later play begins with BACK from the player, and the keys after it move to the next
        // episode's button.
        play("S1 E2", KEYCODE_BACK, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT);
        List<HistoryBean> played = HistoryCache.toReversedList(HistoryCache.playbackHistory.toArray());
        assertEquals("S1 E2", played.get(0).subTitle); // newest first
        // first keeps the entry's lastPosition from before the replay, which is then compared with
        // the position the player resumes from.
        HistoryBean first = played.get(1);
        assertEquals("S1 E1", first.subTitle);
        assertTrue("position kept", first.lastPosition > 1000);

        play("S1 E1", KEYCODE_BACK, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN);
        assertEquals("goes on where it stopped", first.lastPosition, spark.resumePosition);
        played = HistoryCache.toReversedList(HistoryCache.playbackHistory.toArray());
        // Replaying puts S1 E1 back at the newest position.
        assertEquals("S1 E1", played.get(0).subTitle);
    }

    /** Keys to an episode of the detail page, then OK: the player gets its address. */
    private void play(String episode, int... keys) {
        press(keys);
        assertEquals(episode, ((TextView) focused().findViewById(R.id.tv)).getText().toString());
        press(KEYCODE_ENTER);
        // The file name comes from the label. For "S1 E2", charAt(1) is '1' and charAt(4) is '2',
        // so the URL must end in "/vod/6001-1-2.mp4". This only works for one-digit numbers.
        String file = "/vod/6001-" + episode.charAt(1) + "-" + episode.charAt(4) + ".mp4";
        // String.valueOf turns a null currentUrl into "null", so the wait keeps polling instead of
        // throwing.
        assertTrue(until(() -> String.valueOf(spark.currentUrl).endsWith(file), 3000));
    }
}
