/*
 * Lazily created singleton holding the live channel state. play records the channel, optionally
 * moves it to the front of a recents list capped at 20 and writes history. It then clamps the
 * source index, resets retries and hands the chosen source to playSource, which sets the player's
 * URL and starts playback. Favorites and recents are loaded from stored JSON once, when the
 * instance is created. isLastSource and reset tell the error fallback whether another source is
 * left to try.
 */
package channels;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.LogUtils;
import org.bitspark.android.utils.PlayerManager;

/**
 * The live channel being played and its sources: which one plays, the fallback to the next one (message 99),
 * the recent channels, and the per-channel source and subtitle choices of the live settings.
 */
public final class ChannelStore {
    private static ChannelStore instance;

    public final String favoritesKey = "store_favorites";
    public final String recentKey = "store_recents";
    /** favourite and recently played channel ids, saved on quit (message 9999) */
    public final ArrayList<Integer> favorites = new ArrayList<>();
    public final ArrayList<Integer> recents = new ArrayList<>();
    /** per channel id: the subtitle language and the source title chosen in the live settings */
    public final HashMap<String, String> subtitleLanguages = new HashMap<>();
    public final HashMap<String, String> selectedTitles = new HashMap<>();
    public boolean subtitleSelected;

    public ChannelBean currentChannel;
    public Integer channelId;
    public String channelName;
    public List<ChannelBean.SourcesBean> sources;
    public int sourceIndex;
    public String quality;
    /** the last play request's "add to recents" flag and play mode, kept for a source change */
    public boolean record;
    public String playMode;

    private ChannelStore() {
        // Both values are stored JSON arrays of ints; when nothing has been saved, the default
        // "[]" gives empty lists.
        favorites.addAll(JSON.parseArray(LogUtils.getValue(favoritesKey, "[]"), Integer.class));
        recents.addAll(JSON.parseArray(LogUtils.getValue(recentKey, "[]"), Integer.class));
    }

    /**
     * synchronized makes sure only one instance is created even when threads race; the instance's
     * own fields are not locked.
     */
    public static synchronized ChannelStore getInstance() {
        if (instance == null) {
            instance = new ChannelStore();
        }
        return instance;
    }

    /** Plays source {@code sourceIndex} of a live channel; {@code record} puts it first among the recents. */
    public void play(ChannelBean channel, boolean record, int sourceIndex, String playMode) {
        // The Spark is fetched from PlayerManager on each call, so play always drives the current
        // player instance.
        Spark spark = PlayerManager.instance.player.spark;
        currentChannel = channel;
        channelId = channel.getChid();
        channelName = channel.getName().getInit();
        sources = channel.getSources();
        this.record = record;
        this.playMode = playMode;
        if (record) {
            // channelId is an Integer, so this is remove(Object): it drops the id wherever it
            // sits, not the element at that index, and no duplicate remains.
            recents.remove(channelId);
            recents.add(0, channelId);
            // Trims from the end: with 20 ids already stored, adding a new one pushes the oldest
            // out, leaving 20.
            while (recents.size() > 20) {
                recents.remove(recents.size() - 1);
            }
            // History always gets the first source's title and address, even when another index is
            // played.
            ChannelBean.SourcesBean first = hasSources() ? sources.get(0) : null;
            spark.saveHistory();
            spark.addHistory(Constants.VIDEO_TYPE.BSLIVE, channelId, null, channelName,
                    first == null ? null : first.getSubTitle(), first == null ? null : first.getAddress());
        }
        // An out-of-range index falls back to 0; for example, with two sources, index 3 or -1
        // plays source 0.
        if (sourceIndex < 0 || sources == null || sourceIndex >= sources.size()) {
            sourceIndex = 0;
        }
        this.sourceIndex = sourceIndex;
        Spark.resetRetries(spark);
        // With no sources, the channel state is still updated but nothing plays.
        if (hasSources()) {
            playSource(channelId, channelName, sourceIndex, sources.get(sourceIndex).getSubTitle());
        }
    }

    /**
     * Hands source {@code index} of the current channel to the player (a P2P address starts the engine); its
     * title is the quality shown, else the one given.
     */
    public void playSource(Integer channelId, String channelName, int index, String quality) {
        // Precondition: sources is set and index lies within it; play ensures this by clamping
        // before it calls here.
        ChannelBean.SourcesBean source = sources.get(index);
        this.sourceIndex = index;
        // The source's own subtitle takes priority; the quality argument is used only when that
        // subtitle is null.
        this.quality = source.getSubTitle() != null ? source.getSubTitle() : quality;
        // Keyed by the channel id as a string, the same key that forgetSubtitleChoice uses for
        // subtitleLanguages.
        selectedTitles.put(String.valueOf(channelId), this.quality);
        Spark spark = PlayerManager.instance.player.spark;
        spark.videoType = Constants.VIDEO_TYPE.BSLIVE;
        // setUrl runs first and playUrl is then given spark.currentUrl, so what plays is whatever
        // setUrl stored.
        Spark.setUrl(spark, source.getAddress());
        Spark.playUrl(spark, spark.currentUrl);
    }

    public boolean hasSources() {
        return sources != null && !sources.isEmpty();
    }

    public boolean isLastSource() {
        // Also true when there are no sources; with two sources, index 1 is the last one because 1
        // >= 1.
        return sources == null || sourceIndex >= sources.size() - 1;
    }

    /** Forgets the channel: a later error (99) has no source to fall back to. */
    public void reset() {
        // Only the source state is cleared; currentChannel, record, playMode and the saved choices
        // are kept.
        channelId = null;
        channelName = null;
        sources = null;
        sourceIndex = 0;
        quality = null;
    }

    /** The live settings picked another source: forget the subtitle choice made for the old one. */
    public void forgetSubtitleChoice() {
        if (currentChannel != null) {
            subtitleLanguages.remove(String.valueOf(currentChannel.getChid()));
        }
    }
}
