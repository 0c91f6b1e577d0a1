/*
 * Drives the home banner of server events with the remote. LEFT and RIGHT move between events and
 * keep the title in step, and LEFT past the first event returns focus to the home tab. ENTER opens
 * what an event points at: a live group, a VoD group, or a channel's detail view shown on the home
 * page itself. banner(), toBanner() and toEvent() bring focus back to the banner between steps, so
 * every ENTER starts from the same place.
 */
package app.home;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.p2serv.android.ds.R;

import app.SparkTestBase;
import org.junit.Test;

/** The home banner with the server's events, from the start, with the remote's keys. */
public class HomeFragmentTest extends SparkTestBase {

    @Test
    public void bannerShowsTheEventsAndMovesWithLeftAndRight() {
        HomeFragment page = banner();
        assertEquals("demo", text(page, R.id.home_username));
        // Steps back to pager item 1. Item 2 shows indicator position 1, so item 1 is the first
        // event, and a LEFT from there leaves the banner.
        while (page.banner.getCurrentItem() > 1) {
            press(KEYCODE_DPAD_LEFT);
        }
        String title = page.currentEvent.title;
        press(KEYCODE_DPAD_RIGHT);
        assertEquals(2, page.banner.getCurrentItem());
        assertNotEquals(title, page.currentEvent.title);
        // The title view follows the page change, so it is polled for up to 2 s instead of read at
        // once.
        assertTrue(until(() -> page.currentEvent.title.equals(text(page, R.id.home_banner_title)), 2000));
        // The pager index runs one ahead of the indicator: item 2 is indicator position 1.
        assertEquals(1, page.banner.getIndicatorConfig().getCurrentPosition());
        press(KEYCODE_DPAD_LEFT);
        assertEquals(title, text(page, R.id.home_banner_title));
        press(KEYCODE_DPAD_LEFT); // left of the first event: to the tabs
        assertEquals(R.id.rb_home, focused().getId());
    }

    @Test
    public void enterOnAnEventOpensItsLiveGroupVodCategoryOrItem() {
        HomeFragment page = banner();
        // The event's tag is the group id the live page must select, with the pager on page 0.
        toEvent(page, "All sports"); // tag 20: a live group (130)
        press(KEYCODE_ENTER);
        assertTrue(until(() -> spark.viewPager.getCurrentItem() == 0 && spark.liveFragment.selectedGroupId == 20, 3000));

        toBanner();
        toEvent(page, "New series: Case Files"); // tag 21: a VoD group (131)
        press(KEYCODE_ENTER);
        // VoD is pager page 1, and its current group must become the tag's id, 21.
        assertTrue(until(() -> spark.viewPager.getCurrentItem() == 1 && spark.vodFragment.currentGroupId == 21, 3000));
        assertTrue(until(() -> spark.vodFragment.channelAdapter.getItemCount() == 1, 3000));

        toBanner();
        // For a channel event the page asks the server for the item first, so the detail name is
        // awaited before it is read.
        toEvent(page, "News One live"); // channel 101: asks the server (EventCallback 1), shows the item
        press(KEYCODE_ENTER);
        assertTrue(until(() -> page.vodDetailContainer.findViewById(R.id.vod_detail_name) != null, 3000));
        assertEquals("News One", text(page, R.id.vod_detail_name));
        assertEquals(R.id.vod_detail_play, focused().getId());
        // BACK hides the detail container and hands focus back to the banner rather than leaving
        // the page.
        press(KEYCODE_BACK);
        assertEquals(View.GONE, page.vodDetailContainer.getVisibility());
        assertEquals(R.id.banner, focused().getId());
    }

    /** Signs in and focuses the banner once the events have loaded; its autoplay is stopped. */
    private HomeFragment banner() {
        home();
        HomeFragment page = spark.homeFragment;
        // Autoplay would move the banner during key presses. Stopping it once the four events have
        // loaded means every index change comes from a key.
        assertTrue("events loaded", until(() -> page.banner.getRealCount() == 4, 10000));
        page.banner.stop();
        press(KEYCODE_DPAD_RIGHT);
        assertEquals(R.id.banner, focused().getId());
        return page;
    }

    /** Back from a page to its tab, up to the home tab, right to the banner. */
    private static void toBanner() {
        // Focus away from the tabs means a page is open, so BACK first returns to its tab.
        if (!(focused() instanceof RadioButton)) {
            press(KEYCODE_BACK);
        }
        // At most three presses up reach the home tab from any tab this test opens.
        for (int i = 0; i < 3 && focused().getId() != R.id.rb_home; i++) {
            press(KEYCODE_DPAD_UP);
        }
        press(KEYCODE_DPAD_RIGHT);
        assertEquals(R.id.banner, focused().getId());
    }

    /** Moves the banner to the event with this title: right, else left. */
    private static void toEvent(HomeFragment page, String title) {
        // Tries up to four RIGHT presses, then up to four LEFT. An unknown title fails the final
        // assert instead of looping.
        for (int i = 0; i < 4 && !title.equals(page.currentEvent.title); i++) {
            press(KEYCODE_DPAD_RIGHT);
        }
        for (int i = 0; i < 4 && !title.equals(page.currentEvent.title); i++) {
            press(KEYCODE_DPAD_LEFT);
        }
        assertEquals(title, page.currentEvent.title);
    }

    private static String text(HomeFragment page, int id) {
        return ((TextView) page.rootView.findViewById(id)).getText().toString();
    }
}
