/*
 * Drives the home screen: a banner carousel of EventBean items, a user panel with name and expiry,
 * and D-pad handling on the banner. onCreateView inflates the layout, takes the activity-scoped
 * MenuState and installs one placeholder banner item. loadData requests the channel list, with
 * EventCallback mode 0 taking the reply; setupBanner then installs a given event list. Pressing
 * Enter on the banner calls playEvent. That method either fetches the channel by id over HTTP
 * (EventCallback mode 1) or focuses the live or VOD tab and posts a delayed message to
 * Spark.mainHandler. Login, group and tag data come from static holders such as
 * LoginManager.authInfo and ChannelGroups.groupsById.
 */
package app.home;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.p2serv.android.ds.R;
import com.tencent.mars.xlog.Log;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EventBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.LogUtils;
import org.bitspark.android.utils.MenuUtils;

import tasks.DelayedRunnable;
import androidx.lifecycle.ViewModelProvider;
import strings.StringDecoder;
import app.tasks.ActionTask;
import app.auth.ChannelGroupCache;
import app.auth.ChannelGroups;
import app.auth.LoginManager;
import app.auth.SettingKeys;
import app.playback.ChannelKind;
import app.playback.DeviceInfo;
import app.playback.PlayerConfig;
import app.playback.PlaybackConstants;
import io.reactivex.disposables.Disposable;
import app.view.ViewUtil;
import menu.MenuState;

/**
 * 首页 fragment
 */
public class HomeFragment extends BaseFragment implements View.OnKeyListener, View.OnClickListener, View.OnFocusChangeListener {
    public static final String TAG = StringDecoder.decode("", "");
    public Disposable subscription = null;
    public View rootView;
    public Banner banner;
    /**
     * This holds the event last shown by showBannerItem; Enter and DPAD_CENTER play it.
     */
    public EventBean currentEvent;
    public MenuState viewModel;
    public FrameLayout vodDetailContainer;
    public FrameLayout rootFrame;
    public RelativeLayout homeLayout;

