/*
 * Checks how the server's channel list is sorted into groups. Built-in groups have negative ids
 * such as -3 and -4, and each tag id gets its own group, with the restricted tag flagged. A second
 * test signs in again with the channel request answered by 503 and checks that ChannelGroups is
 * rebuilt from the copy written during the earlier sign-in. Both tests read ChannelGroups' static
 * maps directly, so the second clears them first to act like a fresh process.
 */
package app.auth;

import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.p2serv.android.ds.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.SparkTestBase;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.junit.Test;

/** The channel list, its groups and its 14-day copy. */
public class ChannelGroupsTest extends SparkTestBase {

    @Test
    public void channelListGivesFavouritesPlaybackAllAndTagGroups() {
        home();
        press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT);
        // Group labels are read from the grid's child views in screen order. This pins the order
        // as well as the set: built-in groups first, then the tag groups.
        assertEquals(Arrays.asList("Favourites", "Playback", "All A-Z", "News", "Sports", "Movies", "Kids", "Adult"),
                groupNames());
        // the 18+ channel only in its restricted tag group, no group for a type-104 tag, catch-up channels in Playback
        assertEquals(Arrays.asList("News One", "Sports Two", "Cinema Three", "Kids Four", "News One Plus"), names(-3));
        assertEquals(Arrays.asList("Late Night"), names(99));
        assertTrue(ChannelGroups.groupsById.get(99).restrictedAccess);
        // names(id) would throw a NullPointerException on a missing id, so absence is checked with
        // containsKey instead.
        assertFalse(ChannelGroups.groupsById.containsKey(104));
        assertEquals(Arrays.asList("Kids Four"), names(40));
        assertEquals(Arrays.asList("News One", "Cinema Three"), names(-4));
    }

    @Test
    public void serverDownUsesTheFourteenDayCopy() throws Exception {
        home();
        // Without this wait the activity could be destroyed before the copy is complete, and the
        // second start would have nothing to fall back to.
        settle(1000); // the copy is written by its own thread
        controller.pause().stop().destroy();
        ChannelGroups.channelList = null; // a new process
        ChannelGroups.groupsById = null;
        // OkGo keeps its client in a private field, so reflection swaps in a copy carrying an
        // interceptor. The original is put back in finally so that later tests reach the real
        // backend.
        Field field = OkGo.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // Only a request whose encoded path equals SettingKeys.channels gets a built 503 with an
        // empty body. Every other request, the login included, proceeds unchanged.
        field.set(OkGo.getInstance(), client.newBuilder().addInterceptor(chain ->
                !chain.request().url().encodedPath().equals(SettingKeys.channels) ? chain.proceed(chain.request())
                        : new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(503)
                        .message("down").body(ResponseBody.create(null, "")).build()).build());
        try {
            start(); // signs in with the saved account
            // Waits up to 15 s for groupsById to be non-null and non-empty. With the list request
            // failing, only the stored copy can fill it.
            assertTrue(until(() -> ChannelGroups.groupsById != null && !ChannelGroups.groupsById.isEmpty(), 15000));
            assertEquals(Arrays.asList("Late Night"), names(99));
            settle(1000);
            press(KEYCODE_DPAD_DOWN, KEYCODE_DPAD_RIGHT);
            // This uses contains rather than the full list because it only checks that the
            // restricted tag group survived the fallback.
            assertTrue(groupNames().contains("Adult"));
        } finally {
            field.set(OkGo.getInstance(), client);
        }
    }

    private List<String> groupNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spark.liveFragment.groupGrid.getChildCount(); i++) {
            TextView name = spark.liveFragment.groupGrid.getChildAt(i).findViewById(R.id.group_name);
            names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * Looks the group up in ChannelGroups.groupsById and collects each channel's
     * getName().getInit() in the group's own order.
     */
    private static List<String> names(int groupId) {
        List<String> names = new ArrayList<>();
        Group group = ChannelGroups.groupsById.get(groupId);
        for (ChannelBean channel : group.channels) {
            names.add(channel.getName().getInit());
        }
        return names;
    }
}
