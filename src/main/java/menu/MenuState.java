/*
 * Keeps the activity's UI state in a ViewModel so that it outlives activity recreation. LiveData
 * fields are observed by the activity to show or hide its overlays and programme info. Plain lists
 * and indices back the player's track, speed, season and episode menus. Seasons feed the episode
 * list through loadSeason, and findEpisodeIndex finds the playing source in that list.
 * selectSource records a choice and asks the main handler, through message 85, to play it. The
 * activity and its handlers read and write these fields on the main thread.
 */
package menu;

import android.os.Bundle;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import app.playback.PlayMode;
import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.SeasonMenu;
import org.bitspark.android.beans.SpeedBean;
import org.bitspark.android.beans.SubtitleMenu;
import org.bitspark.android.beans.VodMenu;

/**
 * The activity's shared UI state: the live overlays (observed by Spark), now/next EPG, the player's track,
 * speed and episode menus, and the VoD detail's play state.
 */
public class MenuState extends ViewModel {
    /** 1 shows the menu panel with the channel list, other values hide it */
    public final MutableLiveData<Integer> menuPanel = new MutableLiveData<>();
    /** 0 shows the info bar, other values the channel list */
    public final MutableLiveData<Integer> overlay = new MutableLiveData<>();
    /** the live setting just applied (its title) */
    public final MutableLiveData<String> titleState = new MutableLiveData<>();
    /** key action codes of the pages: 1 back, 2 back to the tabs, 3 list top, 5 focus target, 120 panel */
    public final MutableLiveData<Integer> keyAction = new MutableLiveData<>();
    public final MutableLiveData<ChannelBean> currentChannel = new MutableLiveData<>();
    public final MutableLiveData<EpgBeans.EpgBean> currentEpg = new MutableLiveData<>();
    public final MutableLiveData<EpgBeans.EpgBean> nextEpg = new MutableLiveData<>();

    /** the track lists of the stream being played are still to be read */
    public boolean tracksPending;
    public final ArrayList<SubtitleMenu> liveSubtitleTracks = new ArrayList<>();
    public final ArrayList<SubtitleMenu> subtitleTracks = new ArrayList<>();
    public final ArrayList<SubtitleMenu> audioTracks = new ArrayList<>();
    /**
     * -1 means nothing chosen yet; audioIndex follows the same rule.
     */
    public int selectedSubtitle = -1;
    public int audioIndex = -1;
    /** live subtitle position: 0 top, 1 bottom */
    public int subtitlePosition = 1;

    /** the VoD player menu (episodes, audio, subtitles, speed) and its lists */
    public final ArrayList<VodMenu> vodMenus = new ArrayList<>();
    public final ArrayList<SpeedBean> speeds = new ArrayList<>();
    public final ArrayList<SeasonMenu> seasons = new ArrayList<>();
    public final ArrayList<ChannelBean.SourcesBean> episodes = new ArrayList<>();
    public final ArrayList<ChannelBean> channelItems = new ArrayList<>();
    /** the VoD menu entry chosen; liveSubtitleIndex: the live subtitle chosen */
    public int menuIndex;
    public int liveSubtitleIndex;
    public int speedIndex;
    public int seasonIndex;
    public ChannelBean vod;

    /** VoD detail: streaming allowed, the chosen source, and the season page shown */
    public boolean canPlay;
    public boolean playRequested;
    public ChannelBean.SourcesBean currentSource;
    public PlayMode playMode = PlayMode.NORMAL;
    public int selectedPage;
    public boolean touchMode;

    /**
     * Reads the activity's static lock flag rather than any state held here.
     */
    public boolean isLocked() {
        return Spark.locked;
    }

    public boolean isTouchMode() {
        return touchMode;
    }

    /** Back on the home banner while the menu overlay is active: shows the menu panel. */
    public void showMenuPanel() {
        menuPanel.setValue(1);
    }

    /** Fills the episode list with the sources of season {@code season}. */
    public void loadSeason(int season) {
        episodes.clear();
        // The clear above always runs first, so an out-of-range season, or one with no sources,
        // leaves the list empty rather than showing the previous season's episodes.
        if (season >= 0 && season < seasons.size() && seasons.get(season).getSources() != null) {
            episodes.addAll(seasons.get(season).getSources());
        }
    }

    /** Index of the source being played in the episode list, else the given fallback. */
    public int findEpisodeIndex(int fallback) {
        // indexOf compares sources with equals. With no current source, or one missing from the
        // list, the fallback comes back; for example, with no current source findEpisodeIndex(0)
        // returns 0.
        int i = currentSource == null ? -1 : episodes.indexOf(currentSource);
        return i >= 0 ? i : fallback;
    }

    /**
     * Plays source {@code position} of a VoD item (message 85): the detail page's episode list and the player's
     * source list land here. The keys are this class's own.
     */
    public void selectSource(int position, ChannelBean channel, List sources) {
        // The position must be valid for the list, or get throws; the list is raw, so its item is
        // cast.
        ChannelBean.SourcesBean source = (ChannelBean.SourcesBean) sources.get(position);
        vod = channel;
        currentSource = source;
        // When the caller passes the episode list itself, clearing it before addAll would also
        // empty the source, so the copy is skipped; any other list replaces the episodes.
        if (episodes != sources) {
            episodes.clear();
            episodes.addAll(sources);
        }
        // Marks that playback was asked for through this state before the message goes out.
        playRequested = true;
        Bundle data = new Bundle();
        // The keys are the ones Spark.playVod reads back; mode and type travel as enum names and
        // are matched by name there.
        data.putString("url", source.getAddress());
        data.putInt("chid", channel.getChid());
        data.putString("subId", String.valueOf(source.getId()));
        data.putString("name", channel.getName().getInit());
        data.putString("title", source.getSubTitle());
        data.putString("mode", playMode.name());
        data.putString("type", Constants.VIDEO_TYPE.BSVOD.name());
        // The message is obtained with the main handler as its target, so sendToTarget delivers
        // message 85 to it on the main looper.
        Message msg = Message.obtain(Spark.mainHandler, 85);
        msg.setData(data);
        msg.sendToTarget();
    }
}
