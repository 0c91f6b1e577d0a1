/*
 * Drives playback end to end with key presses. VoD items are reached through the VoD tab and live
 * channels are picked by number. Some tests post messages straight to Spark.mainHandler to force
 * the source fallback. playMovie() and liveChannel() start each scenario and leave focus on the
 * player. The tests then read the player state the activity exposes, such as the current URL,
 * play-when-ready, position, volume and tracks. They also read effects kept elsewhere: the history
 * caches, the SessionManager singleton, the stopped services and the backend's /api/stats report.
 * Most checks poll with until(), because the player and the network answer asynchronously.
 */
package app.playback;

import static android.view.KeyEvent.KEYCODE_1;
import static android.view.KeyEvent.KEYCODE_2;
import static android.view.KeyEvent.KEYCODE_4;
import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static android.view.KeyEvent.KEYCODE_MENU;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media3.common.C;

import com.p2serv.android.ds.R;
import com.tvbus.engine.TVService;

import app.SparkTestBase;
import app.dialog.AlertDialogFragment;
import app.auth.HistoryCache;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.SessionManager;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The player from the start, with the remote's keys, on the stand-in backend's streams. */
public class PlayerTest extends SparkTestBase {

    /** Play / pause, seek, progress, the controls' buttons and the volume bar of a VoD item. */
    @Test
    public void vodControlsPauseSeekAndSetTheVolume() {
        playMovie();
        // A total above zero shows that the stream's length came from the served file.
        assertTrue("the backend served the stream", spark.playbackPosition.total > 0);
        // 02:00 is the 120 s length that the cast test also checks in milliseconds.
        assertTrue("progress tick", until(() -> "02:00".equals(spark.durationText.getText().toString()), 3000));
        // ENTER on the player toggles pause, so play-when-ready turns false at once.
        press(KEYCODE_ENTER);
        assertFalse(spark.player.getPlayWhenReady());
        // The position is taken while paused, so the 10 s seek can be measured against it.
        long paused = spark.player.getCurrentPosition();
        press(KEYCODE_DPAD_RIGHT);
        assertTrue("seek +10 s", until(() -> spark.player.getCurrentPosition() >= paused + 10000, 3000));
        press(KEYCODE_ENTER);
        assertTrue(until(() -> spark.player.isPlaying(), 3000));
        press(KEYCODE_DPAD_DOWN);
        assertEquals(R.id.player_play, focused().getId());
        press(KEYCODE_ENTER);
        assertFalse("the play button pauses", spark.player.getPlayWhenReady());
        // The volume bar is six controls right of play, one past the cast button.
        press(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT,
                KEYCODE_DPAD_RIGHT);
        assertEquals(R.id.volume_seek_bar, focused().getId());
        // One LEFT from 100 lowers the volume by one step of 5. The label shows 95 and the player
        // gets the fraction 0.95.
        press(KEYCODE_DPAD_LEFT);
        assertEquals("95", ((TextView) spark.findViewById(R.id.volume_label)).getText().toString());
        assertEquals(0.95f, spark.exoPlayer.getVolume(), 0.001f);
    }

    /** The rules under the keys: a seek back stops at the start, the volume moves in steps between 0 and 100. */
    @Test
    public void seekStopsAtTheStartAndTheVolumeAtItsTop() {
        playMovie();
        // Playback may resume where an earlier play stopped. LEFT repeats, at most 15 times, while
        // the position is 5 s or more in.
        for (int i = 0; i < 15 && spark.player.getCurrentPosition() >= 5000; i++) {
            press(KEYCODE_DPAD_LEFT); // from where it stopped last time
        }
        // One more LEFT from under 5 s would go below zero, but the position must stop near 0.
        press(KEYCODE_DPAD_LEFT);
        assertTrue(spark.player.getCurrentPosition() < 1000);
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT,
                KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
        assertEquals(R.id.volume_seek_bar, focused().getId());
        // RIGHT at the top keeps 100; it does not reach 105.
        press(KEYCODE_DPAD_RIGHT);
        assertEquals(100, spark.volume);
        // Two steps of 5 give 100 − 10 = 90, and the player gets 0.9.
        press(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_LEFT);
        assertEquals(90, spark.volume);
        assertEquals(0.9f, spark.exoPlayer.getVolume(), 0.001f);
    }

