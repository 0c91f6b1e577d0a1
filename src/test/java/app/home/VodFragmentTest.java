/*
 * Drives the VoD page of the running app with remote key presses and checks what it shows and
 * stores. Every test starts through vod(), which signs in, moves down to the VoD tab, waits for
 * the poster adapter to fill and steps right onto the first poster, so each key sequence
 * afterwards counts its moves from there. Rendered titles are read through texts(), a depth-first
 * walk of the view tree. Static state such as VodFragment.pageCache, VodFragment.searchMode and
 * the favourites in Spark.cache is read directly. Loads run in the background, so checks made
 * after a key poll with until() up to a timeout.
 */
package app.home;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.p2serv.android.ds.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.SparkTestBase;
import app.auth.HistoryCache;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import start.Launcher;

/** The VoD page from the start, with the remote's keys. */
public class VodFragmentTest extends SparkTestBase {

    @Test
    public void categoriesGroupsPostersAndTheNextPage() {
        VodFragment page = vod();
        // The side panel holds the category names; the group list holds the groups of the first
        // category; the grid holds that category's first page.
        assertEquals(Arrays.asList("Movies", "Series", "Adult", "Favourites"), texts(page.fullPanel, R.id.group_l1_name));
        assertEquals(Arrays.asList("Action", "Drama"), texts(page.groupList, R.id.group_name));
        assertEquals(Arrays.asList("Big River", "Night Chase", "Lost Signal", "Desert Run", "Iron Coast"), posters(page));
        press(KEYCODE_DPAD_DOWN); // below the last row of a full page: the next page (141)
        // Page two loads in the background, so the check polls up to 3 s for one of its posters.
        assertTrue(until(() -> posters(page).contains("Second Page"), 3000));
        // pageCache is static, so its counter shows the load just made: 2 is one page past the
        // first.
        assertEquals(2, VodFragment.pageCache.page);

        press(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT); // category row: Series
        assertTrue(until(() -> Arrays.asList("Case Files").equals(posters(page)), 3000));
        // Changing category replaces the groups as well as the posters.
        assertEquals(Arrays.asList("Crime"), texts(page.groupList, R.id.group_name));
    }

    @Test
    public void searchTypesWithTheOnScreenKeyboard() {
        VodFragment page = vod();
        // Two UPs and a LEFT from the first poster end on the search box.
        press(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_LEFT);
        assertEquals(R.id.vod_search_box, focused().getId());
        press(KEYCODE_ENTER);
        assertTrue(VodFragment.searchMode);
        press(KEYCODE_DPAD_RIGHT, KEYCODE_ENTER); // key "B"
        assertEquals("B", page.searchBox.getText().toString());
        // The query filters the grid: after "B", only Big River is left.
        assertTrue(until(() -> Arrays.asList("Big River").equals(posters(page)), 3000));
        // BACK leaves search mode, clears the query and keeps focus on the box.
        press(KEYCODE_BACK);
        assertFalse(VodFragment.searchMode);
        assertEquals(R.id.vod_search_box, focused().getId());
        assertEquals("", page.searchBox.getText().toString());
    }

