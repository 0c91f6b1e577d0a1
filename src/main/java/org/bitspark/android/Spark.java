/*
 * Runs the app in one activity: onCreate builds the tab bar, the pager of pages and the player,
 * then sends message 7 to start login. From there, numbered messages on the static main handler
 * load content, play streams and drive the overlays. Much state is static so that handlers,
 * listeners and fragments reach it without the activity. A stream reaches the player through
 * playStream or playVod and then playUrl, which either sets the source directly or starts the P2P
 * engine, whose local stream returns as message 81. stopPlayer undoes this after saving the
 * history position, and updatePlayerView switches between a small window and full screen.
 */
package org.bitspark.android;

import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;

import app.account.LoginSuccessFragment;
import app.auth.ChannelGroups;
import app.auth.HistoryCache;
import app.auth.LoginManager;
import app.auth.ResponseCallback;
import app.auth.SettingKeys;
import app.home.VodFragment;
import app.home.HistoryFragment;
import app.home.HomeFragment;
import app.home.LiveTvFragment;
import app.playback.DeviceInfo;
import app.playback.PendingSubtitleSelection;
import app.playback.PlaybackConstants;
import app.playback.PlayerConfig;
import app.playback.SparkHandler;
import app.playback.TabPageListener;
import app.view.ViewUtil;
import cache.SparkCache;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.LogUtils;
import app.account.LoginFragment;
import app.dialog.OnDismissCallback;
import app.dialog.AlertDialogFragment;
import org.bitspark.android.beans.AuthInfo;
import org.bitspark.android.utils.ResultListener;
import org.bitspark.android.utils.MenuUtils;
import android.media.MediaPlayer;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.VideoView;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.tvbus.engine.TVCore;
import com.tvbus.engine.TVService;
import java.util.List;
import app.adapter.MenuAdapter;
import app.adapter.SourceAdapter;
import app.live.settings.SettingsController;
import app.playback.CompletionListener;
import app.playback.ControlClickListener;
import app.playback.EpgPairObserver;
import app.playback.ErrorListener;
import app.playback.InfoListener;
import app.playback.MenuType;
import app.playback.NextEpgObserver;
import app.playback.PlayMode;
import app.playback.PlaybackPosition;
import app.playback.PlayerTickTask;
import app.playback.PreparedListener;
import app.playback.SeekHelper;
import app.playback.ShowViewRunnable;
import app.playback.SourceSelectListener;
import app.playback.SparkEventHandler;
import app.playback.SparkKeyListener;
import app.playback.VideoPlayer;
import app.playback.VolumeChangeListener;
import channels.ChannelStore;
import menu.MenuState;
import strings.StringDecoder;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.beans.SpeedBean;
import org.bitspark.android.beans.SubtitleMenu;
import org.bitspark.android.beans.VodMenu;
import org.bitspark.android.utils.PlayerManager;
import org.bitspark.android.utils.SessionManager;

/**
 * The main activity: splash, login, the tab bar with its pages, the player and its overlays.
 */
public class Spark extends AppCompatActivity {

    // ===== core: start, navigation, tabs, pages, messages =====

    /** the one handler of the main looper: every message of SparkHandler goes through it */
    public static SparkHandler mainHandler;
    /** the disk cache of objects and texts (channel list copy, EPG days, history queues) */
    public static SparkCache cache;
    public static HistoryCache historyCache;
    /** the home screen is up (messages 10, 110) */
    public static boolean homeLoaded;
    /** reload the content without starting playback (message 32) */
    public static boolean skipLoad;
    /** the parental lock is open: restricted groups and 18+ channels play without the password */
    public static boolean restrictionUnlocked;
    /** which lock icon the restricted groups show */
    public static boolean primaryLockIcon;
    public static DisplayMetrics displayMetrics;
    /** type of the live group picked last (-5 favourites, -4 playback, -3 all, else a tag) */
    public static int currentGroupType;
    /** playback fills the window (setFullscreen) */
    public static boolean playbackActive;

