/*
 * Checks the settings panel that MENU opens over the full-screen live player. playNewsOne()
 * reaches that player by playing News One from Live TV and pressing BACK out to full screen.
 * openPanel() fetches the dialog from the settings controller each time, so each call needs the
 * panel closed first. Each choice is checked by its effect: the URL played, the resize mode, the
 * selected or disabled subtitle track, and the language saved per channel id in ChannelStore. The
 * panel reopens on the row last used, which the key counts after each openPanel rely on.
 */
package app.live.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.media3.common.C;
import androidx.media3.ui.AspectRatioFrameLayout;

import app.SparkTestBase;

import com.p2serv.android.ds.R;
import channels.ChannelStore;

import org.bitspark.android.Spark;
import org.junit.Test;

/**
 * The live settings panel of the full-screen player (MENU: its settings button). In LEGACY graphics (tests) the
 * panel's title font, whose asset path is hidden, resolves; the start (NATIVE graphics) stops there.
 */
public class LiveSettingsTest extends SparkTestBase {

    /** Live TV, group News, its first channel (News One: sources HD and SD) played with ENTER; BACK to full screen. */
    private void playNewsOne() {
        home();
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Steps down at most ten groups until News is focused, so a missing group fails at the
        // assertion below instead of looping forever.
        for (int i = 0; i < 10 && !"News".equals(rowText(R.id.group_name)); i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        // The pause lets the group's channel list load before RIGHT moves into it.
        settle(300);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("News One", rowText(R.id.channel_name));
        press(KeyEvent.KEYCODE_ENTER);
        assertTrue("News One plays", until(() -> String.valueOf(spark.currentUrl).endsWith("/live/101/hd.ts"), 5000));
        // Three BACKs leave the lists for the full-screen player.
        press(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK);
        assertTrue("full screen", Spark.playbackActive);
    }

    /** MENU on the full-screen live player: its settings button opens the panel. */
    private LiveSettingDialog openPanel() {
        press(KeyEvent.KEYCODE_MENU);
        settle(100);
        LiveSettingDialog panel = spark.settingsController.getSettings().getDialog();
        assertTrue("panel open", panel.getDialog().isShowing());
        return panel;
    }

    private static String rowText(int id) {
        // This is null when nothing has focus or the focused view lacks the id, which keeps the
        // loop in playNewsOne stepping.
        TextView text = focused() == null ? null : focused().findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    private static String focusedText() {
        View row = focused();
        // A non-text focus becomes its toString, so a failing assertion shows what held focus.
        return row instanceof TextView ? ((TextView) row).getText().toString() : String.valueOf(row);
    }

    @Test
    public void changesSourceDisplayModeSubtitleAndPosition() {
        playNewsOne();
        LiveSettingDialog panel = openPanel();
        assertEquals("Source", focusedText());
        press(KeyEvent.KEYCODE_ENTER);
        assertEquals("HD", focusedText());
        // Choosing SD switches the stream and closes the panel.
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER);
        assertTrue("SD plays", until(() -> spark.currentUrl.endsWith("/live/101/sd.ts"), 3000));
        assertFalse(panel.getDialog().isShowing());

        openPanel();
        // Display mode is two rows below Source.
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Display mode", focusedText());
        press(KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Full screen", focusedText());
        press(KeyEvent.KEYCODE_ENTER);
        // The Full screen mode maps to the fixed-width resize mode.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, spark.playerView.getResizeMode());

        // the stream's subtitle languages, then the position
        assertTrue("tracks", until(() -> !spark.menuState.liveSubtitleTracks.isEmpty(), 5000));
        openPanel();
        // The panel reopens on Display mode, so UP reaches the subtitle row between it and Source.
        press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_ENTER);
        assertEquals("en", focusedText());
        press(KeyEvent.KEYCODE_ENTER);
        settle(300);
        assertTrue(spark.menuState.liveSubtitleTracks.get(0).isSelected());
        // The choice is saved under the channel id, 101 for News One.
        assertEquals("en", ChannelStore.getInstance().subtitleLanguages.get("101"));
        openPanel();
        // The panel reopens on the subtitle row. Its page lists the language, then Off, then Top.
        press(KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Top", focusedText());
        press(KeyEvent.KEYCODE_ENTER);
        settle(300);
        // Top is position 0 and moves the subtitle view up, which is a negative translation.
        assertEquals(0, spark.menuState.subtitlePosition);
        assertTrue("subtitles lifted", spark.playerView.getSubtitleView().getTranslationY() < 0);
    }

    @Test
    public void marksTheChoicesTurnsSubtitlesOffAndStepsBack() {
        playNewsOne();
        assertTrue("tracks", until(() -> !spark.menuState.liveSubtitleTracks.isEmpty(), 5000));
        LiveSettingDialog panel = openPanel();
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Off", focusedText());
        press(KeyEvent.KEYCODE_ENTER);
        settle(300);
        // Off disables the whole text track type in the selector and is saved as "Off" for the
        // channel.
        assertTrue(spark.trackSelector.getParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        assertEquals("Off", ChannelStore.getInstance().subtitleLanguages.get("101"));

        // the source that plays is checked; BACK: from a page to the main list, from the main list out
        openPanel();
        // The panel reopens on the subtitle row, so UP and ENTER open the source page.
        press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_ENTER);
        VerticalGridView sources = panel.titleLayout.list;
        // Only the playing source, HD in the first row, is marked.
        assertTrue(sources.getChildAt(0).isSelected());
        assertFalse(sources.getChildAt(1).isSelected());
        press(KeyEvent.KEYCODE_BACK);
        // currentState tells which page shows; BACK from the source page refocuses its row,
        // Source.
        assertEquals(SettingsPage.MAIN, panel.currentState);
        assertEquals("Source", focusedText());
        press(KeyEvent.KEYCODE_BACK);
        assertFalse(panel.getDialog().isShowing());
    }
}
