/*
 * Builds lookup maps and channel groups from the static channelList, which must be filled before
 * rebuildGroups is called. Each call replaces channelsById, channelsBySid and groupsById with new
 * maps and reloads favoriteIds from SharedPreferences, so code holding an old map keeps seeing the
 * old data. The fixed groups -5, -3 and, when playbackGroupEnabled, -4 are created first. Each tag
 * on a channel then either joins an existing group or creates one keyed by the tag id, with level
 * and tag-type filters deciding which channels each group gets.
 */
package app.auth;

import android.content.SharedPreferences;

import com.p2serv.android.ds.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.playback.PlayerConfig;
import strings.StringDecoder;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.LogUtils;

public final class ChannelGroups {
    public static final String LOG_TAG = StringDecoder.decode("", "");
    public static volatile List<ChannelBean> channelList;
    /**
     * Keyed by chid; when a chid repeats, the channel that comes later in channelList wins.
     */
    public static volatile HashMap<Integer, ChannelBean> channelsById;
    /**
     * Holds only channels whose sid is greater than 0; when a sid repeats, the later channel wins.
     */
    public static volatile HashMap<Integer, ChannelBean> channelsBySid;
    public static volatile HashMap<Integer, Group> groupsById;
    /**
     * Channel ids stored as strings and matched against the decimal text of getChid().
     */
    public static volatile HashSet<String> favoriteIds;

    public static void rebuildGroups() {
        final SharedPreferences sharedPreferences = SpkApplication.instance.getApplicationContext().getSharedPreferences(StringDecoder.decode("", ""), 0);
        final String favoritesKey = StringDecoder.decode("", "");
        final HashSet<String> set = new HashSet<String>();
        final boolean debug = LogUtils.logEnabled;
        // Copies the stored set into a new HashSet that this class can change; when the key is
        // missing, the empty default is copied.
        favoriteIds = new HashSet<String>(sharedPreferences.getStringSet(favoritesKey, set));
        Log.i(ChannelGroups.LOG_TAG, StringDecoder.decode("", "") + ChannelGroups.favoriteIds.toString());
        ChannelGroups.channelsById = new HashMap<Integer, ChannelBean>();
        ChannelGroups.groupsById = new HashMap<Integer, Group>();
        ChannelGroups.channelsBySid = new HashMap<Integer, ChannelBean>();
        // The maps are reset before this check, so a null or empty list leaves all three maps
        // empty, with no fixed groups.
        if (ChannelGroups.channelList == null || ChannelGroups.channelList.size() == 0) {
            Log.i(ChannelGroups.LOG_TAG, StringDecoder.decode("", ""));
            return;
        }
        final Group group = new Group();
        group.name = SpkApplication.instance.getApplicationContext().getString(R.string.Favorites_live);
        group.type = -5;
        group.channels = new ArrayList<ChannelBean>();
        ChannelGroups.groupsById.put(-5, group);
        if (PlayerConfig.playbackGroupEnabled) {
            final Group playbackGroup = new Group();
            playbackGroup.name = SpkApplication.instance.getApplicationContext().getString(R.string.Playback);
            playbackGroup.type = -4;
            playbackGroup.channels = new ArrayList<ChannelBean>();
            ChannelGroups.groupsById.put(-4, playbackGroup);
        }
        final Group allGroup = new Group();
        allGroup.name = SpkApplication.instance.getApplicationContext().getString(R.string.All_A_Z);
        allGroup.type = -3;
        allGroup.channels = new ArrayList<ChannelBean>();
        ChannelGroups.groupsById.put(-3, allGroup);
        for (final ChannelBean channelBean : ChannelGroups.channelList) {
            final List<ChannelBean.TagsBean> tags = channelBean.getTags();
            ChannelGroups.channelsById.put(channelBean.getChid(), channelBean);
            if (channelBean.getSid() > 0) {
                ChannelGroups.channelsBySid.put(channelBean.getSid(), channelBean);
            }
            for (final ChannelBean.TagsBean tagsBean : tags) {
                // A tag whose group exists gets only channels that pass two filters: a level-18
                // channel stays out of groups not marked restrictedAccess, and type-104 tags are
                // skipped when showTitle is set.
                if (ChannelGroups.groupsById.get(tagsBean.getId()) != null) {
                    if (!ChannelGroups.groupsById.get(tagsBean.getId()).restrictedAccess && channelBean.getLevel() == 18) {
                        continue;
                    }
                    if (PlayerConfig.showTitle && tagsBean.getType() == 104) {
                        continue;
                    }
                    ChannelGroups.groupsById.get(tagsBean.getId()).channels.add(channelBean);
                }
                else {
                    // The group is stored only after both filters pass, so if the first channel
                    // with a tag is filtered out, the next channel with that tag builds the group
                    // again and reads restrictedAccess again.
                    final Group tagGroup = new Group();
                    tagGroup.name = tagsBean.getName().getInit();
                    tagGroup.restrictedAccess = tagsBean.isRestrictedAccess();
                    if (!tagGroup.restrictedAccess && channelBean.getLevel() == 18) {
                        continue;
                    }
                    if (PlayerConfig.showTitle && tagsBean.getType() == 104) {
                        continue;
                    }
                    tagGroup.type = tagsBean.getType();
                    (tagGroup.channels = new ArrayList<ChannelBean>()).add(channelBean);
                    ChannelGroups.groupsById.put(tagsBean.getId(), tagGroup);
                }
            }
            // The indexOf check keeps a channel that appears twice in channelList from being
            // listed twice in group -5.
            if (ChannelGroups.favoriteIds.contains("" + channelBean.getChid()) && ChannelGroups.groupsById.get(-5).channels.indexOf(channelBean) < 0) {
                ChannelGroups.groupsById.get(-5).channels.add(channelBean);
            }
            // Only channels below level 18 reach -3, and -4 also needs isHasPlayBack and
            // playbackGroupEnabled; each continue just ends this channel's iteration.
            if (channelBean.getLevel() < 18) {
                ChannelGroups.groupsById.get(-3).channels.add(channelBean);
                if (!channelBean.isHasPlayBack()) {
                    continue;
                }
                if (!PlayerConfig.playbackGroupEnabled) {
                    continue;
                }
                ChannelGroups.groupsById.get(-4).channels.add(channelBean);
            }
        }
        // Unless keepEmptyFavourites is set, group -5 is dropped when no channel matched a stored
        // favourite id.
        if (!PlayerConfig.keepEmptyFavourites) {
            if (ChannelGroups.groupsById.get(-5) != null) {
                if (ChannelGroups.groupsById.get(-5).channels != null) {
                    if (ChannelGroups.groupsById.get(-5).channels.size() == 0) {
                        ChannelGroups.groupsById.remove(-5);
                    }
                }
            }
        }
        Log.i(ChannelGroups.LOG_TAG, StringDecoder.decode("", "") + ChannelGroups.groupsById.size());
    }
}
