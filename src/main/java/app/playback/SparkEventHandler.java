/*
 * Acts as a LiveData observer, a list item click listener and a TVBus engine listener for the
 * Spark activity. The kind given at construction picks the branch in onItemClick, onChanged and
 * onMenuSelected; the engine callbacks ignore kind. Item clicks apply subtitle, audio or speed
 * choices to the ExoPlayer track selector or player, then mirror the choice into the matching
 * adapter and spark.menuState. onMenuSelected later reads those saved indexes back. Observer
 * branches switch panels and focus, or send numbered messages to Spark.mainHandler. Engine
 * callbacks log each event and pass its result to Spark.handleEngineEvent under a key; a handled
 * prepare forwards the play URL as message 81.
 */
package app.playback;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;

import androidx.lifecycle.Observer;
import androidx.media3.common.C;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.tencent.mars.xlog.Log;
import com.tvbus.engine.TVCore;
import com.tvbus.engine.TVListener;

import app.tasks.ActionTask;
import app.adapter.ItemClickListener;
import adapter.KeyHandler;
import app.adapter.ListAdapter;
import app.adapter.MenuAdapter;
import app.adapter.NavigableAdapter;
import app.auth.ChannelGroups;
import tasks.DelayedRunnable;
import app.home.VodFragment;
import jobs.ShowSeekBarTask;
import menu.MenuState;
import tasks.MessageRunnable;
import strings.StringDecoder;
import app.view.ViewUtil;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SeasonMenu;
import org.bitspark.android.beans.SpeedBean;
import org.bitspark.android.beans.SubtitleMenu;
import org.bitspark.android.beans.VodMenu;
import org.bitspark.android.utils.LogUtils;
import org.bitspark.android.utils.SessionManager;

public final class SparkEventHandler implements Observer<Object>, ItemClickListener, TVListener {

    /**
     * Default branches cast to SpeedBean-indexed speeds, ChannelBean or SeasonMenu. An instance
     * registered where its kind does not match therefore fails with a ClassCastException or an
     * index error.
     */
    public final int kind;
    public final Spark spark;

    public SparkEventHandler(Spark spark, int kind) {
        this.kind = kind;
        this.spark = spark;
    }

    @Override // app.adapter.ItemClickListener
    public void onItemClick(int position, View view) {
        Spark spark;
        switch (this.kind) {
            case 10:
                // Kind 10 only moves focus in the season list to the clicked row.
                ViewUtil.focusPosition(this.spark.seasonList, position);
                return;
            case 12:
                spark = this.spark;
                // A position outside subtitleTracks skips the track override but still updates the
                // adapter and menuState below. Example: with 3 tracks, position 3 sets no override
                // and stores 3.
                if (position >= 0) {
                    if (position < spark.menuState.subtitleTracks.size()) {
                        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = spark.trackSelector.getCurrentMappedTrackInfo();
                        SubtitleMenu subtitleMenu = spark.menuState.subtitleTracks.get(position);
                        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo2 = spark.trackSelector.getCurrentMappedTrackInfo();
                        // index of the first text renderer that has track groups, or -1
                        int textRenderer = -1;
                        if (currentMappedTrackInfo2 != null) {
                            int index = 0;
                            // Renderers are scanned in order, stopping at the first text renderer
                            // with at least one track group. Example: video, audio, empty text,
                            // text with 2 groups gives textRenderer 3.
                            while (true) {
                                if (index >= currentMappedTrackInfo2.getRendererCount()) {
                                    break;
                                }
                                if (currentMappedTrackInfo2.getRendererType(index) == C.TRACK_TYPE_TEXT) {
                                    TrackGroupArray trackGroups = currentMappedTrackInfo2.getTrackGroups(index);
                                    if (trackGroups != null && trackGroups.length > 0) {
                                        textRenderer = index;
                                        break;
                                    }
                                }
                                index++;
                            }
                        }
                        // Without mapped info or a usable text renderer, the current track
                        // selection is left unchanged.
                        if (textRenderer != -1) {
                            TrackGroupArray trackGroups2 = currentMappedTrackInfo.getTrackGroups(textRenderer);
                            // The override picks the track at the subtitle entry's group and track
                            // index in that renderer. It is built on top of the current
                            // parameters, so other settings carry over.
                            spark.trackSelector.setParameters(spark.trackSelector.buildUponParameters().setSelectionOverride(textRenderer, trackGroups2, new DefaultTrackSelector.SelectionOverride(subtitleMenu.getGroupIndex(), subtitleMenu.getTrackIndex())).build());
                        }
                    }
                }
                // The adapter highlight and menuState.selectedSubtitle hold the same index.
                // Reopening the subtitle menu in onMenuSelected therefore restores this row.
                MenuAdapter menuAdapter = spark.subtitleAdapter;
                menuAdapter.selectedIndex = position;
                menuAdapter.notifyDataSetChanged();
                spark.menuState.selectedSubtitle = position;
                spark.selectSubtitle(position, spark.menuState.subtitleTracks);
                return;
            case 13:
                spark = this.spark;
                // The audio index is stored before branching, so the menu reopens on this row even
                // when the settings entry was chosen.
                spark.menuState.audioIndex = position;
                // The last adapter row is a settings entry, not a track. Example: with 4 items,
                // position 3 opens audio settings and positions 0 to 2 select from audioTracks.
                if (position == spark.audioAdapter.items.size() - 1) {
                    spark.openAudioSettings();
                } else {
                    spark.selectAudioTrack(position, spark.menuState.audioTracks);
                }
                MenuAdapter audioAdapter = spark.audioAdapter;
                audioAdapter.selectedIndex = position;
                audioAdapter.notifyDataSetChanged();
                return;
            default:
                spark = this.spark;
                // The speed list is indexed with no bounds check. Positions must come from
                // speedAdapter, whose items are menuState.speeds, or get throws.
                spark.exoPlayer.setPlaybackSpeed(((SpeedBean) spark.menuState.speeds.get(position)).getSpeed());
                spark.menuState.speedIndex = position;
                MenuAdapter speedAdapter = spark.speedAdapter;
                speedAdapter.selectedIndex = position;
                speedAdapter.notifyDataSetChanged();
                return;
        }
    }