    /** A live channel full screen, its info bar (94), and a failing source that moves to the next one (99). */
    @Test
    public void liveInfoBarAndAFailingSourceMovesToTheNext() {
        // Channel 2 starts on its broken source. The error path moves on to SD, which may take up
        // to 40 s.
        liveChannel(KEYCODE_2, "/live/102/broken.ts");
        assertTrue("next source after the error", until(() -> spark.currentUrl.endsWith("/live/102/sd.ts"), 40000));
        assertTrue(until(() -> spark.player.isPlaying(), 5000));
        // Two BACKs close the menus, and full screen shows the info bar.
        press(KEYCODE_BACK, KEYCODE_BACK);
        assertTrue("full screen", until(() -> !Spark.menusShown && spark.infoBar.isShown(), 3000));
        assertEquals("Sports Two", spark.channelNameView.getText().toString());
        // The quality names the source now playing, which is SD after the fallback.
        assertEquals("SD", spark.qualityView.getText().toString());
        // ENTER toggles the info bar, first hidden and then shown.
        press(KEYCODE_ENTER);
        assertFalse(spark.infoBar.isShown());
        press(KEYCODE_ENTER);
        assertTrue(spark.infoBar.isShown());
    }

    /** Message 99 (the stall check sends it): sources in their order, then the error once the last one fails. */
    @Test
    public void sourcesFallBackInOrderThenTheErrorShows() {
        liveChannel(KEYCODE_1, "/live/101/hd.ts");
        // The first argument becomes the number in the error text checked below.
        Spark.mainHandler.obtainMessage(99, 2004, 0).sendToTarget();
        // While a source is left, message 99 switches to it and shows no error.
        assertTrue(until(() -> spark.currentUrl.endsWith("/live/101/sd.ts"), 3000));
        assertFalse(spark.errorView.isShown());
        // With SD as the last source, a second message finds no next one: the error shows,
        // playback pauses and the URL stays on SD.
        Spark.mainHandler.obtainMessage(99, 2004, 0).sendToTarget();
        assertTrue(until(() -> spark.errorView.isShown(), 3000));
        assertEquals("Playback failed (2004)", spark.errorText.getText().toString());
        assertFalse(spark.player.getPlayWhenReady());
        assertTrue(spark.currentUrl.endsWith("/live/101/sd.ts"));
    }