    /**
     * An empty list leaves the placeholder adapter in place. The title of item 0 is set even when
     * the fragment has no activity, but the adapter, listener and indicator are installed only
     * while one is attached.
     */
    public static void setupBanner(HomeFragment fragment, ArrayList<EventBean> list) {
        if (!list.isEmpty()) {
            fragment.showBannerItem(0, list);
            if (fragment.getActivity() != null) {
                fragment.banner.setAdapter(new BannerAdapter(fragment, list));
                fragment.banner.addOnPageChangeListener(new ActionTask(fragment, 28, list));
                RectangleIndicator indicator = (RectangleIndicator) fragment.rootView.findViewById(R.id.indicator);
                fragment.banner.setIndicator(indicator, false);
                fragment.banner.setIndicatorWidth(10, 100);
                fragment.banner.setIndicatorNormalColorRes(R.color.home_banner_indicator_normal);
                fragment.banner.setIndicatorSelectedColorRes(R.color.home_banner_indicator_selected);
                fragment.banner.setIndicatorHeight(10);
                View indicatorBackground = fragment.rootView.findViewById(R.id.indicator_bg);
                if (indicatorBackground != null) {
                    // The fit runnable is posted, so it runs after the indicator's pending layout.
                    // It is skipped when the layout has no indicator_bg view.
                    indicator.post(new IndicatorFitRunnable(fragment, indicator, indicatorBackground));
                }
                fragment.banner.start();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // The model is scoped to the activity, so other fragments in the same activity share this
        // MenuState instance.
        viewModel = new ViewModelProvider(requireActivity()).get(MenuState.class);
        banner = (Banner) rootView.findViewById(R.id.banner);
        rootFrame = rootView.findViewById(R.id.home_root_view);
        vodDetailContainer = rootView.findViewById(R.id.vod_detail_container);
        homeLayout = rootView.findViewById(R.id.home_layout);

        ArrayList<EventBean> arrayList = new ArrayList<>();
        // A single local placeholder image keeps the banner non-empty until real events arrive.
        arrayList.add(new EventBean(R.mipmap.home_banner, "", 1));
        banner.setAdapter(new BannerAdapter(HomeFragment.this, arrayList));
        showUserInfo();
        banner.setOnClickListener(this);
        banner.setOnKeyListener(this);
        banner.setOnFocusChangeListener(this);

        return rootView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
        // Only the first ACTION_DOWN of a press is handled; repeats and key-ups return false. A
        // first press on any view other than the banner is still consumed, because the method
        // returns true below.
        if (keyEvent.getRepeatCount() == 0 && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (v.getId() == banner.getId()) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        playEvent(currentEvent);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (banner.getRealCount() == 0) break;
                        // Java's % keeps the sign, so the result depends on the current position.
                        // With item count 5 and current item 1, prevIndex is 0, so Left opens the
                        // menu and restarts auto-loop instead of moving the carousel.
                        int prevIndex = (banner.getCurrentItem() - 1) % banner.getItemCount();
                        if (prevIndex == 0) {
                            if (getActivity() != null) {
                                ((Spark) getActivity()).setMenuOpen(true);
                                ViewUtil.requestFocus(((Spark) getActivity()).homeTab);
                            }
                            if (banner != null) {
                                banner.isAutoLoop(true);
                                banner.start();
                            }
                            return true;
                        }
                        if (prevIndex == banner.getItemCount() - 1) {
                            prevIndex = 1;
                        }
                        banner.setCurrentItem(prevIndex, true);
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (banner.getRealCount() == 0) break;
                        int nextIndex = (banner.getCurrentItem() + 1) % banner.getItemCount();
                        // The last position is never moved to. With item count 5 and current item
                        // 3, nextIndex is 4, so Right leaves the carousel where it is.
                        if (nextIndex == banner.getItemCount() - 1) break;
                        banner.setCurrentItem(nextIndex, true);
                        break;
                    // Up and Down are consumed so focus cannot leave the banner in those
                    // directions.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                        // When the menu is flagged as showing, Back brings up the menu panel
                        // instead of moving focus to the home tab.
                        if (MenuUtils.instance.showing) {
                            viewModel.showMenuPanel();
                            return true;
                        }
                        if (getActivity() != null) {
                            ((Spark) getActivity()).setMenuOpen(true);
                            ViewUtil.requestFocus(((Spark) getActivity()).homeTab);
                        }
                        if (banner != null) {
                            banner.isAutoLoop(true);
                            banner.start();
                        }
                        return true;
                }
                // After a Left or Right move, the indicator is given the loop-adjusted index among
                // the real items; this step is skipped for banners with one item or none.
                if (banner.getRealCount() > 1 && banner.getIndicator() != null) {
                    int real = BannerUtils.getRealPosition(banner.isInfiniteLoop(),
                            banner.getCurrentItem(), banner.getRealCount());
                    banner.getIndicator().onPageSelected(real);
                }
            }
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == banner.getId()) {
            Spark.mainHandler.sendEmptyMessage(111);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        view.getId();
    }

    /**
     * If the menu is flagged as showing but is not on screen, the panel is shown again; otherwise
     * focus returns to the banner.
     */
    public void restartBanner() {
        Log.i(TAG, StringDecoder.decode("", ""));

        if (MenuUtils.instance.showing) {
            if (!MenuUtils.instance.isShown()) {
                viewModel.showMenuPanel();
            }
        } else {
            ViewUtil.requestFocus(banner);
        }
    }

    /**
     * The position must lie within data, or get throws. currentEvent is updated even when the view
     * is gone, so a later Enter still plays the right event.
     */
    public void showBannerItem(int position, ArrayList<EventBean> data) {
        currentEvent = data.get(position);
        StringDecoder.decode("", "");

        if (rootView == null) {
            return;
        }

        TextView tv = (TextView) rootView.findViewById(R.id.home_banner_title);

        if (tv == null) {
            return;
        }

        tv.setText(currentEvent.title);
        tv.post(new DelayedRunnable(21, tv));
    }

    public void showUserInfo() {
        if (rootView == null) {
            return;
        }

        // Without a logged-in user, both text fields keep their layout values.
        if (LoginManager.authInfo == null || LoginManager.authInfo.user == null) {
            return;
        }

        TextView username = (TextView) rootView.findViewById(R.id.home_username);

        if (LoginManager.authInfo.user.user_name != null) {
            // Account mode 2 shows a fixed string in place of the name; other modes show the user
            // name with PlayerConfig.userNamePrefix removed.
            if ((int) LogUtils.getInt(0, PlaybackConstants.accountModeKey) == 2) {
                username.setText(StringDecoder.decode("", ""));
            } else {
                username.setText(LoginManager.authInfo.user.user_name.replace(PlayerConfig.userNamePrefix, ""));
            }
        }

        TextView expire = (TextView) rootView.findViewById(R.id.home_expire);
        // EndTime is passed to DateFormat.format as a Number, which it reads as milliseconds since
        // the epoch. Zero or a negative value shows the no-limit text.
        if (LoginManager.authInfo.user.EndTime > 0) {
            SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault());
            expire.setText(format.format(LoginManager.authInfo.user.EndTime));
        } else {
            expire.setText(getResources().getString(R.string.nolimit));
        }
    }