    public void refreshUi() {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        String streamUrl = SessionManager.getInstance().streamUrl;
        try {
            // The load task is posted to the UI thread; any exception from posting is only
            // printed.
            spark.runOnUiThread(new CastLoadTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects an Integer. A value of 1 makes the content view VISIBLE (0) and
                // shows channels; any other value sets it GONE (8).
                int intValue = ((Integer) value).intValue();
                Spark spark2 = this.spark;
                if (intValue == 1) {
                    androidx.leanback.widget.VerticalGridView gridView = spark2.liveFragment.channelGrid;
                    if (gridView != null) {
                        // Strategy 1 is BaseGridView.FOCUS_SCROLL_ITEM: the grid scrolls only
                        // enough to keep the focused item in view.
                        gridView.setFocusScrollStrategy(1);
                    }
                    spark2.contentView.setVisibility(0);
                    spark2.showChannels(true);
                    return;
                }
                spark2.contentView.setVisibility(8);
                View currentFocus = spark2.getCurrentFocus();
                // Controls stay visible only while a RadioButton holds focus; null focus or any
                // other view hides them.
                if (currentFocus == null || !(currentFocus instanceof RadioButton)) {
                    spark2.setControlsVisible(Boolean.FALSE);
                    return;
                } else {
                    spark2.setControlsVisible(Boolean.TRUE);
                    return;
                }
            case 1:
                Integer num = (Integer) value;
                Spark spark3 = this.spark;
                // Kind 1 does nothing while the menu state is locked.
                if (spark3.menuState.isLocked()) {
                    return;
                }
                // A value of 0 with focus off a RadioButton shows the info bar. A value of 0 on a
                // RadioButton, or any nonzero value, shows the channel list.
                if (num.intValue() == 0) {
                    View currentFocus2 = spark3.getCurrentFocus();
                    if (currentFocus2 == null || !(currentFocus2 instanceof RadioButton)) {
                        spark3.showInfoBar(true);
                        return;
                    } else {
                        spark3.showChannels(true);
                        return;
                    }
                }
                spark3.showChannels(true);
                return;
            case 2:
                Spark spark4 = this.spark;
                // Kind 2 expects a String, which is wrapped in a kind 13 MessageRunnable. Posting
                // it on contentView queues it to run on the UI thread.
                spark4.contentView.post(new MessageRunnable(this, 13, (String) value));
                return;
            case 3:
                // Kind 3 expects an Integer; values outside 1 to 5 and 120 are ignored. For 1, 2
                // and 3, playing with menus shown sends message 100 first and returns. Otherwise 1
                // shows the quit dialog, 2 sends 105, and 3 moves the VOD navigator.
                int intValue2 = ((Integer) value).intValue();
                Spark spark5 = this.spark;
                if (intValue2 == 1) {
                    if (spark5.player.isPlaying() && Spark.menusShown) {
                        Spark.mainHandler.sendEmptyMessage(100);
                        return;
                    }
                    String tag = StringDecoder.decode("", "");
                    String message = StringDecoder.decode("", "");
                    boolean enabled = LogUtils.logEnabled;
                    Log.i(tag, message);
                    LogUtils.showQuitDialog(spark5);
                    return;
                }
                if (intValue2 != 2) {
                    if (intValue2 != 3) {
                        if (intValue2 != 4) {
                            if (intValue2 == 5) {
                                // A value of 5 moves focus to the VOD fragment's focus target.
                                ViewUtil.requestFocus(spark5.vodFragment.focusTarget);
                                return;
                            } else {
                                if (intValue2 != 120) {
                                    return;
                                }
                                VodFragment vodFragment = spark5.vodFragment;
                                String message = StringDecoder.decode("", "");
                                boolean enabled = LogUtils.logEnabled;
                                Log.i(VodFragment.TAG, message);
                                // For 120 with the fragment's keys locked, the focus move is
                                // deferred. An ActionTask of kind 29 with argument 5 becomes the
                                // key handler's pendingAction. Otherwise compactMode picks the
                                // compact or full panel to focus.
                                if (vodFragment.keysLocked) {
                                    KeyHandler keyHandler = vodFragment.keyHandler;
                                    Integer argument = 5;
                                    keyHandler.pendingAction = new ActionTask(vodFragment, 29, argument);
                                    return;
                                } else if (VodFragment.compactMode) {
                                    ViewUtil.requestFocus(vodFragment.compactPanel);
                                    return;
                                } else {
                                    ViewUtil.requestFocus(vodFragment.fullPanel);
                                    return;
                                }
                            }
                        }
                        throw null;
                    }
                    // A value of 3 does nothing when the VOD fragment has no navigator yet.
                    NavigableAdapter navigator = spark5.vodFragment.navigator;
                    if (navigator != null) {
                        boolean isPlaying = spark5.player.isPlaying();
                        boolean menusShown = Spark.menusShown;
                        if (isPlaying && menusShown) {
                            Spark.mainHandler.sendEmptyMessage(100);
                            return;
                        }
                        // At row 0 or before, message 144 is sent instead of moving. Example:
                        // position 4 calls moveSelection(-4), which returns to row 0.
                        if (navigator.position <= 0) {
                            Spark.mainHandler.sendEmptyMessage(144);
                            return;
                        }
                        navigator.recyclerView.getLayoutManager();
                        navigator.moveSelection(-navigator.position);
                        return;
                    }
                    return;
                }
                if (spark5.player.isPlaying() && Spark.menusShown) {
                    Spark.mainHandler.sendEmptyMessage(100);
                    return;
                } else {
                    Spark.mainHandler.sendEmptyMessage(105);
                    return;
                }
            default:
                // The default kind expects the ChannelBean now shown. The logo is loaded for
                // Spark.getCurrentChannel() into channelLogo, with a drawable resource passed
                // alongside.
                ChannelBean channelBean = (ChannelBean) value;
                Spark spark10 = this.spark;
                spark10.loadImage(Spark.getCurrentChannel(), org.bitspark.android.R.drawable.home_live_channel_not_uploaded_2x, this.spark.channelLogo);
                int chid = channelBean.getChid();
                // Level 18 or above hides the favorite box. Below that the box is shown and
                // checked when favoriteIds holds the chid as a string, e.g. chid 42 matches "42".
                if (channelBean.getLevel() >= 18) {
                    this.spark.favoriteCheck.setVisibility(8);
                } else {
                    this.spark.favoriteCheck.setVisibility(0);
                    if (ChannelGroups.favoriteIds.contains("" + chid)) {
                        this.spark.favoriteCheck.setChecked(true);
                    } else {
                        this.spark.favoriteCheck.setChecked(false);
                    }
                }
                // The channel item list is cleared after each channel change.
                this.spark.menuState.channelItems.clear();
                return;
        }
    }

    @Override // com.tvbus.engine.TVListener
    public void onInfo(String info) {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        String key = StringDecoder.decode("", "");
        // When handleEngineEvent accepts the info, message 71 is sent as well. Message 201 is sent
        // for every info callback.
        if (Spark.handleEngineEvent(this.spark, key, info)) {
            Spark.mainHandler.sendEmptyMessage(71);
        }
        Spark.mainHandler.sendEmptyMessage(201);
    }

    @Override // com.tvbus.engine.TVListener
    public void onInited(String result) {
        String tag = StringDecoder.decode("", "");
        String message = TextJoiner.concat("", "", new StringBuilder(), result);
        boolean enabled = LogUtils.logEnabled;
        Log.i(tag, message);
        Log.i(StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
                + TVCore.getInstance().getVersion(2026) + StringDecoder.decode("", ""));
        String key = StringDecoder.decode("", "");
        // The init result goes to handleEngineEvent; its return value is not used here.
        Spark.handleEngineEvent(this.spark, key, result);
    }

    @Override // com.tvbus.engine.TVListener
    public void onPrepared(String result) {
        String tag = StringDecoder.decode("", "");
        String message = TextJoiner.concat("", "", new StringBuilder(), result);
        boolean enabled = LogUtils.logEnabled;
        Log.i(tag, message);
        String key = StringDecoder.decode("", "");
        Spark spark = this.spark;
        // handled records whether handleEngineEvent accepted the prepared result; only then can
        // the play URL be forwarded.
        boolean handled = Spark.handleEngineEvent(spark, key, result);
        // Timeshift streams post a ShowSeekBarTask(3) whether or not the result was handled.
        if (spark.isTimeshift()) {
            Spark.mainHandler.post(new ShowSeekBarTask(3));
        }
        // A reconnect in progress takes priority. The session's resumePlayer resumes, and message
        // 81 is not sent even when handled is true.
        if (SessionManager.getInstance().reconnecting) {
            SessionManager.getInstance().resumePlayer.resume();
        } else if (handled) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            // Message 81 carries Spark.playUrl in its Bundle. firstStart is cleared only on this
            // path, so it stays true until a prepare is handled outside a reconnect.
            bundle.putString(StringDecoder.decode("", ""), Spark.playUrl);
            msg.what = 81;
            msg.setData(bundle);
            Spark.mainHandler.sendMessage(msg);
            Spark.firstStart = false;
            String appTag = AppConstants.TAG;
        }
    }

