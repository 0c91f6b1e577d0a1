/*
 * Works the Live TV page with remote keys: picking a group and channel, switching by number keys,
 * and unlocking the Adult group and its channel number with the lock code. It also adds a
 * favourite by long press and searches. The @Before hook resets Spark.restrictionUnlocked, a
 * static field, so that one test's unlock cannot carry into the next. A channel is identified by
 * the end of spark.currentUrl, "/live/<id>/hd.ts", and a row by the text of its focused view.
 */
package app.home;

import static android.view.KeyEvent.KEYCODE_0;
import static android.view.KeyEvent.KEYCODE_3;
import static android.view.KeyEvent.KEYCODE_9;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.p2serv.android.ds.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.SparkTestBase;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.Launcher;

/** The Live TV page from the start, with the remote's keys. */
public class LiveTvFragmentTest extends SparkTestBase {

    @Before
    public void locked() {
        Spark.restrictionUnlocked = false; // as in a new process
    }

    @Test
    public void pickGroupAndChannelPlaysItAndNumberKeysSwitch() {
        groups();
        press(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_RIGHT); // to the side menu and back
        toGroup("News");
        press(KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN);
        // The focused row carries its ChannelBean as its view tag. Emptying that bean's sources in
        // place leaves ENTER nothing to play, and the list is restored right after so the next
        // ENTER works.
        ChannelBean bare = (ChannelBean) focused().getTag(); // as if the server listed it without sources
        List<ChannelBean.SourcesBean> sources = bare.sources;
        bare.sources = new ArrayList<>();
        press(KEYCODE_ENTER);
        // currentUrl is still null, so nothing was playing before this either.
        assertEquals("not played", null, spark.currentUrl);
        bare.sources = sources;
        press(KEYCODE_DPAD_UP);
        assertEquals("News One", rowText(R.id.channel_name));
        press(KEYCODE_ENTER);
        assertTrue(until(() -> String.valueOf(spark.currentUrl).endsWith("/live/101/hd.ts"), 3000));
        // A single digit key switches to channel 103.
        press(KEYCODE_3);
        assertTrue(until(() -> spark.currentUrl.endsWith("/live/103/hd.ts"), 4000));
    }

    @Test
    public void restrictedGroupAsksPasswordUnlocksAndLocksAgain() {
        groups();
        toGroup("Adult");
        LiveTvFragment live = spark.liveFragment;
        assertEquals("locked: no channels", View.GONE, live.channelGrid.getVisibility());
        press(KEYCODE_ENTER);
        password("1234");
        // A wrong code raises a toast and leaves the channel grid hidden.
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(Spark.restrictionUnlocked);
        assertEquals(View.GONE, live.channelGrid.getVisibility());
        press(KEYCODE_ENTER);
        password(""); // the default password (PlayerConfig.defaultLockPassword)
        assertTrue(Spark.restrictionUnlocked);
        press(KEYCODE_DPAD_RIGHT);
        assertEquals("Late Night", rowText(R.id.channel_name));
        press(KEYCODE_ENTER);
        assertTrue(until(() -> String.valueOf(spark.currentUrl).endsWith("/live/900/hd.ts"), 3000));
        // LEFT returns to the groups and UP moves to Kids, leaving Adult. The relock can lag
        // behind the key, so it is polled.
        press(KEYCODE_DPAD_LEFT, KEYCODE_DPAD_UP);
        assertEquals("Kids", rowText(R.id.group_name));
        assertTrue("locked again on leaving", until(() -> !Spark.restrictionUnlocked, 2000));
    }

    @Test
    public void adultChannelNumberAsksPasswordFirst() {
        groups();
        // 9 then 0 dials channel 900, the Late Night channel in Adult, which must raise the lock
        // dialog instead of playing.
        press(KEYCODE_9, KEYCODE_0);
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 4000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(300);
        assertFalse(String.valueOf(spark.currentUrl).endsWith("/live/900/hd.ts"));
        press(KEYCODE_9, KEYCODE_0);
        assertTrue(until(() -> ShadowDialog.getLatestDialog().isShowing(), 4000));
        password("");
        assertTrue(until(() -> String.valueOf(spark.currentUrl).endsWith("/live/900/hd.ts"), 3000));
    }

    /** A long press adds a favourite; ChannelGroups reads favourites from another file than LogUtils writes. */
    @Test
    public void longPressAddsFavouriteAndStoresIt() {
        groups();
        toGroup("Movies");
        press(KEYCODE_DPAD_RIGHT);
        assertEquals("Cinema Three", rowText(R.id.channel_name));
        // The true flag sends a long press of ENTER.
        Launcher.press(KEYCODE_ENTER, true);
        settle(300);
        assertEquals("Cinema Three added to Favourites", ShadowToast.getTextOfLatestToast());
        // The favourite is stored in the "spark" preferences as a string set equal to {"103"}, the
        // channel's id.
        assertTrue(spark.getSharedPreferences("spark", 0).getAll().containsValue(Collections.singleton("103")));
    }

    @Test
    public void searchShowsMatchingChannelsButNoLockedOnes() {
        groups();
        press(KEYCODE_DPAD_UP);
        assertEquals(R.id.group_ch_search, focused().getId());
        ((EditText) focused()).setText("NEWS");
        settle(300);
        // "NEWS" finds both News channels, so the match ignores case, and they are listed in
        // channel order.
        assertEquals(Arrays.asList("News One", "News One Plus"), channelNames());
        ((EditText) focused()).setText("late"); // Late Night: level 18, in the locked Adult group
        settle(300);
        // "late" matches only a channel in the locked Adult group, so the grid is hidden instead
        // of showing that row.
        assertEquals(View.GONE, spark.liveFragment.channelGrid.getVisibility());
    }

    /** Sign in, then from the Live TV tab to the first group. */
    private void groups() {
        home();
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT);
        // Favourites is the first group, so this confirms focus has entered the group list at its
        // top.
        assertEquals("Favourites", rowText(R.id.group_name));
    }

    private void toGroup(String name) {
        // Capped at ten presses so that a missing group ends the loop and fails at the caller's
        // next assert.
        for (int i = 0; i < 10 && !name.equals(rowText(R.id.group_name)); i++) {
            press(KEYCODE_DPAD_DOWN);
        }
        // The pause lets the channel grid follow the newly focused group before the next key.
        settle(300);
    }

    private List<String> channelNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spark.liveFragment.channelGrid.getChildCount(); i++) {
            TextView name = spark.liveFragment.channelGrid.getChildAt(i).findViewById(R.id.channel_name);
            names.add(name.getText().toString());
        }
        return names;
    }

    /** Types the password into the lock dialog and presses its OK button. */
    private static void password(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) focused()).setText(text);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(300);
    }

    /** A text of the focused row. */
    private static String rowText(int id) {
        // Returns null when nothing has focus or the row has no view with that id, so callers can
        // compare with equals without a guard.
        TextView text = focused() == null ? null : focused().findViewById(id);
        return text == null ? null : text.getText().toString();
    }
}