    /**
     * A tag of 0 means the event points at a channel id; any other tag is looked up first as a
     * live group, then as a VOD tag.
     */
    public void playEvent(EventBean evt) {
        if (evt == null) {
            return;
        }
        Spark spark = (Spark) getActivity();

        if (spark == null) {
            return;
        }

        if (evt.tag == 0) {
            // Channel 0 has nothing to play, so the event is ignored.
            if (evt.channel == 0) {
                return;
            }
            // The URL is the EPG base, a fixed suffix and the channel id, with the login token
            // appended afterwards.
            String v = LoginManager.getUrl(SettingKeys.epgBaseKey);
            v += StringDecoder.decode("", "");
            v += String.valueOf(evt.channel);

            final String playUrl = LoginManager.appendToken(v);
            try {
                // This cancels every request tagged with this fragment, including a pending
                // channel-list request from loadData, so only the newest request can reach its
                // callback.
                OkGo.getInstance().cancelTag(this);
                OkGo.<String>get(playUrl)
                        .removeHeader(StringDecoder.decode("", "")) // 移除头，参数为 header 的 key
                        .headers(StringDecoder.decode("", ""), DeviceInfo.userAgent)
                        .tag(this)
                        .cacheMode(CacheMode.NO_CACHE)
                        .execute(new EventCallback(HomeFragment.this, 1));
            } catch (Exception ex) {
                Log.i(TAG, StringDecoder.decode("", ""));

            }
            return;
        }

        StringDecoder.decode("", "");

        // Groups are checked first, so an id that matches both a group and a VOD tag opens the
        // live tab. An id that matches neither does nothing.
        String title = getChannelName(evt.tag, ChannelKind.GROUP);
        if (title != null) {
            ViewUtil.requestFocus(spark.liveTab);
            Message nmsg = new Message();
            nmsg.what = 130;
            nmsg.arg1 = evt.tag;
            Spark.mainHandler.sendMessageDelayed(nmsg, 100);
        } else {
            title = getChannelName(evt.tag, ChannelKind.TAG);
            if (title != null) {
                int tag = evt.tag;
                ViewUtil.requestFocus(spark.vodTab);
                Message nmsg = new Message();
                nmsg.what = 131;
                nmsg.arg1 = tag;
                Spark.mainHandler.sendMessageDelayed(nmsg, 200);
            }
        }
    }

    public static String getChannelName(int id, ChannelKind kind) {
        // Id 0 never names anything, whatever the kind.
        if (id == 0) {
            return null;
        }

        if (kind == ChannelKind.GROUP) {
            if (ChannelGroups.groupsById != null) {
                for (Map.Entry<Integer, Group> entrySet : ChannelGroups.groupsById.entrySet()) {
                    // The Integer key is unboxed and compared with id while scanning every group
                    // in turn.
                    if (entrySet.getKey() == id) {
                        return entrySet.getValue().name;
                    }
                }
            }
        }

        if (kind == ChannelKind.TAG) {
            ChannelBean.TagsBean tag = ChannelGroupCache.findTag(id);
            if (tag != null) {
                return tag.getName().getInit();
            }
        }
        return null;
    }

    public void loadData() {
        Log.i(TAG, StringDecoder.decode("", ""));
        showUserInfo();
        final String channelListUrl = LoginManager.getUrl(SettingKeys.channelListKey);
        // With no channel-list URL configured, only the user info is refreshed.
        if (channelListUrl == null || channelListUrl.isEmpty()) {
            return;
        }
        OkGo.<String>get(channelListUrl)
                .removeHeader(StringDecoder.decode("", "")) // 移除头，参数为 header 的 key
                .headers(StringDecoder.decode("", ""), DeviceInfo.userAgent)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new EventCallback(HomeFragment.this, 0));
    }

}