    @Override // com.tvbus.engine.TVListener
    public void onQuit(String result) {
        String tag = StringDecoder.decode("", "");
        // onQuit only logs the result and dispatches no engine event.
        String message = TextJoiner.concat("", "", new StringBuilder(), result);
        boolean enabled = LogUtils.logEnabled;
        Log.i(tag, message);
    }

    @Override // com.tvbus.engine.TVListener
    public void onStart(String result) {
        String tag = StringDecoder.decode("", "");
        String message = TextJoiner.concat("", "", new StringBuilder(), result);
        boolean enabled = LogUtils.logEnabled;
        Log.i(tag, message);
        String key = StringDecoder.decode("", "");
        Spark spark = this.spark;
        Spark.handleEngineEvent(spark, key, result);
        // With menus shown, volume is set to 0.9 and the info bar is skipped. Otherwise a kind 0
        // ShowInfoBarTask is posted on playerContainer to run on the UI thread.
        if (Spark.menusShown) {
            spark.applyVolume(0.9f);
            return;
        }
        spark.playerContainer.post(new ShowInfoBarTask(spark, 0));
    }

    @Override // com.tvbus.engine.TVListener
    public void onStop(String result) {
        String tag = StringDecoder.decode("", "");
        String message = TextJoiner.concat("", "", new StringBuilder(), result);
        boolean enabled = LogUtils.logEnabled;
        Log.i(tag, message);
        String key = StringDecoder.decode("", "");
        // onStop only logs and forwards the result to handleEngineEvent.
        Spark.handleEngineEvent(this.spark, key, result);
    }