    public String logTag = "Spark";
    /** the tab bar beside the pages; hidden until the login ends (messages 10, 15, 30), shown and hidden by the live overlays */
    public View contentView;
    public View splashView;
    public View progressView;
    /** the side menu: logo, clock and the tabs */
    public View sideMenu;
    public ImageView logoView;
    public ImageView backgroundView;
    public TextView timeView;
    public RadioGroup tabGroup;
    /** the tabs: home, live (rb_menu, also the tab of the start page, message 10), VoD, history (historyTab), user, apps, settings */
    public RadioButton homeTab;
    public RadioButton liveTab;
    public RadioButton vodTab;
    public RadioButton historyTab;
    public RadioButton userTab;
    public RadioButton appsTab;
    public RadioButton settingTab;
    public ViewPager viewPager;
    /** the pages of the pager and the tab bar that goes with them */
    public MainPanel mainPanel;
    /** the live tab's page is shown */
    public boolean liveTabSelected;
    public HomeFragment homeFragment;
    public LiveTvFragment liveFragment;
    /** the VoD page */
    public VodFragment vodFragment;
    public HistoryFragment historyFragment;
    public LoginSuccessFragment userFragment;
    /** the overlay over the pages (its state: MenuUtils.instance): hidden by message 122 unless in use */
    public View overlayView;
    /** the channel number typed on the remote, played by message 202 */
    public int typedChannelNumber;
    public final PlayerSettings playerSettings = new PlayerSettings();
    /** the periodic tick after login: clock and expiry check */
    public final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            refreshTime(Spark.this);
            mainHandler.sendEmptyMessage(201);
            // The task posts itself again every minute, so it runs until removed (onDestroy,
            // logout); startLoop removes any pending copy first, keeping a single chain.
            mainHandler.postDelayed(this, 60000L);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spark);
        displayMetrics = getResources().getDisplayMetrics();
        // Static, so each new activity instance replaces the handler that all other code sends to;
        // nothing is sent until message 7 at the end of onCreate, once the views and the player
        // exist.
        mainHandler = new SparkHandler(this, Looper.getMainLooper());
        cache = new SparkCache(this);
        contentView = findViewById(R.id.content_panel);
        splashView = findViewById(R.id.splash);
        progressView = findViewById(R.id.splash_progress);
        sideMenu = findViewById(R.id.side_menu);
        logoView = findViewById(R.id.logo);
        backgroundView = findViewById(R.id.background_image);
        timeView = findViewById(R.id.time_text);
        tabGroup = findViewById(R.id.tab_group);
        homeTab = findViewById(R.id.rb_home);
        liveTab = findViewById(R.id.rb_menu);
        vodTab = findViewById(R.id.rb_vod);
        historyTab = findViewById(R.id.rb_history);
        userTab = findViewById(R.id.rb_user);
        appsTab = findViewById(R.id.rb_apps);
        settingTab = findViewById(R.id.rb_setting);
        viewPager = findViewById(R.id.view_pager);
        overlayView = findViewById(R.id.overlay);
        // The overlay state object keeps this view so it can show and hide it.
        MenuUtils.instance.view = overlayView;

        liveFragment = new LiveTvFragment();
        vodFragment = new VodFragment();
        historyFragment = new HistoryFragment();
        userFragment = new LoginSuccessFragment();
        SettingsFragment settingsFragment = new SettingsFragment();
        homeFragment = new HomeFragment();
        // pages in HomeTab order: 0 live, 1 VoD, 2 history, 3 user, 4 apps, 5 settings, 6 home
        mainPanel = new MainPanel(getSupportFragmentManager(), tabGroup, liveFragment, vodFragment, historyFragment,
                userFragment, new AppsFragment(), settingsFragment, homeFragment);
        // Kept so that the handler can call the settings page's refresh after the update check.
        mainPanel.settingsPage = settingsFragment;
        // Keeps every other page alive, so switching tabs never recreates a page's view; with 7
        // pages the limit is 6.
        viewPager.setOffscreenPageLimit(mainPanel.getCount() - 1);
        viewPager.setAdapter(mainPanel);
        viewPager.addOnPageChangeListener(new TabPageListener(this));
        RadioButton[] tabs = tabs();
        for (int i = 0; i < tabs.length; i++) {
            // Each tab's focus listener gets its index, which is also its page index in the pager.
            tabs[i].setOnFocusChangeListener(new app.playback.FocusChangeListener(this, i));
        }
        // A runtime failure while building the device information is logged and does not stop
        // startup.
        try {
            new DeviceInfo(this);
        } catch (RuntimeException e) {
            // the device identity reads hidden settings keys and service names
            com.tencent.mars.xlog.Log.i(logTag, "device identity stopped: " + e);
        }
        // Runs before message 7, since the login and playback code use the players, views and view
        // model set up here.
        initPlayer();
        mainHandler.sendEmptyMessage(7);
    }

    @Override
    protected void onDestroy() {
        // The minute tick is removed first so that it cannot run against a destroyed activity.
        mainHandler.removeCallbacks(loopTask);
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return handleKey(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Remote keys that no view took (and the keys of the full-screen player and its menus, SparkKeyListener):
     * channel numbers (played by 202 after 2 s); on the full-screen player BACK to the menus (101), ENTER info (94)
     * or play/pause, LEFT/RIGHT seek (93), UP/DOWN the channel list, MENU the settings; on the pages BACK and MENU,
     * and LEFT out of a page, to the tab of the page; BACK on the tab bar to the quit dialog.
     */
    public boolean handleKey(int keyCode, KeyEvent event) {
        // Only key presses are handled; key-up events go to the default handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // At most four digits are kept: the old number modulo 1000 drops its oldest digit.
            // Typing 1, 2, 3, 4, 5 gives 1, 12, 123, 1234 and then 2345.
            typedChannelNumber = typedChannelNumber % 1000 * 10 + keyCode - KeyEvent.KEYCODE_0;
            // Each digit restarts the 2-second wait, so message 202 plays the number only after
            // typing pauses.
            mainHandler.removeMessages(202);
            mainHandler.sendEmptyMessageDelayed(202, 2000L);
            return true;
        }
        if (playbackActive) {
            // Full-screen playback answers every other key itself; a false result lets the default
            // handling take the key.
            return handlePlayerKey(keyCode);
        }
        View focus = getWindow().getDecorView().findFocus();
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // the nearest view on the left may be another tab, which would show its page
            if (focus == null || !isInPage(focus)) {
                // LEFT is taken only from a view inside a page; elsewhere, such as on the tab bar,
                // the normal focus search moves it.
                return false;
            }
            // Inside a page, LEFT is taken only when the next view to the left lies outside the
            // pages, so a move within the page stays with the system.
            View next = focus.focusSearch(View.FOCUS_LEFT);
            if (next == null || isInPage(next)) {
                return false;
            }
        } else if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) {
            // Keys other than LEFT, BACK and MENU are left to the default handling.
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && focus instanceof RadioButton) {
            // back to the stream playing in the small window, else the quit dialog (SparkEventHandler 3)
            menuState.keyAction.setValue(1);
            // Consumes BACK so that the tab bar does not also act on it.
            return true;
        }
        // LEFT out of a page, MENU anywhere, and BACK away from a tab all end here: the side menu
        // opens and the checked tab gets the focus.
        setMenuOpen(true);
        ViewUtil.requestFocus(checkedTab());
        return true;
    }

    /** The keys of the full-screen player (see handleKey). */
    public boolean handlePlayerKey(int keyCode) {
        // While the VoD menu is open its lists move their own focus; an arrow key is taken only
        // when it would leave the panel, which keeps the focus from going to the pages behind.
        if (vodMenuPanel.isShown()) {
            // the player's menu moves its own focus; BACK closes it
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                hideVodMenu();
                return true;
            }
            return leavesPanel(vodMenuPanel, keyCode);
        }
        if (controlsView.hasFocus() && keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_RIGHT) {
            // the controls move their own focus and click; UP goes back to the picture
            showOverlay(5000);
            // UP leaves the controls for the player container; other arrows are swallowed only at
            // the panel's edge.
            return keyCode == KeyEvent.KEYCODE_DPAD_UP ? playerContainer.requestFocus() : leavesPanel(controlsView, keyCode);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // BACK leaves full screen through message 101 and puts the focus on the tab of the
                // page shown.
                mainHandler.sendEmptyMessage(101);
                setMenuOpen(true);
                ViewUtil.requestFocus(checkedTab());
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Live streams show or hide the channel bar; VoD and catch-up toggle between play
                // and pause.
                if (isLive()) {
                    mainHandler.sendEmptyMessage(94);
                } else {
                    togglePlayback();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (isLive()) {
                    // Live streams do not seek; returning false gives the key to the default
                    // handling.
                    return false;
                }
                // arg1 carries the step that message 93 receives: -10 for LEFT and +10 for RIGHT.
                mainHandler.obtainMessage(93, keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -10 : 10, 0).sendToTarget();
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // For VoD, UP and DOWN show the controls and put the focus on the play button.
                if (!isLive()) {
                    showOverlay(5000);
                    return playButton.requestFocus();
                }
                // For live streams both keys open the channel list, which also shrinks the player
                // to its small window.
                showChannels(true);
                return true;
            case KeyEvent.KEYCODE_MENU:
                // MENU opens the live settings panel for a live stream, otherwise the VoD menu.
                if (isLive()) {
                    showLiveSettings();
                } else {
                    showVodMenu();
                }
                return true;
            default:
                return false;
        }
    }

    /** True for a view inside the pager's pages. */
    public boolean isInPage(View view) {
        // The pager itself does not count, only the views below it.
        return view != viewPager && isWithin(view, viewPager);
    }

    /** True when the view is the container or lies inside it. */
    private static boolean isWithin(View view, View container) {
        // Walks up the parent chain until a parent that is not a View (the view root) ends it; a
        // null view gives false.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == container) {
                return true;
            }
        }
        return false;
    }

    /** The tab of the page shown (the home tab before any is checked). */
    public RadioButton checkedTab() {
        // With no checked button the id is -1, findViewById finds nothing, and the home tab stands
        // in.
        RadioButton tab = tabGroup.findViewById(tabGroup.getCheckedRadioButtonId());
        return tab != null ? tab : homeTab;
    }

    public void hideSplash() {
        splashView.setVisibility(View.GONE);
    }

    /** Messages 8, 11, 13: the login's progress ends. */
    public static void dismissProgress(Spark spark) {
        spark.progressView.setVisibility(View.GONE);
    }

    /** Kind 0 shows the text briefly, kind 1 longer. */
    public static void showMessage(int kind, String text) {
        // Any kind other than 1 gives the short duration.
        Toast.makeText(SpkApplication.instance, text, kind == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showMessage(0, SpkApplication.instance.getString(resId));
    }

    /** Opens (true) or closes the side menu with the tabs. */
    public void setMenuOpen(Boolean open) {
        // Takes a boxed Boolean, so a null argument throws on unboxing.
        sideMenu.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    /** Playback fills the window, or gives it back to the tab bar and the pages. */
    public void setFullscreen(boolean fullscreen) {
        // The static flag is set first; handleKey reads it to send keys to the player.
        playbackActive = fullscreen;
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The overlay goes away after the delay (message 122) unless it is in use. */
    public void scheduleHide(int delayMs) {
        // Removing first leaves a single pending hide, so repeated calls push the hide back rather
        // than stacking.
        mainHandler.removeMessages(122);
        mainHandler.sendEmptyMessageDelayed(122, delayMs);
    }

    /** the tabs in the order of their pages (HomeTab) */
    public RadioButton[] tabs() {
        // Must list the tabs in the same order as the pages given to MainPanel in onCreate, so
        // that index i here is page i of the pager.
        return new RadioButton[] {liveTab, vodTab, historyTab, userTab, appsTab, settingTab, homeTab};
    }

    public static MainPanel getMainPanel(Spark spark) {
        return spark.mainPanel;
    }

    /** Shows the tab's page with the tab checked; the pager's listener then focuses the tab. */
    public void selectTab(CompoundButton tab) {
        setMenuOpen(true);
        // The tab is checked before the pager moves; without animation, the page switches at once.
        tab.setChecked(true);
        RadioButton[] tabs = tabs();
        // The tab's index picks the page; a tab not in the array is only checked, and the menu
        // opens.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == tab) {
                viewPager.setCurrentItem(i, false);
            }
        }
    }

    /** Message 108: the VoD favourites became empty; the focus goes back to the VoD tab. */
    public void focusVodTab() {
        setMenuOpen(true);
        ViewUtil.requestFocus(vodTab);
        vodTab.setChecked(true);
    }

    /** Messages 15 and 18: the home page in front with its tab checked, and the content loaded (20). */
    public static void showHome(Spark spark) {
        spark.contentView.setVisibility(View.VISIBLE);
        spark.setMenuOpen(true);
        // The page index comes from PlaybackConstants rather than from the tab array.
        spark.viewPager.setCurrentItem(PlaybackConstants.homePage, false);
        spark.homeTab.setChecked(true);
        mainHandler.sendEmptyMessage(20);
    }

    /** Message 110: the home screen is loaded; a window without focus gives it to the checked tab. */
    public void onHomeLoaded() {
        // Only a window with no focus at all is changed, so a focus that the user has already
        // moved is kept.
        if (getWindow().getDecorView().findFocus() == null) {
            ViewUtil.requestFocus(checkedTab());
        }
    }

    /** Message 20: the channel list from the server (ResponseCallback 0: the channels, then the EPG, then 30). */
    public static void loadContent(Spark spark) {
        // The request is tagged with the activity, so OkGo can cancel it together with the
        // activity's other requests.
        OkGo.<String>get(LoginManager.appendToken(LoginManager.getUrl(SettingKeys.channels)))
                .tag(spark)
                .execute(new ResponseCallback(0, spark));
    }

    /** Message 19: the VoD categories (ResponseCallback 2, then 22). */
    public static void loadVod(Spark spark) {
        OkGo.<String>get(LoginManager.appendToken(LoginManager.getUrl(SettingKeys.vodGroups)))
                .tag(spark)
                .execute(new ResponseCallback(2, spark));
    }

    /** Messages 19 and 22: with auto play on, the channel watched last (or the first one) starts. */
    public static void startPlayback(Spark spark) {
        // Nothing starts when auto play is off or the channel list is missing or empty.
        if (!PlayerConfig.autoPlayEnabled || ChannelGroups.channelList == null || ChannelGroups.channelList.isEmpty()) {
            return;
        }
        // The channel watched last is looked up by id; if the map is missing or has no such id,
        // the first channel of the list plays instead.
        ChannelBean channel = ChannelGroups.channelsById == null ? null
                : ChannelGroups.channelsById.get(LiveTvFragment.lastChannelId);
        spark.liveFragment.playChannel(channel != null ? channel : ChannelGroups.channelList.get(0));
    }

    /** Message 15: the decoder (player kind) and display mode read from the preferences. */
    public static void applySettings(Spark spark) {
        Integer decoder = spark.playerSettings.decoderMode.getValue();
        // Only 0 and 1 are known player kinds; other values leave the current player and its view
        // in place.
        if (decoder != null && (decoder == 0 || decoder == 1)) {
            playerType = decoder;
            // Exactly one of the two player views is visible, matching the chosen kind.
            videoView.setVisibility(playerType == 0 ? View.VISIBLE : View.GONE);
            spark.playerView.setVisibility(playerType == 1 ? View.VISIBLE : View.GONE);
        }
        Integer display = spark.playerSettings.displayMode.getValue();
        if (display != null && spark.playerView != null) {
            // Display 0 fits the picture inside the view; any other value stretches it to fill the
            // view.
            spark.playerView.setResizeMode(display == 0
                    ? AspectRatioFrameLayout.RESIZE_MODE_FIT : AspectRatioFrameLayout.RESIZE_MODE_FILL);
        }
    }

    /** Message 15: the operator's logo at the top of the side menu. */
    public static void setLogo(Spark spark, String url) {
        // Glide ties the load to the activity's lifecycle.
        Glide.with(spark).load(url).into(spark.logoView);
    }

    /** Message 15: the background image that the server's settings name. */
    public static void setBackground(Spark spark, String url) {
        Glide.with(spark).load(url).into(spark.backgroundView);
    }

    /** Starts the periodic tick (loopTask). */
    public void startLoop() {
        // The pending tick is removed first, so starting the loop again keeps one chain of
        // loopTask running.
        mainHandler.removeCallbacks(loopTask);
        mainHandler.post(loopTask);
    }

    /** The clock of the side menu, in the server's time. */
    public static void refreshTime(Spark spark) {
        // Device time plus the offset kept by LogUtils, so the clock follows the server's time.
        spark.timeView.setText(LogUtils.formatTime(System.currentTimeMillis() + LogUtils.timeOffset));
    }

    /** Message 9999: the app ends. */
    public void quit() {
        finish();
    }

    // ===== end core =====

    // ===== login, account, expiry =====

    public LoginManager loginManager;
    /** the expiry dialog (1000) was shown for this session */
    public static boolean expiryWarned;
    /** a re-login (75) is on its way */
    public static boolean reloginSent;

    /** Message 7: signs in with the saved account (9), or shows the login form (8) when there is none. */
    public void authenticate() {
        // A new sign-in allows checkExpiry to send a re-login again later.
        reloginSent = false;
        String user = LogUtils.getValue(LoginManager.USER_KEY, "");
        // An empty saved user name means no account: message 8 shows the form, otherwise 9 signs
        // in.
        mainHandler.sendEmptyMessage(user.isEmpty() ? 8 : 9);
    }

    public static void setLoginManager(Spark spark, LoginManager manager) {
        spark.loginManager = manager;
    }

    /** Message 8: the login form over the whole window, with the last refusal. */
    public static void showLoginForm(Spark spark) {
        LoginFragment.show(spark);
    }

    /** Ends the session: the saved account is forgotten, the periodic check and playback stop, the login form comes back. */
    public void logout() {
        // The minute tick stops first, so checkExpiry cannot ask for a re-login after logout.
        mainHandler.removeCallbacks(loopTask);
        // The saved user name is blanked, so the next authenticate sees no account and shows the
        // form; the in-memory token and settings are dropped as well.
        LogUtils.putString(LoginManager.USER_KEY, "");
        LogUtils.putString(LoginManager.PASSWORD_KEY, "");
        LoginManager.authInfo = null;
        LoginManager.token = null;
        LoginManager.settings = null;
        // stopPlayer also saves the position of the item playing before the player stops.
        stopPlayer(this);
        mainHandler.sendEmptyMessage(8);
    }

    /**
     * Message 201: an account that has expired by the server's clock gets the expiry dialog (1000), then the
     * server is asked again and its refusal ends the session (9998). Without a session the app signs in again (75).
     */
    public static void checkExpiry(Spark spark) {
        AuthInfo info = LoginManager.authInfo;
        // Without account data a re-login is sent only once; reloginSent holds further ones back
        // until authenticate clears it.
        if (info == null || info.user == null) {
            if (!reloginSent) {
                reloginSent = true;
                mainHandler.sendEmptyMessage(75);
            }
            return;
        }
        if (!info.user.expired()) {
            return;
        }
        // The first expired tick shows the dialog; later ticks ask the server again, unless a
        // recheck is already running.
        if (!expiryWarned) {
            expiryWarned = true;
            mainHandler.sendEmptyMessage(1000);
        } else if (spark.loginManager != null && !spark.loginManager.recheck) {
            spark.loginManager.recheck();
        }
    }

    /**
     * The alert over a failure (AlertDialogFragment): "Upload log" sends the log report (LoginManager.uploadFile),
     * "network test" asks the server whether it answers and tells the result, "Cancel" closes it.
     */
    public AlertDialogFragment showAlert(String message, OnDismissCallback dismissed) {
        // The log upload needs a login manager, so one is made here if login has not made it yet.
        if (loginManager == null) {
            setLoginManager(this, new LoginManager(this));
        }
        AlertDialogFragment alert = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(AlertDialogFragment.ARGS_KEY, message);
        alert.setArguments(args);
        // The log upload gets the alert's message as its text.
        alert.positiveRunnable = () -> LoginManager.uploadFile(loginManager, message);
        // The network test calls the ping address without appending the token; its answer goes to
        // networkTest.
        alert.negativeRunnable = () -> OkGo.<String>get(LoginManager.getUrl(SettingKeys.ping))
                .tag(this).execute(new ResponseCallback(4, networkTest));
        alert.dismissCallback = dismissed;
        // Shown through the fragment manager under the tag "alert"; the returned fragment lets a
        // caller dismiss it.
        alert.show(getSupportFragmentManager(), "alert");
        return alert;
    }

    /** tells the result of the alert's network test */
    public final ResultListener networkTest = new ResultListener() {
        @Override
        public void onSuccess(String result) {
            showMessage(0, getString(R.string.network_ok));
        }

        @Override
        public void onFailure(String reason) {
            // A failure is shown longer, with the reason appended to the text.
            showMessage(1, getString(R.string.network_error) + reason);
        }
    };

    // ===== end login =====

    // ===== player =====

    /** 1: the media3 ExoPlayer plays, 0: the system VideoView */
    public static int playerType = 1;
    public static VideoView videoView;
    /** the system player behind the VideoView, once it is prepared */
    public static MediaPlayer mediaPlayer;
    /** the player plays in the small window while the menus are up */
    public static boolean menusShown;
    /** the player's controls are locked */
    public static boolean locked;
    /** the menus are set up around the player (prepare); a play request (message 80) clears it */
    public static boolean prepared;
    /** message 99 shows the error instead of trying the next source */
    public static boolean retryDisabled;
    /** no stream has come from the P2P engine yet */
    public static boolean firstStart = true;
    /** the address the player was given last (for a P2P source: the engine's local address) */
    public static volatile String playUrl;
    /** the channel and VoD lists are to be refreshed when their tab gets the focus */
    public static boolean needsRefresh;
    /** where the focus is: 100 on the live tab */
    public static int focusState;

    public VideoPlayer player;
    public ExoPlayer exoPlayer;
    public DefaultTrackSelector trackSelector;
    public PlayerView playerView;
    public PlaybackPosition playbackPosition;
    public MenuState menuState;
    public SeekHelper seekHelper;
    public SettingsController settingsController;
    public Constants.VIDEO_TYPE videoType = Constants.VIDEO_TYPE.BSLIVE;
    public PlayMode playMode;
    public Bundle playArgs;
    public String currentUrl;
    /** the P2P address the engine plays, null while it is stopped */
    public String engineUrl;
    /** the VoD source playing (a ChannelBean.SourcesBean) */
    public Object currentSource;
    public PendingSubtitleSelection pendingSubtitleSelection;
    /** the VoD or catch-up item playing, as the history page lists it */
    public HistoryBean historyEntry;
    /** last sign of playback (ms), or the time after which a stalled stream counts as failed */
    public long lastEventTime;
    public long resumePosition;
    public long currentPosition;
    public long totalDuration;
    /** the ExoPlayer's length of the stream (ms); totalDuration is the system player's */
    public int duration;
    public long lastPosition;
    public boolean firstFrameRendered;
    /** a live stream was paused and goes on from there */
    public boolean timeshift;
    /** the live settings are being changed */
    public boolean updating;
    /** volume 0-100 and the level last applied to the player */
    public int volume = 100;
    public float volumeLevel = 1f;
    public int retryCount;
    public Runnable progressTask;
    public PlayerTickTask tickTask;
    public PlayerTickTask hideTask;
    public PlayerTickTask startTimeout;

    public View playerContainer;
    public View loadingView;
    public View errorView;
    public TextView errorText;
    public View infoBar;
    public TextView channelNameView;
    public TextView qualityView;
    public ImageView channelLogo;
    public CheckBox favoriteCheck;
    public TextView currentTitleView;
    public TextView currentTimeView;
    public TextView nextTitleView;
    public TextView nextTimeView;
    public ProgressBar programProgress;
    public View controlsView;
    public View playButton;
    public View lockButton;
    public View settingButton;
    public TextView positionText;
    public TextView durationText;
    public SeekBar seekBar;
    public TextView seekTimeText;
    public ProgressBar progressBar;
    public ProgressBar miniProgressBar;
    public View controlInfoView;
    public TextView nextHintText;
    public TextView speedText;
    /** the VoD player menu: its entries, the options of the entry and the seasons */
    public View vodMenuPanel;
    public RecyclerView categoryList;
    public RecyclerView optionList;
    public RecyclerView seasonList;
    public MenuAdapter menuAdapter;
    public MenuAdapter subtitleAdapter;
    public MenuAdapter audioAdapter;
    public MenuAdapter speedAdapter;
    public MenuAdapter seasonAdapter;
    public SourceAdapter episodeAdapter;

    /** Builds the players, their views, listeners and menus, and joins the engine and the Cast framework. */
    public void initPlayer() {
        // The view model survives activity recreation, so the menus filled below are built only
        // once.
        menuState = new ViewModelProvider(this).get(MenuState.class);
        // Devices without the leanback feature are treated as touch devices.
        menuState.touchMode = !getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        playerContainer = findViewById(R.id.player_container);
        playerView = findViewById(R.id.player_view);
        videoView = findViewById(R.id.video_view);
        loadingView = findViewById(R.id.player_loading);
        errorView = findViewById(R.id.player_error);
        errorText = findViewById(R.id.player_error_text);
        infoBar = findViewById(R.id.player_info_bar);
        channelNameView = findViewById(R.id.player_channel_name);
        qualityView = findViewById(R.id.player_quality);
        channelLogo = findViewById(R.id.player_channel_logo);
        favoriteCheck = findViewById(R.id.player_favorite);
        currentTitleView = findViewById(R.id.player_now_title);
        currentTimeView = findViewById(R.id.player_now_time);
        nextTitleView = findViewById(R.id.player_next_title);
        nextTimeView = findViewById(R.id.player_next_time);
        programProgress = findViewById(R.id.player_program_progress);
        controlsView = findViewById(R.id.player_controls);
        playButton = findViewById(R.id.player_play);
        lockButton = findViewById(R.id.player_lock);
        settingButton = findViewById(R.id.player_setting);
        positionText = findViewById(R.id.player_position);
        durationText = findViewById(R.id.player_duration);
        seekBar = findViewById(R.id.player_seek_bar);
        seekTimeText = findViewById(R.id.player_seek_time);
        progressBar = findViewById(R.id.player_progress);
        miniProgressBar = findViewById(R.id.player_mini_progress);
        controlInfoView = findViewById(R.id.player_control_info);
        nextHintText = findViewById(R.id.player_next_hint);
        speedText = findViewById(R.id.player_speed);
        vodMenuPanel = findViewById(R.id.player_menu_panel);
        categoryList = findViewById(R.id.player_category_list);
        optionList = findViewById(R.id.player_option_list);
        seasonList = findViewById(R.id.player_season_list);

        playbackPosition = new PlaybackPosition();
        player = new VideoPlayer(this);
        // PlayerManager keeps the player so that code without the activity, such as getNextTitle,
        // can reach it.
        PlayerManager.instance.player = player;
        PlayerManager.instance.finishSwitch();
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnInfoListener(new InfoListener(this));
        videoView.setOnErrorListener(new ErrorListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this));
        // The two player views follow playerType; applySettings switches them again after login.
        videoView.setVisibility(playerType == 0 ? View.VISIBLE : View.GONE);
        playerView.setVisibility(playerType == 1 ? View.VISIBLE : View.GONE);
        seekHelper = new SeekHelper(this, mainHandler);
        // Three tasks with modes 2, 3 and 4 serve as the play tick, the start timeout and the
        // overlay hide; each is reused so that it can be removed by identity.
        tickTask = new PlayerTickTask(this, 2);
        startTimeout = new PlayerTickTask(this, 3);
        hideTask = new PlayerTickTask(this, 4);

        // the VoD player menu, in the order PlayerEventListener enables its entries (once per view model)
        if (menuState.vodMenus.isEmpty()) {
            for (MenuType type : new MenuType[]{MenuType.b, MenuType.d, MenuType.c, MenuType.e}) {
                menuState.vodMenus.add(new VodMenu(type.name(), false));
            }
            for (float speed : new float[]{0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f}) {
                // Labels are built from the float, so 1f reads "1.0x" and 2f reads "2.0x", next to
                // "0.5x" and "1.25x".
                menuState.speeds.add(new SpeedBean(speed + "x", speed));
            }
            // Index 2 of the six speeds is 1x, the normal speed.
            menuState.speedIndex = 2;
        }
        menuAdapter = new MenuAdapter(0, menuState.vodMenus);
        menuAdapter.focusListener = new SparkEventHandler(this, 9);
        menuAdapter.keyListener = new SparkKeyListener(this, 0);
        seasonAdapter = new MenuAdapter(0, menuState.seasons);
        seasonAdapter.focusListener = new SparkEventHandler(this, 10);
        // Seasons react in the same way to focus and click, sharing one handler.
        seasonAdapter.clickListener = seasonAdapter.focusListener;
        seasonAdapter.keyListener = new SparkKeyListener(this, 2);
        // One key listener is shared by all the option lists.
        SparkKeyListener optionKeys = new SparkKeyListener(this, 1);
        subtitleAdapter = new MenuAdapter(1, menuState.subtitleTracks);
        subtitleAdapter.clickListener = new SparkEventHandler(this, 12);
        subtitleAdapter.keyListener = optionKeys;
        audioAdapter = new MenuAdapter(1, menuState.audioTracks);
        audioAdapter.clickListener = new SparkEventHandler(this, 13);
        audioAdapter.keyListener = optionKeys;
        speedAdapter = new MenuAdapter(1, menuState.speeds);
        speedAdapter.clickListener = new SparkEventHandler(this, 14);
        speedAdapter.keyListener = optionKeys;
        episodeAdapter = new SourceAdapter(menuState.episodes);
        episodeAdapter.clickListener = new SourceSelectListener(this);
        episodeAdapter.keyListener = optionKeys;
        // All three menu lists scroll horizontally.
        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        optionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        seasonList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Only the category list gets its adapter here; the option and season lists are left
        // without one.
        categoryList.setAdapter(menuAdapter);

        // the live overlays follow the shared state
        menuState.menuPanel.observe(this, new SparkEventHandler(this, 0));
        // Each observer gets its own mode number, which picks what it does when the value changes.
        menuState.overlay.observe(this, new SparkEventHandler(this, 1));
        menuState.titleState.observe(this, new SparkEventHandler(this, 2));
        menuState.keyAction.observe(this, new SparkEventHandler(this, 3));
        menuState.currentChannel.observe(this, new SparkEventHandler(this, 4));
        menuState.currentEpg.observe(this, new EpgPairObserver(this));
        menuState.nextEpg.observe(this, new NextEpgObserver(this));

        // The control buttons share one listener class, told apart by the number passed.
        playButton.setOnClickListener(new ControlClickListener(this, 0));
        lockButton.setOnClickListener(new ControlClickListener(this, 1));
        findViewById(R.id.player_playlist).setOnClickListener(new ControlClickListener(this, 4));
        findViewById(R.id.player_menu).setOnClickListener(new ControlClickListener(this, 6));
        findViewById(R.id.player_cast).setOnClickListener(new ControlClickListener(this, 7));
        getVolumeSeekBar(this).setOnSeekBarChangeListener(new VolumeChangeListener(this));
        // Arrow keys move the volume by 5 steps of the bar's range.
        getVolumeSeekBar(this).setKeyProgressIncrement(5);
        mainHandler.sendEmptyMessage(71);
        playerContainer.setOnKeyListener(new SparkKeyListener(this, 3));
        settingsController = new SettingsController(this);

        // the P2P engine reports to the player; casting starts from the current session
        SessionManager session = SessionManager.getInstance();
        session.castHandler = new SparkEventHandler(this, 11);
        // The engine's events go to the same handler object that the Cast session keeps.
        TVCore.getInstance().setTVListener(session.castHandler);
        // The Cast framework may be missing on the device; casting then stays unavailable and
        // startup goes on.
        try {
            session.castContext = CastContext.getSharedInstance(this);
            session.castContext.getSessionManager().addSessionManagerListener(session, CastSession.class);
            session.available = true;
        } catch (RuntimeException e) {
            LogUtils.i(logTag, "no Cast framework: " + e);
        }
        // The player starts hidden, in its small-window layout behind the menus; playUrl makes it
        // visible.
        playerContainer.setVisibility(View.GONE);
        updatePlayerView(true);
    }

    /**
     * The player is stopped, which saves history, before the ExoPlayer is released.
     */
    public void releasePlayer() {
        stopPlayer(this);
        exoPlayer.release();
        if (SessionManager.getInstance().castContext != null) {
            // Undoes the listener registration made in initPlayer.
            SessionManager.getInstance().castContext.getSessionManager()
                    .removeSessionManagerListener(SessionManager.getInstance(), CastSession.class);
        }
    }

    /** Message 80: a catch-up programme (LiveTvFragment) or a VoD source (SourceClickListener). */
    public static void playFromBundle(Spark spark, Bundle data) {
        // The bundle keys come from StringDecoder; all five values go to playStream unchanged.
        String url = data.getString(StringDecoder.decode("", ""));
        String name = data.getString(StringDecoder.decode("", ""));
        String title = data.getString(StringDecoder.decode("", ""));
        String mode = data.getString(StringDecoder.decode("", ""));
        String type = data.getString(StringDecoder.decode("", ""));
        playStream(spark, url, name, title, mode, type);
    }

    /**
     * Message 85: a VoD source chosen in the detail page or the player's episode menu (MenuState.selectSource), or
     * an item of the history page; it goes on from where it stopped last time.
     */
    public static void playVod(Spark spark, Bundle data) {
        int chid = data.getInt("chid");
        String subId = data.getString("subId");
        // The item playing is saved before anything changes, so its position stays with its own
        // history entry.
        spark.saveHistory();
        // Looked up before addHistory stores a fresh entry with no position, so the old stop point
        // is still known.
        HistoryBean last = HistoryCache.findHistory(chid, subId);
        // valueOf throws when the type name is not one of VIDEO_TYPE; selectSource always sends
        // BSVOD.
        spark.addHistory(Constants.VIDEO_TYPE.valueOf(data.getString("type")), chid, subId, data.getString("name"),
                data.getString("title"), data.getString("url"));
        playStream(spark, data.getString("url"), data.getString("name"), data.getString("title"), data.getString("mode"),
                data.getString("type"));
        // Only a saved position above zero resumes; playStream has already reset resumePosition to
        // 0 by this point.
        if (last != null && last.lastPosition > 0L) {
            spark.resumePosition = last.lastPosition;
            spark.player.seekTo(last.lastPosition);
        }
    }

    /**
     * Puts the item starting first in its history (the history page); the caller has kept where the item playing
     * stopped (saveHistory).
     */
    public void addHistory(Constants.VIDEO_TYPE type, int chid, String subId, String name, String subTitle, String address) {
        // Nothing is recorded while there is no history cache.
        if (historyCache == null) {
            return;
        }
        HistoryBean entry = new HistoryBean();
        entry.type = type;
        entry.chid = chid;
        entry.subId = subId;
        entry.name = name;
        entry.subTitle = subTitle;
        entry.address = address;
        entry.date = System.currentTimeMillis();
        historyCache.addHistory(entry);
        // Live entries are stored but not tracked, so saveHistory never writes a live position.
        historyEntry = type == Constants.VIDEO_TYPE.BSLIVE ? null : entry;
    }

    /** The position of the VoD or catch-up item playing, kept in its history entry. */
    public void saveHistory() {
        if (historyEntry != null && historyCache != null) {
            // The current position replaces the entry's stop point, and the entry is stored again
            // with it.
            historyEntry.lastPosition = player.getCurrentPosition();
            historyCache.addHistory(historyEntry);
        }
    }

    /** Plays a stream that is not a live channel: its kind, play mode and titles, full screen. */
    public static void playStream(Spark spark, String url, String name, String title, String mode, String type) {
        // An unknown type or mode name leaves the previous videoType or playMode in place.
        for (Constants.VIDEO_TYPE value : Constants.VIDEO_TYPE.values()) {
            if (value.name().equals(type)) {
                spark.videoType = value;
            }
        }
        for (PlayMode value : PlayMode.values()) {
            if (value.name().equals(mode)) {
                spark.playMode = value;
            }
        }
        boolean vod = spark.videoType == Constants.VIDEO_TYPE.BSVOD || spark.videoType == Constants.VIDEO_TYPE.STATIC;
        // Only VoD and static streams take the source chosen in the view model; other kinds clear
        // it, so playNext finds nothing to follow.
        spark.currentSource = vod ? spark.menuState.currentSource : null;
        spark.retryCount = 0;
        ChannelStore.getInstance().reset();
        SessionManager.getInstance().title = name;
        SessionManager.getInstance().subtitle = title;
        // A new stream starts at 0; playVod sets the resume point after this returns.
        spark.resumePosition = 0L;
        setUrl(spark, url);
        // The player then fills the screen whether or not playUrl accepted the address.
        playUrl(spark, spark.currentUrl);
        spark.updatePlayerView(false);
    }

    public static void setUrl(Spark spark, String url) {
        spark.currentUrl = url;
    }

    /**
     * Gives the address to the player; a P2P address (a scheme other than http) goes to the engine, whose local
     * stream comes back as 81.
     */
    public static void playUrl(Spark spark, String url) {
        // A null or empty address does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        spark.hideError();
        spark.playerContainer.setVisibility(View.VISIBLE);
        // Posted, so the view change runs after this method has returned.
        mainHandler.post(new ShowViewRunnable(spark, 1f));
        if (url.contains("://") && !url.startsWith("http")) {
            spark.startEngine(url);
            return;
        }
        // Leaving an engine stream for a different direct address stops the engine; the engine's
        // own local stream, which equals playUrl after handleEngineEvent, keeps it running.
        if (spark.engineUrl != null && !url.equals(playUrl)) {
            spark.stopEngine();
        }
        playUrl = url;
        SessionManager.getInstance().mediaUrl = url;
        // Per-stream state is reset before the new source loads: first frame, time-shift, any
        // pending subtitle choice, and the tracks to read again.
        spark.firstFrameRendered = false;
        spark.timeshift = false;
        spark.pendingSubtitleSelection = null;
        spark.menuState.tracksPending = true;
        // Stamps the start so that the stall check measures from now.
        spark.lastEventTime = System.currentTimeMillis();
        spark.player.setSource(url);
        spark.player.resume();
        // A resume point that is already set is applied straight after the source.
        if (spark.resumePosition > 0L) {
            spark.player.seekTo(spark.resumePosition);
        }
        // The play button shows the playing state at once, before the first frame arrives.
        spark.setPlaying(true);
        // Removed and then posted, so at most one copy of the tick is pending per stream.
        mainHandler.removeCallbacks(spark.tickTask);
        mainHandler.post(spark.tickTask);
    }

    /** Starts the P2P engine on an address; the same address again is a restart the player resumes from. */
    public void startEngine(String url) {
        SessionManager session = SessionManager.getInstance();
        // Asking for the address already in the engine marks a reconnect, so the player resumes
        // rather than starting over.
        session.reconnecting = url.equals(engineUrl);
        session.streamUrl = url;
        // The session keeps the player so that a reconnect can resume it.
        session.resumePlayer = player;
        engineUrl = url;
        // The engine's service is started before the engine itself.
        startService(new Intent(this, TVService.class));
        TVCore.getInstance().start(url);
    }

    /** Stops the engine; message 9990 stops its service. */
    public void stopEngine() {
        // engineUrl is cleared first, so playUrl and stopPlayer see the engine as stopped.
        engineUrl = null;
        TVCore.getInstance().stop();
        mainHandler.sendEmptyMessage(9990);
    }

    /**
     * The engine's result for an event: a result that names its local stream ("playUrl") is kept in
     * {@link #playUrl} and answered true, so the caller plays it (81). Runs on the engine's thread.
     */
    public static boolean handleEngineEvent(Spark spark, String key, String result) {
        LogUtils.i(spark.logTag, "engine " + key + ": " + result);
        JSONObject json;
        // A result that does not parse, or parses to null, is not a stream and gives false.
        try {
            json = JSON.parseObject(result);
        } catch (RuntimeException e) {
            return false;
        }
        if (json == null) {
            return false;
        }
        // Only a non-empty playUrl counts; for example {"playUrl":"x"} stores "x" and returns
        // true.
        String url = json.getString("playUrl");
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // playUrl is volatile because this runs on the engine's thread while the main thread reads
        // it.
        playUrl = url;
        return true;
    }

    public static void stopPlayer(Spark spark) {
        // History is saved while the player still knows its position, before it stops.
        spark.saveHistory();
        spark.historyEntry = null;
        // Pending tick and start-timeout tasks are cancelled so that they cannot act on the
        // stopped player.
        mainHandler.removeCallbacks(spark.tickTask);
        mainHandler.removeCallbacks(spark.startTimeout);
        spark.player.stop();
        // The engine is stopped only when a P2P address is playing.
        if (spark.engineUrl != null) {
            spark.stopEngine();
        }
        spark.setPlaying(false);
        spark.loadingView.setVisibility(View.GONE);
        spark.playerContainer.setVisibility(View.GONE);
    }

    public boolean isLive() {
        return videoType == Constants.VIDEO_TYPE.BSLIVE;
    }

    public boolean isTimeshift() {
        return timeshift;
    }

    public static ChannelBean getCurrentChannel() {
        return ChannelStore.getInstance().currentChannel;
    }

    public void setPlaying(boolean playing) {
        playButton.setSelected(playing);
    }

    /** Play / pause; a paused live stream goes on from where it stopped. */
    public void togglePlayback() {
        boolean play = !player.getPlayWhenReady();
        player.setPlayWhenReady(play);
        // A live stream becomes time-shifted once paused and stays so after resuming, until
        // playUrl clears it for the next stream; for VoD it is always false.
        timeshift = isLive() && (timeshift || !play);
        setPlaying(play);
        showOverlay(5000);
    }

    public void refreshPlaybackControls() {
        // Brings the button back in line with the player after changes made elsewhere.
        setPlaying(player.getPlayWhenReady());
    }

    public void setLocked(boolean lock) {
        // The static flag is the one MenuState.isLocked reads.
        locked = lock;
        lockButton.setSelected(lock);
    }

    /** Volume 0.0-1.0 to the player, on the main thread. */
    public void applyVolume(float level) {
        volumeLevel = level;
        // Calls from other threads post a task (PlayerTickTask 5) to the main thread; volumeLevel
        // is stored first so that the task can apply it there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new PlayerTickTask(this, 5));
            return;
        }
        exoPlayer.setVolume(level);
    }

    public static ProgressBar getVolumeBar(Spark spark) {
        return spark.findViewById(R.id.volume_bar);
    }

    public static SeekBar getVolumeSeekBar(Spark spark) {
        return spark.findViewById(R.id.volume_seek_bar);
    }

    public static TextView getVolumeLabel(Spark spark) {
        return spark.findViewById(R.id.volume_label);
    }

    /** true: the menus are up and the player is a small window; false: the player fills the screen. */
    public void updatePlayerView(boolean menu) {
        menusShown = menu;
        setFullscreen(!menu);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerContainer.getLayoutParams();
        // The small window is a third of the screen width at 16:9; on a 1920-pixel-wide screen
        // that is 640 by 360.
        int width = getResources().getDisplayMetrics().widthPixels / 3;
        params.width = menu ? width : ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = menu ? width * 9 / 16 : ViewGroup.LayoutParams.MATCH_PARENT;
        // Gravity stays top-right in both modes; at full size it has no effect.
        params.gravity = Gravity.TOP | Gravity.END;
        playerContainer.setLayoutParams(params);
        // Only the full-screen player can take the focus, so the small window never takes keys
        // from the menus.
        playerContainer.setFocusable(!menu);
        if (menu) {
            // Going small hides the controls and the VoD menu, which belong to the full-screen
            // player.
            hideControls();
            hideVodMenu();
        } else {
            // The full-screen container takes the focus so that it gets the player's keys.
            playerContainer.requestFocus();
            // At full screen a live stream shows the channel bar, any other stream the controls,
            // for 5 s.
            if (isLive()) {
                showInfoBar(true);
            } else {
                showOverlay(5000);
            }
        }
    }

    /** The live channel list (true): the menus with the live page; false: back to the player. */
    public void showChannels(boolean show) {
        updatePlayerView(show);
        if (show) {
            mainHandler.sendEmptyMessage(111);
        }
    }

    /** The live settings panel (its controller listens to the setting button). */
    public void showLiveSettings() {
        // Simulates a click so that the settings controller, which listens on that button, opens
        // the panel.
        settingButton.performClick();
    }

    /** The VoD player menu: episodes, audio, subtitles, speed. */
    public void showVodMenu() {
        hideControls();
        refreshMenus();
        vodMenuPanel.setVisibility(View.VISIBLE);
        // The focus goes back to the menu entry chosen last.
        ViewUtil.focusPosition(categoryList, menuState.menuIndex);
    }

    public void hideVodMenu() {
        // The focus is moved out before hiding so that it does not stay on a hidden view.
        if (vodMenuPanel.hasFocus()) {
            playerContainer.requestFocus();
        }
        vodMenuPanel.setVisibility(View.GONE);
    }

    public void refreshMenus() {
        menuAdapter.notifyDataSetChanged();
    }

    /** The channel bar of a live stream: name, source, logo, now and next. */
    public void showInfoBar(boolean show) {
        ChannelBean channel = getCurrentChannel();
        // With show false or no current channel, the bar is hidden.
        if (!show || channel == null) {
            infoBar.setVisibility(View.GONE);
            return;
        }
        channelNameView.setText(channel.getName().getInit());
        qualityView.setText(ChannelStore.getInstance().quality);
        infoBar.setVisibility(View.VISIBLE);
        // The bar goes away with the controls when hideTask runs after 5 s.
        scheduleOverlayHide(5000);
    }

    /** Message 94. */
    public static void toggleInfo(Spark spark) {
        // isShown also needs every parent to be visible, so a bar under a hidden parent counts as
        // hidden and is shown.
        spark.showInfoBar(!spark.infoBar.isShown());
    }

    public void setControlsVisible(Boolean visible) {
        controlsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The controls for a while. */
    public void showOverlay(int ms) {
        // While the menus are up, the small window shows no controls.
        if (menusShown) {
            return;
        }
        setControlsVisible(Boolean.TRUE);
        scheduleOverlayHide(ms);
    }

    public void scheduleOverlayHide(int ms) {
        // One hide task serves the controls, the channel bar and the hint; each call replaces the
        // pending hide.
        mainHandler.removeCallbacks(hideTask);
        mainHandler.postDelayed(hideTask, ms);
    }

    public void hideControls() {
        // The same focus rule as hideVodMenu: the focus leaves the controls before they hide.
        if (controlsView.hasFocus()) {
            playerContainer.requestFocus();
        }
        // Hiding the controls also hides the channel bar and the hint, which share the hide task.
        setControlsVisible(Boolean.FALSE);
        infoBar.setVisibility(View.GONE);
        controlInfoView.setVisibility(View.GONE);
    }

    /** The "up next" hint, for tenths of a second. */
    public void showControlInfo(int tenths) {
        controlInfoView.setVisibility(View.VISIBLE);
        // Tenths are turned into ms: 30 tenths hide after 3000 ms.
        scheduleOverlayHide(tenths * 100);
    }

    public void showSpeed(String speed) {
        speedText.setText(speed);
        speedText.setVisibility(View.VISIBLE);
    }

    /** Message 93: the seek bar with the time on its thumb. */
    public static void showSeekBar(Spark spark) {
        SeekHelper helper = spark.seekHelper;
        // Marks a seek in progress, with its time, for the helper's trackers.
        helper.seeking = true;
        helper.lastSeekTime = System.currentTimeMillis();
        spark.showOverlay(5000);
        // Both trackers are removed before posting, so repeated key presses keep one of each; the
        // thumb follows at once, and the bar hides 3 s after the last press.
        mainHandler.removeCallbacks(helper.thumbTracker);
        mainHandler.post(helper.thumbTracker);
        mainHandler.removeCallbacks(helper.hideTracker);
        mainHandler.postDelayed(helper.hideTracker, 3000L);
    }

    public void resetControls() {
        // All progress views and time texts are cleared for the next stream.
        seekBar.setProgress(0);
        progressBar.setProgress(0);
        miniProgressBar.setProgress(0);
        positionText.setText("");
        durationText.setText("");
    }

    /** The first picture: loading done, errors and retries forgotten. */
    public void onVideoStarted() {
        loadingView.setVisibility(View.GONE);
        hideError();
        // Retries count failures only until a picture shows.
        retryCount = 0;
    }

    /** A VoD item that shows no picture by then counts as failed (99). */
    public void scheduleStartTimeout(int ms) {
        // Each call restarts the wait from zero.
        mainHandler.removeCallbacks(startTimeout);
        mainHandler.postDelayed(startTimeout, ms);
    }

    /** A VoD item ended: it and the next one start from their beginning. */
    public void handlePlaybackEnd() {
        // Positions are zeroed so that the finished item and the one after it start from the
        // beginning; the history entry is stored with 0 and dropped, so saveHistory cannot write
        // the end position back.
        resumePosition = 0L;
        lastPosition = 0L;
        if (historyEntry != null) {
            historyEntry.lastPosition = 0L;
            historyCache.addHistory(historyEntry);
            historyEntry = null;
        }
    }

    /** Playback is over: the player stops and, on exit, the menus come back. */
    public void finishPlayback(boolean exit) {
        stopPlayer(this);
        if (exit) {
            updatePlayerView(true);
        }
    }

    /** Plays the item after the current one in the queue; false at its end. */
    public static boolean playNext(Spark spark, List<ChannelBean.SourcesBean> queue) {
        MenuState state = spark.menuState;
        // The item playing is matched in the queue; the result is -1 when it is missing, last, or
        // nothing is playing.
        int next = nextIndex(queue, spark.currentSource);
        // selectSource needs the VoD item to build its request, so without one nothing plays.
        if (next < 0 || state.vod == null) {
            return false;
        }
        // Plays through selectSource and message 85, which saves history and resumes from any
        // stored position.
        state.selectSource(next, state.vod, queue);
        return true;
    }

    public static String getNextTitle(Object current) {
        // Reaches the activity through PlayerManager's player, so it needs no activity argument.
        List<ChannelBean.SourcesBean> episodes = PlayerManager.instance.player.spark.menuState.episodes;
        int next = nextIndex(episodes, current);
        return next < 0 ? null : episodes.get(next).getSubTitle();
    }

    /** The index of the item after {@code current} in the queue; -1 when it is not there or is the last. */
    private static int nextIndex(List<?> queue, Object current) {
        // indexOf gives -1 for a missing item, which makes next 0 and rejects it. In a queue of 3
        // with current at 1, next is 2; with current at 2, next is 3, past the end, so -1.
        int next = queue.indexOf(current) + 1;
        return current == null || next <= 0 || next >= queue.size() ? -1 : next;
    }

    /** True when an arrow key would move the focus out of the panel, to the pages behind the player. */
    public boolean leavesPanel(View panel, int keyCode) {
        // Only the four arrows count; KEYCODE_DPAD_UP to DPAD_RIGHT are consecutive, so the key
        // code minus UP indexes directions.
        if (keyCode < KeyEvent.KEYCODE_DPAD_UP || keyCode > KeyEvent.KEYCODE_DPAD_RIGHT) {
            return false;
        }
        int[] directions = {View.FOCUS_UP, View.FOCUS_DOWN, View.FOCUS_LEFT, View.FOCUS_RIGHT};
        View focus = getWindow().getDecorView().findFocus();
        View next = focus == null ? null : focus.focusSearch(directions[keyCode - KeyEvent.KEYCODE_DPAD_UP]);
        // No view in that direction (null) also counts as leaving, so the key is swallowed at the
        // panel's edge.
        return !isWithin(next, panel);
    }

    /** The error view with the code; the player stops trying (the stall check rests). */
    public static void showPlayError(Spark spark, int code) {
        // The player is held, and the error text is shown both in the view and in an alert whose
        // dismissal hides the view again.
        spark.player.setPlayWhenReady(false);
        spark.loadingView.setVisibility(View.GONE);
        spark.errorText.setText(spark.getString(R.string.player_error, code));
        spark.errorView.setVisibility(View.VISIBLE);
        spark.showAlert(spark.errorText.getText().toString(), spark::hideError);
    }

    public void hideError() {
        errorView.setVisibility(View.GONE);
    }

    public boolean canRetry() {
        // Post-increment counts this attempt while comparing the old count: with a maximum of 3 it
        // answers true three times, then false until resetRetries.
        return retryCount++ < PlayerConfig.maxRetryCount;
    }

    public static void resetRetries(Spark spark) {
        spark.retryCount = 0;
    }

    /** The tracks of renderer rendererIndex as menu rows: label (else language), language, renderer, group, track. */
    public static void collectTracks(int rendererIndex, MappingTrackSelector.MappedTrackInfo info, List<SubtitleMenu> tracks) {
        TrackGroupArray groups = info.getTrackGroups(rendererIndex);
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                Format format = group.getFormat(t);
                // A null language becomes empty, and a track without a label is named by its
                // language: a null label with language "en" gives "en".
                String language = format.language == null ? "" : format.language;
                String name = format.label != null ? format.label : language;
                // Each row keeps the renderer, group and track indices that selectTrack turns back
                // into an override.
                tracks.add(new SubtitleMenu(name, language, rendererIndex, g, t, false));
            }
        }
    }

    public void disableSubtitles() {
        // Turns off the whole text track type; selectTrack enables it again.
        trackSelector.setParameters(trackSelector.buildUponParameters().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true));
    }

    /** Shows subtitle {@code index} of the list ("close", the last row, shows none). */
    public void selectSubtitle(int index, List<SubtitleMenu> tracks) {
        if (index < 0 || index >= tracks.size()) {
            return;
        }
        SubtitleMenu menu = tracks.get(index);
        // Every row's flag is set, so exactly one row is marked selected.
        for (int i = 0; i < tracks.size(); i++) {
            tracks.get(i).setSelected(i == index);
        }
        // The close row is recognised by its language text being equal to the close string.
        if (menu.getLanguage().equals(getString(R.string.close))) {
            disableSubtitles();
            return;
        }
        selectTrack(menu);
    }

    public void selectAudioTrack(int index, List<SubtitleMenu> tracks) {
        // An index out of range does nothing.
        if (index >= 0 && index < tracks.size()) {
            selectTrack(tracks.get(index));
        }
    }

    private void selectTrack(SubtitleMenu menu) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        // Nothing happens before tracks are mapped, or for a row whose renderer the player no
        // longer has.
        if (info == null || menu.rendererIndex >= info.getRendererCount()) {
            return;
        }
        // The track type is enabled again, since disableSubtitles may have turned text off, and
        // the override pins the row's group and track.
        trackSelector.setParameters(trackSelector.buildUponParameters()
                .setTrackTypeDisabled(info.getRendererType(menu.rendererIndex), false)
                .setSelectionOverride(menu.rendererIndex, info.getTrackGroups(menu.rendererIndex),
                        new DefaultTrackSelector.SelectionOverride(menu.groupIndex, menu.trackIndex)));
    }

    /** The last row of the audio menu: the system's sound settings. */
    public void openAudioSettings() {
        try {
            // A device may have no sound settings screen; the failure is logged.
            startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
        } catch (ActivityNotFoundException e) {
            LogUtils.i(logTag, "no sound settings: " + e);
        }
    }

    /** Message 142: now and next of the channel list's first channel. */
    public void showNowNext(Message message) {
        Bundle data = message.getData();
        // The keys come from DeviceInfo; setting the LiveData notifies the EPG observers
        // registered in initPlayer.
        menuState.currentEpg.setValue((EpgBeans.EpgBean) data.getSerializable(DeviceInfo.sharedStringQ));
        menuState.nextEpg.setValue((EpgBeans.EpgBean) data.getSerializable(DeviceInfo.sharedStringR));
    }

    public void clearCurrentProgram() {
        currentTitleView.setText("");
        currentTimeView.setText("");
        programProgress.setProgress(0);
    }

    public void clearNextProgram() {
        nextTitleView.setText("");
        nextTimeView.setText("");
    }

    public void loadImage(ChannelBean channel, int placeholder, ImageView view) {
        // Any missing step of the logo chain gives a null address instead of an exception.
        String url = channel == null || channel.getLogo() == null || channel.getLogo().getImage() == null
                ? null : channel.getLogo().getImage().getSmall();
        Glide.with(this).load(url).placeholder(placeholder).into(view);
    }

    /** The first tab focus after a play request: the player goes back to its small window behind the menus. */
    public static void prepare(Spark spark) {
        spark.updatePlayerView(true);
        prepared = true;
    }

    /** The tab that got the focus is the checked one. */
    public void highlightTab(View tab) {
        ((CompoundButton) tab).setChecked(true);
    }

    /** Cast of a live channel: the stream the player was given. */
    public static void prepareCast() {
        // Casts whatever address the player was given last, which for a P2P source is the engine's
        // local stream.
        SessionManager.getInstance().mediaUrl = playUrl;
    }

    // ===== end player =====
}
