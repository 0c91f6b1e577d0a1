/*
 * Routes numbered Android Handler messages to the Spark activity, covering login, home setup, tab
 * focus, playback control, error retry and shutdown. Each message code selects one case in
 * handleMessage. The cases read and write static state on Spark (homeLoaded, skipLoad,
 * historyCache) and player fields on the activity. Some cases chain into others by posting
 * follow-up codes through Spark.mainHandler: 20 posts 19 after 10 ms, 30 may post 110, and 15 and
 * 140 post 140 every 100 ms until the home banner exists. Code 32 sets skipLoad, which stops a
 * later 19 from starting playback.
 */
package app.playback;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import app.adapter.ChannelAdapter;
import app.auth.ChannelGroups;
import app.auth.HistoryCache;
import app.auth.LoginManager;
import app.auth.SettingKeys;
import app.auth.StatReporter;
import channels.ChannelStore;
import app.dialog.ConfirmDialog;
import app.dialog.LogoutDialogBuilder;
import app.dialog.NormalDialogBuilder;
import app.home.ChannelReselectRunnable;
import app.home.VodFragment;
import app.home.HomeFragment;
import app.home.LiveTvFragment;
import com.google.gson.Gson;
import strings.StringDecoder;
import app.view.ViewUtil;
import com.p2serv.android.ds.R;
import com.tencent.mars.xlog.Log;
import com.tvbus.engine.TVService;
import io.binstream.libtvcar.Libtvcar;
import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.AuthInfo;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.LimitQueue;
import org.bitspark.android.utils.LogUtils;
import org.bitspark.android.utils.MenuUtils;
import org.bitspark.android.utils.SessionManager;

/**
 * Dispatches UI, login and playback messages for the main {@link Spark} activity.
 */