    /**
     * Kind 9 handles top-level VOD menu rows by comparing the item's name with MenuType constant
     * names. The default kind treats the item as a SeasonMenu row.
     */
    public void onMenuSelected(int position, Object item) {
        switch (this.kind) {
            case 9:
                VodMenu vodMenu = (VodMenu) item;
                Spark spark = this.spark;
                // The menu index and highlight are stored and the option list shown before the
                // name checks. A name matching none of the four entries keeps only these updates.
                spark.menuState.menuIndex = position;
                spark.menuAdapter.selectedIndex = position;
                spark.optionList.setVisibility(0);
                if (vodMenu.getName().equals(MenuType.b.name())) {
                    spark.seasonAdapter.setItems(spark.menuState.seasons);
                    // With 0 or 1 seasons, episodes are rebuilt from the VOD's sources. With more,
                    // the season adapter's selection is set to seasonIndex and that same index is
                    // passed to loadSeason.
                    if (spark.menuState.seasons.size() <= 1) {
                        spark.menuState.episodes.clear();
                        MenuState menuState = spark.menuState;
                        menuState.episodes.addAll(menuState.vod.getSources());
                    } else if (spark.menuState.seasons.size() > 1) {
                        ListAdapter listAdapter = spark.seasonAdapter;
                        MenuState menuState2 = spark.menuState;
                        menuState2.loadSeason(listAdapter.selectedIndex = menuState2.seasonIndex);
                    }
                    // The episode adapter is refilled only when episodes exist, with its highlight
                    // taken from findEpisodeIndex(-1).
                    if (!spark.menuState.episodes.isEmpty()) {
                        spark.episodeAdapter.setItems(spark.menuState.episodes);
                        spark.episodeAdapter.selectedIndex = spark.menuState.findEpisodeIndex(-1);
                    }
                    // A single season hides the season list; several attach and show it.
                    if (spark.menuState.seasons.size() <= 1) {
                        spark.seasonList.setVisibility(8);
                    } else {
                        spark.seasonList.setAdapter(spark.seasonAdapter);
                        spark.seasonList.setVisibility(0);
                        spark.seasonAdapter.notifyDataSetChanged();
                    }
                    spark.optionList.setAdapter(spark.episodeAdapter);
                    spark.episodeAdapter.notifyDataSetChanged();
                    spark.optionList.setVisibility(0);
                    // Math.max turns a negative selectedIndex, such as -1, into a scroll to row 0.
                    spark.optionList.smoothScrollToPosition(Math.max(spark.episodeAdapter.selectedIndex, 0));
                    return;
                }
                // The subtitle, audio and speed entries each load their adapter from menuState,
                // restore the index saved by onItemClick and hide the season list.
                if (vodMenu.getName().equals(MenuType.c.name())) {
                    spark.subtitleAdapter.setItems(spark.menuState.subtitleTracks);
                    ListAdapter listAdapter2 = spark.subtitleAdapter;
                    listAdapter2.selectedIndex = spark.menuState.selectedSubtitle;
                    spark.optionList.setAdapter(listAdapter2);
                    spark.seasonList.setVisibility(8);
                    return;
                }
                if (vodMenu.getName().equals(MenuType.d.name())) {
                    spark.audioAdapter.setItems(spark.menuState.audioTracks);
                    ListAdapter listAdapter3 = spark.audioAdapter;
                    listAdapter3.selectedIndex = spark.menuState.audioIndex;
                    spark.optionList.setAdapter(listAdapter3);
                    spark.seasonList.setVisibility(8);
                    return;
                }
                if (vodMenu.getName().equals(MenuType.e.name())) {
                    spark.speedAdapter.setItems(spark.menuState.speeds);
                    ListAdapter listAdapter4 = spark.speedAdapter;
                    listAdapter4.selectedIndex = spark.menuState.speedIndex;
                    spark.optionList.setAdapter(listAdapter4);
                    spark.seasonList.setVisibility(8);
                    return;
                }
                return;
            default:
                SeasonMenu seasonMenu = (SeasonMenu) item;
                Spark spark2 = this.spark;
                // A season row stores its index and loads that season's episodes. The episode
                // highlight is recomputed before setItems and the refresh.
                spark2.menuState.seasonIndex = position;
                spark2.menuState.loadSeason(position);
                spark2.episodeAdapter.selectedIndex = spark2.menuState.findEpisodeIndex(-1);
                spark2.episodeAdapter.setItems(spark2.menuState.episodes);
                spark2.episodeAdapter.notifyDataSetChanged();
                // A kind 15 DelayedRunnable runs on the VOD fragment's handler 100 ms after the
                // episode list refresh.
                VodFragment.mainHandler.postDelayed(new DelayedRunnable(15, this), 100L);
                return;
        }
    }
}
