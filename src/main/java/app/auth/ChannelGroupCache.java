/*
 * Keeps the VoD catalogue in static fields shared across the app. groups is the raw server list;
 * refresh() turns it into groupsL1 (categories by id) and channelGroups (groups by id).
 * buildGroups() then fills the favourites group and the favourite id set from the history cache.
 * addSearchable() collects loaded items into group -20 without repeats, and findTag() reads
 * straight from the raw list. groups must be set before refresh() runs.
 */
package app.auth;

import android.util.SparseArray;

import com.p2serv.android.ds.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.bitspark.android.SpkApplication;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.beans.GroupBeanModel;
import org.bitspark.android.beans.GroupL1;

/**
 * The VoD categories (ResponseCallback type 2): level-1 categories, each with its groups (GroupBeanModel.items,
 * Group.type holding the group id), whose items load page by page from the group's url. The app adds the
 * favourites group -5 (kept in HistoryCache.channelHistory, in a category of its own after the server's) and the
 * search group -20 (every item known).
 */
public final class ChannelGroupCache {
    public static final String TAG = "ChannelGroupCache";
    /** key of the level-1 category that holds the favourites, after the server's categories */
    public static final int FAVORITES_CATEGORY = Integer.MAX_VALUE;
    /**
     * The raw server answer, a list of GroupBeanModel, cast by refresh() and findTag().
     */
    public static volatile List groups;
    public static volatile SparseArray<GroupL1> groupsL1;
    public static volatile HashMap<Integer, Group> channelGroups = new HashMap<>();
    /**
     * Chids of the favourites, converted to strings, rebuilt by buildGroups().
     */
    public static volatile HashSet<String> channelIds;

    /** Builds the categories and groups from {@link #groups}. */
    public static void refresh() {
        // The new maps are built aside and assigned only at the end. Readers of the volatile
        // fields therefore see either the old map or the finished new one, never a half-filled
        // map.
        SparseArray<GroupL1> categories = new SparseArray<>();
        HashMap<Integer, Group> byId = new HashMap<>();
        // The existing search group is carried over, so items that are already searchable survive
        // a refresh.
        Group search = channelGroups.get(-20);
        byId.put(-20, search != null ? search : newGroup(R.string.search, -20));
        for (GroupBeanModel model : (List<GroupBeanModel>) groups) {
            GroupL1 category = new GroupL1();
            category.name = model.name;
            category.groups = new ArrayList<>();
            for (GroupBeanModel.ItemsBean item : model.items) {
                Group group = new Group();
                group.name = item.name;
                group.type = item.id;
                group.restrictedAccess = item.restrictedAccess;
                group.url = item.url;
                group.channels = new ArrayList<>();
                category.groups.add(group);
                // With a repeated item id, both groups stay in their categories, but byId keeps
                // only the later one.
                byId.put(item.id, group);
            }
            categories.put(model.id, category);
        }
        Group favorites = newGroup(R.string.Favorites_vod, -5);
        byId.put(-5, favorites);
        GroupL1 favoritesCategory = new GroupL1();
        favoritesCategory.name = favorites.name;
        favoritesCategory.groups = new ArrayList<>();
        favoritesCategory.groups.add(favorites);
        // SparseArray keeps its keys in ascending order, which is how the MAX_VALUE key ends up
        // last.
        categories.put(FAVORITES_CATEGORY, favoritesCategory);
        channelGroups = byId;
        groupsL1 = categories;
        // buildGroups() must run after the swap because it looks up group -5 in the new
        // channelGroups.
        buildGroups();
    }

    static Group newGroup(int name, int type) {
        Group group = new Group();
        group.name = SpkApplication.instance.getString(name);
        group.type = type;
        group.channels = new ArrayList<>();
        return group;
    }

    /** The favourites from HistoryCache.channelHistory: their ids, group -5, and searchable in group -20. */
    public static void buildGroups() {
        HashSet<String> ids = new HashSet<>();
        // Without a history cache, the favourites are empty, giving an empty id set and an empty
        // group -5.
        List<ChannelBean> favorites = Spark.historyCache == null ? new ArrayList<ChannelBean>() : Spark.historyCache.getHistory();
        for (ChannelBean channel : favorites) {
            // Ids are stored as the chid converted to a string, so lookups in channelIds must
            // convert the same way.
            ids.add("" + channel.getChid());
        }
        channelIds = ids;
        Group group = channelGroups.get(-5);
        if (group != null) {
            // Group -5 gets its own list copied from the favourites, not the list the history
            // cache returned.
            group.channels = new ArrayList<>(favorites);
        }
        addSearchable(favorites);
    }

    /** Adds loaded items to the search group -20, each once. */
    public static void addSearchable(List<ChannelBean> items) {
        // The group is created on demand, so items loaded before the first refresh() still have a
        // search group to go into.
        Group search = channelGroups.get(-20);
        if (search == null) {
            search = newGroup(R.string.search, -20);
            channelGroups.put(-20, search);
        }
        for (ChannelBean item : items) {
            boolean known = false;
            for (ChannelBean channel : search.channels) {
                // An item is known when any search entry has the same chid. Example: adding [A, A]
                // to an empty group adds the first A, then finds it and skips the second.
                known |= channel.getChid() == item.getChid();
            }
            if (!known) {
                search.channels.add(item);
            }
        }
    }

    /** The VoD group with this id as a tag (id, name, restricted), or null. */
    public static ChannelBean.TagsBean findTag(int id) {
        // Null until the server's groups arrive.
        if (groups == null) {
            return null;
        }
        for (GroupBeanModel model : (List<GroupBeanModel>) groups) {
            for (GroupBeanModel.ItemsBean item : model.items) {
                if (item.id == id) {
                    // The tag is built from the raw list, so it describes the first item with this
                    // id even when byId holds a later one.
                    ChannelBean.TagsBean tag = new ChannelBean.TagsBean();
                    tag.id = item.id;
                    tag.name = new ChannelBean.NameBean();
                    tag.name.init = item.name;
                    tag.restrictedAccess = item.restrictedAccess;
                    return tag;
                }
            }
        }
        return null;
    }
}