    /** The playback-error alert: "Upload log" sends the report, "network test" asks the server; each closes it. */
    @Test
    public void playbackErrorAlertUploadsTheLogTestsTheNetworkAndCloses() throws Exception {
        liveChannel(KEYCODE_1, "/live/101/hd.ts");
        // Two messages use up HD and SD, so the alert opens.
        Spark.mainHandler.obtainMessage(99, 2004, 0).sendToTarget();
        Spark.mainHandler.obtainMessage(99, 2004, 0).sendToTarget();
        assertTrue(until(() -> alert() != null && alert().messageView != null, 3000));
        assertEquals("Playback failed (2004)", alert().messageView.getText().toString());
        // Splitting by the error text gives one piece more than its count in the report, so one
        // earlier report gives 2. The limit -1 keeps trailing empty pieces, so a match at the very
        // end still counts.
        int sent = reports().split("Playback failed \\(2004\\)", -1).length;
        // The left button is Upload log.
        alert().leftButton.performClick();
        assertTrue("log report", until(() -> reports().split("Playback failed \\(2004\\)", -1).length > sent, 5000));
        assertTrue(until(() -> alert() == null && !spark.errorView.isShown(), 3000));
        // The first alert closed together with the error view, so showPlayError opens it again.
        spark.showPlayError(spark, 2004);
        assertTrue(until(() -> alert() != null && alert().speedTestButton != null, 3000));
        alert().speedTestButton.performClick();
        assertTrue(until(() -> "The server answers.".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue("closing the alert closes the error", until(() -> alert() == null && !spark.errorView.isShown(), 3000));
    }

    private AlertDialogFragment alert() {
        return (AlertDialogFragment) spark.getSupportFragmentManager().findFragmentByTag("alert");
    }

    private static String reports() {
        // A failed request gives "", which splits into one piece. The waiting check then times out
        // instead of throwing.
        try {
            return backend("GET", "/api/stats", null);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** The VoD player's menu names its entries; subtitles on and off, and the speed, change the player. */
    @Test
    public void vodMenuTurnsSubtitlesOnAndOffAndSetsTheSpeed() {
        playMovie();
        press(KEYCODE_MENU);
        // The menu opens on Episodes, and two RIGHTs reach Subtitles.
        assertEquals("Episodes", text(focused()));
        press(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
        assertEquals("Subtitles", text(focused()));
        press(KEYCODE_DPAD_UP, KEYCODE_DPAD_LEFT);
        assertEquals("en", text(focused()));
        press(KEYCODE_ENTER);
        assertTrue(until(() -> spark.exoPlayer.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_TEXT), 3000));
        assertFalse("the audio renderer keeps its choice", spark.exoPlayer.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_AUDIO));
        // The choice right of en turns the text track off again.
        press(KEYCODE_DPAD_RIGHT, KEYCODE_ENTER);
        assertTrue(until(() -> !spark.exoPlayer.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_TEXT), 3000));
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT);
        assertEquals("Speed", text(focused()));
        // Three RIGHTs from the first speed reach 2.0x.
        press(KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
        assertEquals("2.0x", text(focused()));
        press(KEYCODE_ENTER);
        assertEquals(2f, spark.exoPlayer.getPlaybackParameters().speed, 0.001f);
        // BACK closes the menu and returns focus to the player container.
        press(KEYCODE_BACK);
        assertFalse(spark.vodMenuPanel.isShown());
        assertEquals(R.id.player_container, focused().getId());
    }

    /** At the end of an episode the next one plays; the end of the last one ends playback. */
    @Test
    public void episodeEndPlaysTheNextOneAndTheLastEndsPlayback() {
        home();
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
        assertTrue(until(() -> text(focused()).startsWith("Movies"), 3000));
        assertTrue(until(() -> ((ViewGroup) spark.findViewById(R.id.vod_grid)).getChildCount() > 0, 5000));
        // The same path as to Series in the VoD tests, then two DOWNs to Case Files.
        press(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT);
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
        assertTrue(until(() -> text(focused()).contains("Case Files"), 5000));
        press(KEYCODE_ENTER);
        assertTrue(until(() -> focused().getId() == R.id.vod_detail_play, 5000));
        // Two DOWNs from the detail's play button reach season 1, episode 1.
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_ENTER);
        assertTrue(until(() -> String.valueOf(spark.currentUrl).endsWith("/vod/6001-1-1.mp4")
                && spark.player.isPlaying(), 5000));
        // At an episode's end the next one plays, here episode 2 of season 1.
        seekToTheEnd();
        assertTrue(until(() -> spark.currentUrl.endsWith("/vod/6001-1-2.mp4") && spark.player.isPlaying(), 15000));
        // Episode 2 is the last, so its end returns to the menus, paused.
        seekToTheEnd();
        assertTrue("back to the menus", until(() -> Spark.menusShown && !spark.player.getPlayWhenReady(), 15000));
    }

    /** The history keeps the channels and VoD items played; a VoD item goes on where it stopped. */
    @Test
    public void historyKeepsWhatPlayedAndVodResumes() {
        liveChannel(KEYCODE_1, "/live/101/hd.ts");
        // A live channel enters watchHistory as soon as it plays.
        assertEquals("News One", ((HistoryBean) HistoryCache.watchHistory.peekLast()).name);
        press(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_UP);
        playMovie();
        // Three 10 s seeks put the position at 30 s or more.
        press(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT);
        assertTrue(until(() -> spark.player.getCurrentPosition() >= 30000, 3000));
        // UP in the player's menu reaches the source choice HD.
        press(KEYCODE_MENU, KEYCODE_DPAD_UP);
        assertEquals("HD", text(focused()));
        press(KEYCODE_ENTER); // the same episode again, from the player's menu
        HistoryBean entry = (HistoryBean) HistoryCache.playbackHistory.peekLast();
        assertEquals("Big River", entry.name);
        // Resuming means the replay starts at the saved position, not at 0.
        assertTrue("resumed", until(() -> spark.player.isPlaying() && spark.player.getCurrentPosition() >= 30000, 5000));
    }

    /** A P2P source plays through the engine's local address (81); another channel stops the engine (9990). */
    @Test
    public void p2pChannelPlaysThroughTheEngineUntilAnotherChannel() {
        // The player gets the engine's local http address, while engineUrl keeps the p2p form.
        liveChannel(KEYCODE_4, "http://127.0.0.1:8421/live/104/hd.ts");
        assertEquals("p2p://127.0.0.1:8421/live/104/hd.ts", spark.engineUrl);
        assertTrue(until(() -> spark.player.isPlaying(), 5000));
        // Picking channel 1 clears engineUrl and stops TVService, which shows up as the next
        // stopped service.
        press(KEYCODE_1);
        assertTrue(until(() -> spark.currentUrl.endsWith("/live/101/hd.ts"), 4000));
        assertNull(spark.engineUrl);
        assertTrue(until(() -> {
            Intent stopped = shadowOf(spark).getNextStoppedService();
            return stopped != null && TVService.class.getName().equals(stopped.getComponent().getClassName());
        }, 3000));
    }

    /**
     * The cast button pauses the picture here and hands the stream, its length and position to the Cast
     * session; with no Cast module on this machine there is no session to load it on.
     */
    @Test
    public void castButtonPausesAndHandsOverTheStream() {
        playMovie();
        // The first RIGHT seeks 10 s, so the start position handed over is at least 10000 ms.
        press(KEYCODE_DPAD_RIGHT);
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT,
                KEYCODE_DPAD_RIGHT);
        assertEquals(R.id.player_cast, focused().getId());
        press(KEYCODE_ENTER);
        SessionManager session = SessionManager.getInstance();
        assertTrue(until(() -> !spark.player.getPlayWhenReady(), 2000));
        assertEquals(spark.currentUrl, session.mediaUrl);
        // The duration handed over is the item's 120 s in milliseconds.
        assertEquals(120000L, session.duration);
        assertTrue(session.startPosition >= 10000L);
        assertFalse(session.available);
    }