public final class SparkHandler
extends Handler {
    /**
     * The activity that every case acts on; it is set once in the constructor and never replaced.
     */
    public final Spark spark;

    /**
     * The looper picks the thread that delivers these messages; most cases touch views, so it must
     * be the main looper.
     */
    public SparkHandler(Spark spark, Looper looper) {
        super(looper);
        this.spark = spark;
    }

    @Override
    public final void handleMessage(Message message) {
        // Dispatches on message.what; a code with no case reaches default and changes nothing, and
        // several cases only log.
        switch (message.what) {
            case 7: {
                LogUtils.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                spark.authenticate();
                break;
            }
            case 8: {
                LogUtils.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                Spark.dismissProgress(spark);
                Spark.showLoginForm(spark);
                spark.hideSplash();
                break;
            }
            case 9: {
                LogUtils.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // The LoginManager is created on the first 9 only, so later 9 messages reuse the
                // same instance.
                if (spark.loginManager == null) {
                    Spark.setLoginManager(spark, new LoginManager(spark));
                }
                spark.loginManager.login();
                break;
            }
            case 10: {
                // Marks home as loaded, so a later 30 does not post 110 and a later 83 also
                // refreshes the player view.
                Spark.homeLoaded = true;
                spark.contentView.setVisibility(0);
                LogUtils.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // The false argument switches pages without the smooth-scroll animation.
                spark.viewPager.setCurrentItem(PlaybackConstants.startPage, false);
                CompoundButton button = spark.liveTab;
                if (button != null) {
                    button.setChecked(true);
                }
                LogUtils.i(StringDecoder.decode("", ""), new StringBuilder()
                        .append(StringDecoder.decode("", ""))
                        .append(spark.viewPager != null).toString());
                if (spark.viewPager != null) {
                    String key = PlaybackConstants.KEY_A;
                    // The stored integer picks the page: -12 jumps to page 1 and ends the case,
                    // any other non-zero value returns to page 0 and resets the live fragment's
                    // selection, groups and focus, and zero keeps the page set above.
                    if (LogUtils.getInt(-65535, key).intValue() == -12) {
                        spark.viewPager.setCurrentItem(1);
                        break;
                    }
                    if (LogUtils.getInt(-65535, key).intValue() != 0) {
                        spark.viewPager.setCurrentItem(0);
                        spark.liveFragment.clearSelection();
                        spark.liveFragment.initGroupList();
                        spark.liveFragment.focusChannelList();
                    }
                }
                break;
            }
            case 11:
            case 13: {
                LogUtils.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                Spark.dismissProgress(spark);
                break;
            }
            case 12: {
                LogUtils.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                break;
            }
            case 15: {
                Spark.homeLoaded = false;
                LogUtils.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // A value of -1 means no stored display mode, so one is derived: trackEvents true
                // gives 0, false gives 1.
                int n2 = LogUtils.getInt(-1, StringDecoder.decode("", ""));
                if (n2 == -1) {
                    n2 = PlayerConfig.trackEvents ? 0 : 1;
                }
                // Unlike the display mode, the decoder value is passed on unchanged, even when it
                // is -1.
                Integer n3 = LogUtils.getInt(-1, StringDecoder.decode("", ""));
                spark.playerSettings.decoderMode.update(n3);
                spark.playerSettings.displayMode.update(n2);
                // Called after both modes are updated, so it sees the new decoder and display
                // values.
                Spark.applySettings(spark);
                if (PlayerConfig.loopEnabled) {
                    spark.startLoop();
                }
                spark.setFullscreen(false);
                LogUtils.i(StringDecoder.decode("", ""), new StringBuilder("false ")
                        .append(spark.viewPager != null).toString());
                // With gestures enabled, the home page is shown and focused; if the banner view
                // does not exist yet, code 140 is posted to retry the data load in 100 ms.
                if (PlayerConfig.enableGesture) {
                    spark.contentView.setVisibility(0);
                    spark.viewPager.setCurrentItem(PlaybackConstants.homePage, false);
                    ViewUtil.requestFocus(spark.homeTab);
                    HomeFragment homeFragment = spark.homeFragment;
                    if (homeFragment.banner != null) {
                        homeFragment.loadData();
                    } else {
                        Spark.mainHandler.sendEmptyMessageDelayed(140, 100L);
                    }
                }
                AuthInfo authInfo = LoginManager.authInfo;
                // A tab is hidden (visibility 8, View.GONE) when the service in the login result
                // disables it; if authInfo or its service is null, no tab is hidden and logo and
                // background stay unchanged.
                if (authInfo != null) {
                    AuthInfo.ServiceBean service = authInfo.service;
                    if (service != null) {
                        if (!service.enabledLive) {
                            spark.liveTab.setVisibility(8);
                        }
                        if (!LoginManager.authInfo.service.enabledVoD) {
                            spark.vodTab.setVisibility(8);
                        }
                        if (PlayerConfig.hideHistoryTab) {
                            spark.historyTab.setVisibility(8);
                        }
                        Spark.setLogo(spark, LoginManager.authInfo.service.logo);
                        String background = LoginManager.getSetting(SettingKeys.background);
                        // The background changes only for a non-null, non-empty setting.
                        if (background != null && !background.isEmpty()) {
                            Spark.setBackground(spark, background);
                        }
                    }
                }
                Spark.showHome(spark);
                spark.scheduleHide(0);
                break;
            }
            case 18: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Same ending as code 15, without reapplying settings or tab visibility.
                Spark.showHome(spark);
                spark.scheduleHide(0);
                break;
            }
            case 19: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // With loop and VoD both enabled, VoD is loaded and the playback path below is
                // skipped; otherwise playback starts unless code 32 set skipLoad.
                if (PlayerConfig.loopEnabled) {
                    AuthInfo authInfo = LoginManager.authInfo;
                    if (authInfo != null) {
                        AuthInfo.ServiceBean service = authInfo.service;
                        if (service != null && service.enabledVoD) {
                            Spark.loadVod(spark);
                            break;
                        }
                    }
                }
                if (!Spark.skipLoad) {
                    Spark.startPlayback(spark);
                }
                break;
            }
            case 20: {
                // The history queues are built only while historyCache is null; later 20 messages
                // reuse them and only refresh the history view.
                if (Spark.historyCache == null) {
                    HistoryCache cache = new HistoryCache();
                    Object stored = Spark.cache.get(StringDecoder.decode("", ""));
                    if (stored != null) {
                        // Each queue is taken from the cache if stored, otherwise created empty
                        // with its own limit: 20 watch, 50 playback and 100 channel entries.
                        HistoryCache.watchHistory = (LimitQueue) stored;
                    } else {
                        HistoryCache.watchHistory = new LimitQueue<>(20);
                    }
                    stored = Spark.cache.get(StringDecoder.decode("", ""));
                    if (stored != null) {
                        HistoryCache.playbackHistory = (LimitQueue) stored;
                    } else {
                        HistoryCache.playbackHistory = new LimitQueue<>(50);
                    }
                    stored = Spark.cache.get(StringDecoder.decode("", ""));
                    if (stored != null) {
                        HistoryCache.channelHistory = (LimitQueue) stored;
                    } else {
                        HistoryCache.channelHistory = new LimitQueue<>(100);
                    }
                    // Assigned only after all three queues are set, so the null check above stays
                    // true until setup is complete.
                    Spark.historyCache = cache;
                }
                spark.historyFragment.refresh();
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Clears skipLoad before loading content, so the 19 posted 10 ms later can start
                // playback; code 32 does the opposite.
                Spark.skipLoad = false;
                Spark.loadContent(spark);
                Spark.mainHandler.sendEmptyMessageDelayed(19, 10L);
                spark.hideSplash();
                break;
            }
            case 21: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                spark.showMessage(0, StringDecoder.decode("", ""));
                break;
            }
            case 22: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                spark.hideSplash();
                // VoD state is reset and play mode set to MENU before startPlayback runs, so
                // playback starts in that mode.
                spark.vodFragment.reset();
                VodFragment.playMode = PlayMode.MENU;
                Spark.startPlayback(spark);
                break;
            }
            case 30: {
                LogUtils.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                spark.hideSplash();
                spark.contentView.setVisibility(0);
                spark.liveFragment.initGroupList();
                // Posts 110 only while home is not loaded, so a home already marked loaded by 10
                // or 110 is not finished a second time.
                if (!Spark.homeLoaded) {
                    Spark.mainHandler.sendEmptyMessageDelayed(110, 10L);
                }
                break;
            }
            case 32: {
                LogUtils.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // skipLoad stays true until the next code 20, so any 19 handled before then does
                // not start playback.
                Spark.skipLoad = true;
                Spark.loadContent(spark);
                break;
            }
            case 50:
            case 651: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Codes 50 and 651 share this path and send the same report.
                new StatReporter().send(StringDecoder.decode("", ""));
                break;
            }
            case 60: {
                LogUtils.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Code 60 also refreshes the time; 61 only refreshes the settings page. Both skip
                // the refresh when no settings page exists.
                Spark.refreshTime(spark);
                if (Spark.getMainPanel(spark).settingsPage != null) {
                    Spark.getMainPanel(spark).settingsPage.refresh();
                }
                break;
            }
            case 61: {
                LogUtils.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                if (Spark.getMainPanel(spark).settingsPage != null) {
                    Spark.getMainPanel(spark).settingsPage.refresh();
                }
                break;
            }
            case 71: {
                // The same volume goes to the bar, the seek bar and the label, then toPlayerVolume
                // converts it before it reaches the player.
                Spark.getVolumeBar(spark).setProgress(spark.volume);
                Spark.getVolumeSeekBar(spark).setProgress(spark.volume);
                Spark.getVolumeLabel(spark).setText(spark.volume + StringDecoder.decode("", ""));
                spark.applyVolume(LogUtils.toPlayerVolume(spark.volume));
                break;
            }
            case 72: {
                LogUtils.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                int arg1 = message.arg1;
                // The volume in arg1 is applied only for STATIC video; for other types the message
                // has no effect.
                if (spark.videoType == Constants.VIDEO_TYPE.STATIC) {
                    spark.applyVolume(LogUtils.toPlayerVolume(arg1));
                }
                break;
            }
            case 75: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Stops playback and clears homeLoaded before authenticating again, so the next
                // login runs the full home setup in 15.
                Spark.stopPlayer(spark);
                spark.updatePlayerView(true);
                Spark.homeLoaded = false;
                spark.authenticate();
                break;
            }
            case 80: {
                // The session, previous play arguments and prepared flag are cleared before the
                // new bundle plays, so nothing from the last item carries over; the tick task is
                // queued on the player view instead of running now.
                SessionManager.getInstance().reset();
                LogUtils.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                spark.playArgs = null;
                spark.prepared = false;
                spark.playerView.post(new PlayerTickTask(spark, 0));
                Spark.playFromBundle(spark, message.getData());
                spark.scheduleHide(0);
                break;
            }
            case 81: {
                LogUtils.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // The URL is stored on the activity first, and playUrl then reads it back from
                // currentUrl.
                Spark.setUrl(spark, message.getData().getString(StringDecoder.decode("", "")));
                LogUtils.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + spark.currentUrl);
                Spark.playUrl(spark, spark.currentUrl);
                break;
            }
            case 83: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                Spark.stopPlayer(spark);
                // The player view is updated only after home has loaded; before that, the player
                // is only stopped.
                if (Spark.homeLoaded) {
                    spark.updatePlayerView(true);
                }
                break;
            }
            case 84: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Sets lastEventTime 4000 ms ahead: a message handled at time t stores t + 4000.
                spark.lastEventTime = System.currentTimeMillis() + 4000L;
                int playerKind = Spark.playerType;
                String tag = spark.logTag;
                // Player type 0 stops if playing, reloads the current URL and seeks back to
                // resumePosition when it is above zero; any other type only sets play-when-ready
                // and resumes.
                if (playerKind == 0) {
                    Log.i(tag, StringDecoder.decode("", "") + spark.player.isPlaying());
                    if (spark.player.isPlaying()) {
                        spark.player.stop();
                    }
                    spark.player.setSource(spark.currentUrl);
                    spark.player.resume();
                    if (spark.resumePosition > 0L) {
                        Log.i(tag, StringDecoder.decode("", "") + spark.resumePosition);
                        spark.player.seekTo(spark.resumePosition);
                    }
                    break;
                }
                Log.i(tag, StringDecoder.decode("", "") + spark.player.isPlaying());
                spark.player.setPlayWhenReady(true);
                spark.setPlaying(true);
                spark.player.resume();
                break;
            }
            case 85: {
                spark.playerView.post(new PlayerTickTask(spark, 0));
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Unlike code 80, the incoming bundle is kept in playArgs before being passed to
                // playVod.
                spark.playArgs = message.getData();
                Spark.playVod(spark, spark.playArgs);
                break;
            }
            case 86: {
                // valueOf needs the exact name of a PlayMode constant; a null or unknown name
                // throws instead of changing playMode.
                spark.playMode = PlayMode.valueOf(message.getData().getString(StringDecoder.decode("", "")));
                break;
            }
            case 93: {
                LogUtils.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // arg1 is multiplied by 1000 and added to the current position, and negative
                // results clamp to zero. For example, position 5000 with arg1 -10 gives -5000, so
                // the seek goes to 0.
                long position = spark.player.getCurrentPosition() + message.arg1 * 1000;
                long target = position >= 0L ? position : 0L;
                spark.player.seekTo(target);
                Spark.showSeekBar(spark);
                break;
            }
            case 94: {
                LogUtils.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                Spark.toggleInfo(spark);
                break;
            }
            case 96: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                spark.hideError();
                break;
            }
            case 97:
            case 98:
            case 260:
            case 270: {
                // These four codes are only logged.
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                break;
            }
            case 99: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // When no retry is allowed, the error shows at once with arg1 as its code.
                if (!spark.canRetry()) {
                    Spark.showPlayError(spark, message.arg1);
                    break;
                }
                // With sources available and retries not disabled, the error is hidden and the
                // next source is tried; at the last source the error is shown and the store is
                // reset instead.
                if (ChannelStore.getInstance().hasSources() && !Spark.retryDisabled) {
                    spark.hideError();
                    if (ChannelStore.getInstance().isLastSource()) {
                        Spark.showPlayError(spark, message.arg1);
                        ChannelStore.getInstance().reset();
                        break;
                    }
                    // Move on to the next source of the current channel, wrapping around after the last one.
                    ChannelStore store = ChannelStore.getInstance();
                    if (store.channelId != null) {
                        if (store.isLastSource()) {
                            store.sourceIndex = 0;
                        } else {
                            ++store.sourceIndex;
                        }
                        store.playSource(store.channelId, store.channelName, store.sourceIndex, store.quality);
                    }
                    break;
                }
                // Reached when the store has no sources or retries are disabled.
                Spark.showPlayError(spark, message.arg1);
                break;
            }
            case 100: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // The error view is hidden only if it is showing; the player view update runs
                // either way.
                if (spark.errorView.isShown()) {
                    spark.hideError();
                }
                spark.updatePlayerView(false);
                break;
            }
            case 101: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                spark.updatePlayerView(true);
                break;
            }
            case 105: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                spark.setMenuOpen(Boolean.TRUE);
                ViewUtil.requestFocus(spark.vodTab);
                spark.vodTab.setChecked(true);
                break;
            }
            case 106: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                ViewUtil.requestFocus(spark.appsTab);
                spark.appsTab.setChecked(true);
                break;
            }
            case 107: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                VodFragment vodFragment = spark.vodFragment;
                if (vodFragment.detailView != null && VodFragment.searchMode) {
                    ViewUtil.requestFocus(vodFragment.playButton);
                }
                break;
            }
            case 108: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                spark.focusVodTab();
                break;
            }
            case 110: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                Spark.homeLoaded = true;
                // Visibility 8 is View.GONE. The home loading text is removed and the banner made
                // focusable only when the home fragment and its root view exist.
                spark.loadingView.setVisibility(8);
                spark.onHomeLoaded();
                HomeFragment homeFragment = spark.homeFragment;
                if (homeFragment != null) {
                    View view = homeFragment.rootView;
                    if (view != null) {
                        view.findViewById(R.id.home_loading_text).setVisibility(8);
                        homeFragment.banner.setFocusable(true);
                        homeFragment.banner.setFocusableInTouchMode(true);
                    }
                }
                spark.scheduleHide(0);
                break;
            }
            case 111: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                ViewUtil.requestFocus(spark.liveTab);
                spark.liveTab.setChecked(true);
                break;
            }
            case 112: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                spark.setMenuOpen(Boolean.TRUE);
                ViewUtil.requestFocus(spark.historyTab);
                spark.historyTab.setChecked(true);
                break;
            }
            case 113: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                spark.setMenuOpen(Boolean.TRUE);
                ViewUtil.requestFocus(spark.userTab);
                spark.userTab.setChecked(true);
                break;
            }
            case 114: {
                // Right focus from the history tab goes to rb_history only when the cache exists
                // and both watch and playback history are empty; any other state sets -1, which
                // clears the explicit target.
                if (Spark.historyCache != null
                        && HistoryCache.toReversedList(HistoryCache.watchHistory.toArray()).isEmpty()) {
                    if (HistoryCache.toReversedList(HistoryCache.playbackHistory.toArray()).isEmpty()) {
                        spark.historyTab.setNextFocusRightId(R.id.rb_history);
                        break;
                    }
                }
                spark.historyTab.setNextFocusRightId(-1);
                break;
            }
            case 120: {
                VodFragment vodFragment = spark.vodFragment;
                // Picks the focus target in order: the VoD tab when detail is shown, then the
                // search box in search mode, otherwise the grid.
                if (vodFragment.detailShown) {
                    spark.setMenuOpen(Boolean.TRUE);
                    ViewUtil.requestFocus(spark.vodTab);
                    spark.vodTab.setChecked(true);
                    break;
                }
                if (VodFragment.searchMode) {
                    ViewUtil.requestFocus(vodFragment.searchBox);
                    break;
                }
                ViewUtil.requestFocus(vodFragment.gridView);
                break;
            }
            case 121: {
                spark.vodFragment.reload();
                break;
            }
            case 122: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // The overlay is hidden only when MenuUtils reports no active menu.
                if (MenuUtils.instance.isActive()) break;
                spark.overlayView.setVisibility(8);
                break;
            }
            case 130: {
                LiveTvFragment liveTvFragment = spark.liveFragment;
                if (liveTvFragment != null) {
                    // arg1 is the group index to scroll to before the live tab is selected; with
                    // no live fragment, only scheduleHide runs.
                    liveTvFragment.scrollToGroup(message.arg1);
                    spark.selectTab(spark.liveTab);
                }
                spark.scheduleHide(0);
                break;
            }
            case 131: {
                VodFragment vodFragment = spark.vodFragment;
                if (vodFragment != null) {
                    int arg1 = message.arg1;
                    // An open search is closed before category arg1 is selected, so the category
                    // view replaces the search results.
                    if (VodFragment.searchMode) {
                        vodFragment.closeSearch();
                    }
                    spark.vodFragment.selectCategory(arg1);
                    spark.selectTab(spark.vodTab);
                }
                spark.scheduleHide(0);
                break;
            }
            case 140: {
                HomeFragment homeFragment = spark.homeFragment;
                // Loads data once the banner exists; otherwise this code reposts itself every 100
                // ms, with at most one follow-up per pass.
                if (homeFragment.banner != null) {
                    homeFragment.loadData();
                    break;
                }
                // The banner is not inflated yet, so try again shortly.
                Spark.mainHandler.sendEmptyMessageDelayed(140, 100L);
                break;
            }
            case 141: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Loads page arg1, then clears the page cache items and sends code 1 to the
                // VodFragment handler.
                spark.vodFragment.loadPage(message.arg1);
                VodFragment.pageCache.items.clear();
                VodFragment.mainHandler.sendEmptyMessage(1);
                break;
            }
            case 142: {
                spark.showNowNext(message);
                break;
            }
            case 144: {
                VodFragment vodFragment = spark.vodFragment;
                // The detail view gets focus when shown, otherwise the list.
                if (vodFragment.detailShown) {
                    ViewUtil.requestFocus(vodFragment.detailView);
                    break;
                }
                ViewUtil.requestFocus(vodFragment.listView);
                break;
            }
            case 201: {
                StringDecoder.decode("", "");
                StringDecoder.decode("", "");
                Spark.checkExpiry(spark);
                break;
            }
            case 202: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + spark.typedChannelNumber);
                // Looks the typed number up in channelsBySid and plays a match; the number resets
                // to 0 whether or not a channel matched, but is kept when the map is null.
                if (ChannelGroups.channelsBySid != null) {
                    ChannelBean bean = ChannelGroups.channelsBySid.get(spark.typedChannelNumber);
                    if (bean != null) {
                        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + spark.typedChannelNumber
                                + StringDecoder.decode("", "") + bean.getChid());
                        spark.liveFragment.playChannel(bean);
                    }
                    spark.typedChannelNumber = 0;
                }
                break;
            }
            case 250: {
                // arg2 is passed to showMessage with the text; a missing bundle or empty text
                // shows nothing.
                if (message.getData() != null) {
                    String text = message.getData().getString(StringDecoder.decode("", ""));
                    if (!TextUtils.isEmpty(text)) {
                        spark.showMessage(message.arg2, text);
                        Log.i(StringDecoder.decode("", ""), TextJoiner.concat("", "", new StringBuilder(), text));
                    }
                }
                break;
            }
            case 301: {
                ChannelAdapter channelAdapter = spark.liveFragment.channelAdapter;
                if (channelAdapter == null) break;
                View selectedView = channelAdapter.selectedView;
                if (selectedView == null) break;
                // The index is read before notifyDataSetChanged, because the adapter may then
                // rebind its views. The runnable receives that index, the previous view and 5, and
                // runs after 500 ms.
                int index = channelAdapter.channels.indexOf(selectedView.getTag());
                spark.liveFragment.channelAdapter.notifyDataSetChanged();
                this.postDelayed(new ChannelReselectRunnable(this, index, selectedView, 5), 500L);
                break;
            }
            case 1000: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                NormalDialogBuilder builder = new NormalDialogBuilder(spark);
                // The dialog uses ButtonAction(1) for the ignore button and a SparkButtonAction
                // bound to the activity for the stop button.
                builder.title = (String) spark.getText(R.string.expire_error);
                builder.message = StringDecoder.decode("", "");
                builder.iconRes = R.mipmap.error;
                String ignoreText = spark.getResources().getString(R.string.ignore);
                String stopText = spark.getResources().getString(R.string.stop_player);
                ButtonAction ignoreAction = new ButtonAction(1);
                builder.positiveText = ignoreText;
                builder.positiveListener = ignoreAction;
                SparkButtonAction stopAction = new SparkButtonAction(spark, 1);
                builder.negativeText = stopText;
                builder.negativeListener = stopAction;
                builder.create().show();
                break;
            }
            case 9990: {
                // Stops TVService; Libtvcar is released only when loop is enabled.
                spark.stopService(new Intent(spark, TVService.class));
                if (PlayerConfig.loopEnabled) {
                    Libtvcar.release();
                }
                break;
            }
            case 9998: {
                // The dialog is shown before the countdown starts, and its dismiss listener is
                // built with the same timer.
                String text = message.getData().getString(StringDecoder.decode("", ""));
                LogoutDialogBuilder builder = new LogoutDialogBuilder(spark);
                builder.message = text;
                String quitText = spark.getResources().getString(R.string.quit_now);
                ButtonAction quitAction = new ButtonAction(0);
                builder.positiveText = quitText;
                builder.positiveListener = quitAction;
                ConfirmDialog dialog = builder.create();
                dialog.show();
                CountDownTimer timer = new DismissCountdownTimer(text, builder, dialog);
                timer.start();
                dialog.setOnDismissListener(new DismissAction(0, timer));
                break;
            }
            case 9999: {
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                ChannelStore store = ChannelStore.getInstance();
                // Favorites and recents are written as JSON under the store's keys before quit is
                // called.
                String favoritesJson = new Gson().toJson(store.favorites);
                LogUtils.putString(store.favoritesKey, favoritesJson);
                ChannelStore recentStore = ChannelStore.getInstance();
                String recentJson = new Gson().toJson(recentStore.recents);
                LogUtils.putString(recentStore.recentKey, recentJson);
                spark.quit();
                break;
            }
            default: {
                break;
            }
        }
        // Runs after every case, including default, because each case ends with break rather than
        // return.
        super.handleMessage(message);
    }
}
