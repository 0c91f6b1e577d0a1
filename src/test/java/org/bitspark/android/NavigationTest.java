/*
 * Walks the side menu's tab bar with the remote's keys. After each key, assertTab checks the
 * focused tab, that it is checked and which pager page shows. assertTab compares resource entry
 * names rather than raw ids, so a mismatch reads as tab names. Tab order and page numbers differ:
 * the home tab shows page 6 and no visible tab shows page 2.
 */
package org.bitspark.android;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import app.SparkTestBase;
import com.p2serv.android.ds.R;
import org.junit.Test;

/** The tab bar of the side menu, its pages and the remote's keys. */
public class NavigationTest extends SparkTestBase {

    @Test
    public void remoteKeysMoveBetweenEveryTabAndItsPage() {
        home();
        assertTab(R.id.rb_home, 6);
        // down the tab bar; the history tab is hidden (message 15, PlayerConfig.hideHistoryTab)
        int[][] tabs = {{R.id.rb_menu, 0}, {R.id.rb_vod, 1}, {R.id.rb_user, 3}, {R.id.rb_apps, 4}, {R.id.rb_setting, 5}};
        for (int[] tab : tabs) {
            press(KEYCODE_DPAD_DOWN);
            assertTab(tab[0], tab[1]);
        }
        // RIGHT from the settings tab enters its page at the password field, and LEFT returns to
        // the tab.
        press(KEYCODE_DPAD_RIGHT);
        assertEquals(R.id.settings_password, focused().getId());
        press(KEYCODE_DPAD_LEFT);
        assertTab(R.id.rb_setting, 5);
        // Three UPs from settings pass apps and user to reach VoD.
        press(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP);
        assertTab(R.id.rb_vod, 1);
        press(KEYCODE_DPAD_RIGHT);
        assertTrue("into the VoD page", spark.isInPage(focused()));
        // BACK inside a page returns focus to the page's tab.
        press(KEYCODE_BACK);
        assertTab(R.id.rb_vod, 1);
        press(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP);
        assertTab(R.id.rb_home, 6);
        // The test counts as passed only when the NullPointerException's trace runs through both
        // showQuitDialog and the dialog's builder.
        try {
            press(KEYCODE_BACK);
            fail("BACK on a tab with nothing playing opens the quit dialog");
        } catch (NullPointerException e) {
            String trace = Log.getStackTraceString(e);
            assertTrue(trace, trace.contains("LogUtils.showQuitDialog") && trace.contains("NormalDialogBuilder.create"));
        }
    }

    /** BACK: from the menus to the stream playing in the small window (100), and from the full screen back (101). */
    @Test
    public void backTakesThePlayingChannelFullScreenAndBack() {
        home();
        // This path plays a channel from the menu tab's lists while the menus stay shown.
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_ENTER);
        assertTrue("plays in the small window", until(() -> spark.currentUrl != null && Spark.menusShown, 3000));
        // Two BACKs return from the lists to the tab.
        press(KEYCODE_BACK, KEYCODE_BACK);
        assertTab(R.id.rb_menu, 0);
        // With a stream playing, BACK on a tab goes full screen instead of opening the quit
        // dialog.
        press(KEYCODE_BACK);
        assertTrue(Spark.playbackActive);
        assertEquals(R.id.player_container, focused().getId());
        // BACK from full screen returns to the tab that had focus.
        press(KEYCODE_BACK);
        assertFalse(Spark.playbackActive);
        assertTab(R.id.rb_menu, 0);
    }

    private void assertTab(int id, int page) {
        View tab = focused();
        assertEquals(spark.getResources().getResourceEntryName(id), spark.getResources().getResourceEntryName(tab.getId()));
        assertTrue(((RadioButton) tab).isChecked());
        assertEquals(page, spark.viewPager.getCurrentItem());
    }
}