    /** Signs in, opens Movies, the first film (Big River) and plays its HD source full screen. */
    private void playMovie() {
        // home() sets spark. When a test has already signed in, playMovie goes on from where the
        // app stands.
        if (spark == null) {
            home();
        }
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
        assertTrue(until(() -> text(focused()).startsWith("Movies"), 3000));
        assertTrue(until(() -> ((ViewGroup) spark.findViewById(R.id.vod_grid)).getChildCount() > 0, 5000));
        // RIGHT reaches the first poster, Big River, and ENTER opens its detail.
        press(KEYCODE_DPAD_RIGHT, KEYCODE_ENTER);
        assertTrue(until(() -> focused().getId() == R.id.vod_detail_play, 5000));
        // Two DOWNs from the play button reach the HD source.
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_ENTER);
        assertTrue(until(() -> String.valueOf(spark.currentUrl).endsWith("/vod/5001.mp4") && spark.player.isPlaying(), 5000));
        assertEquals(R.id.player_container, focused().getId());
    }

    /** Signs in, opens Live TV and plays a channel by its number. */
    private void liveChannel(int number, String url) {
        home();
        // DOWN reaches Live TV and RIGHT enters it. The digit key then picks the channel by its
        // number.
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, number);
        assertTrue(until(() -> String.valueOf(spark.currentUrl).endsWith(url), 5000));
    }

    private void seekToTheEnd() {
        // Twelve 10 s seeks add up to 120 s, from wherever the position is.
        for (int i = 0; i < 12; i++) {
            press(KEYCODE_DPAD_RIGHT);
        }
    }

    private static String text(View view) {
        // A TextView gives its own text. A group joins its children's texts depth first with
        // single spaces.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = text(((ViewGroup) view).getChildAt(i));
                // Empty texts and hidden children are skipped, so a row reads as what is on
                // screen.
                if (!child.isEmpty() && ((ViewGroup) view).getChildAt(i).isShown()) {
                    texts.append(texts.length() == 0 ? "" : " ").append(child);
                }
            }
        }
        return texts.toString();
    }
}