    @Test
    public void detailShowsSeasonsAndRatingAndPlaysAnEpisode() {
        VodFragment page = vod();
        // The same path as to Series, then two DOWNs into its grid.
        press(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
        assertTrue(until(() -> Arrays.asList("Case Files").equals(posters(page)), 3000));
        press(KEYCODE_ENTER);
        assertTrue(until(() -> focused() != null && focused().getId() == R.id.vod_detail_play, 3000));
        View detail = page.detailView;
        assertEquals("Case Files", ((TextView) detail.findViewById(R.id.vod_detail_name)).getText().toString());
        RecyclerView stars = detail.findViewById(R.id.vod_detail_rating);
        // Each child of the rating list is one star, and a full star's image is activated.
        int full = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            full += stars.getChildAt(i).findViewById(R.id.imageView).isActivated() ? 1 : 0;
        }
        assertEquals("rating 4: four full stars", 4, full);
        assertEquals(Arrays.asList("S1", "S2"), texts(detail.findViewById(R.id.vod_detail_tabs), R.id.tab_text));
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN); // the tab of season 2, its first episode
        assertEquals("S2 E1", ((TextView) focused().findViewById(R.id.tv)).getText().toString());
        press(KEYCODE_ENTER);
        // The played URL names the item, then season 2 and episode 1.
        assertTrue(until(() -> String.valueOf(spark.currentUrl).endsWith("/vod/6001-2-1.mp4"), 3000));
    }

    /** The server refuses the stream of Night Chase: its episode does not play. */
    @Test
    public void refusedStreamDoesNotPlay() {
        VodFragment page = vod();
        // RIGHT reaches Night Chase and ENTER opens it; the server's answer is cached by item id.
        press(KEYCODE_DPAD_RIGHT, KEYCODE_ENTER);
        assertTrue(until(() -> page.allowedCache.containsKey("5002"), 3000));
        // The refusal clears canPlay before any play key is pressed, so the later ENTER is blocked
        // with a toast and no URL is set.
        assertFalse(page.menuState.canPlay);
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_ENTER);
        assertEquals("This item may not be played now", ShadowToast.getTextOfLatestToast());
        assertNull(spark.currentUrl);
    }

    @Test
    public void longPressAddsAndRemovesFavouritesButNoAdultItem() {
        VodFragment page = vod();
        // The second argument makes this a long press on the focused poster.
        Launcher.press(KEYCODE_ENTER, true);
        // The wait lets the toast and the disk write finish.
        settle(300);
        assertEquals("Big River added to Favourites", ShadowToast.getTextOfLatestToast());
        // stored() reads the disk cache, so the favourite was saved, not only shown.
        assertEquals(Arrays.asList(5001), stored());

        press(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_RIGHT); // Adult
        assertTrue(until(() -> Arrays.asList("After Dark").equals(posters(page)), 3000));
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
        // A long press on the Adult item must leave the stored list unchanged.
        Launcher.press(KEYCODE_ENTER, true);
        settle(300);
        assertEquals("level 18 is never a favourite", Arrays.asList(5001), stored());

        press(KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_RIGHT); // Favourites
        assertTrue(until(() -> Arrays.asList("Big River").equals(posters(page)), 3000));
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
        Launcher.press(KEYCODE_ENTER, true);
        settle(300);
        assertEquals("Big River removed from Favourites", ShadowToast.getTextOfLatestToast());
        // Removing the only favourite leaves an empty list.
        assertEquals(new ArrayList<Integer>(), stored());
        assertTrue("the emptied list gives the focus to the tab (108)", until(() -> focused().getId() == R.id.rb_vod, 2000));
    }

    /** Signs in and goes from the VoD tab to the first poster. */
    private VodFragment vod() {
        home();
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
        assertEquals(R.id.rb_vod, focused().getId());
        VodFragment page = spark.vodFragment;
        // The adapter fills asynchronously. Waiting up to 5 s for items keeps the RIGHT below from
        // landing on an empty grid.
        assertTrue("posters", until(() -> page.channelAdapter != null && page.channelAdapter.getItemCount() > 0, 5000));
        press(KEYCODE_DPAD_RIGHT);
        assertEquals(R.id.vod_grid, focused().getId());
        return page;
    }

    /** The favourites kept in the disk cache (Spark.cache, HistoryCache.KEY_CHANNEL). */
    private static List<Integer> stored() {
        List<Integer> ids = new ArrayList<>();
        // The cached value is cast to an Iterable of ChannelBean; if the entry is missing, the
        // loop throws and the test fails.
        for (Object channel : (Iterable<?>) Spark.cache.get(HistoryCache.KEY_CHANNEL)) {
            ids.add(((ChannelBean) channel).getChid());
        }
        return ids;
    }

    private static List<String> posters(VodFragment page) {
        // Only posters laid out in the grid count, in layout order.
        return texts(page.gridView, R.id.channel_name);
    }

    /** The texts of the views with this id under a view, in layout order. */
    private static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        // A view with the id that is not a TextView is not collected, but its children are still
        // searched.
        if (view.getId() == id && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // The instanceof test in the loop condition stops at leaves. A parent comes before its
        // children, and siblings keep their order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return texts;
    }
}
