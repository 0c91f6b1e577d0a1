/*
 * Reacts to focus moving onto the home screen's tab buttons, with the int action from construction
 * naming the tab. Every case logs the change, and nothing more happens on focus loss. On focus
 * gain the tab is highlighted and the view pager jumps to its page without animation. The live,
 * VOD and history tabs first run Spark.prepare while the static prepared flag is false. When
 * LogUtils.getInt(-65535, KEY_A) is non-zero, those three tabs send focus to the user tab instead
 * of switching pages. The live and VOD tabs also consume the shared needsRefresh flag and reload
 * their content.
 */
package app.playback;

import android.view.View;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.LogUtils;

import strings.StringDecoder;
import app.view.ViewUtil;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int action;
    public final Spark spark;

    public FocusChangeListener(Spark spark, int action) {
        this.action = action;
        this.spark = spark;
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        switch (action) {
            case 0:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + focus + StringDecoder.decode("", "") + Spark.focusState);
                if (focus) {
                    if (!Spark.prepared) {
                        Spark.prepare(spark);
                    }

                    // The flag is cleared before the rebuild, so later focus gains skip this until
                    // something raises it again. The selected channel row is then redrawn.
                    if (Spark.needsRefresh) {
                        Spark.needsRefresh = false;
                        spark.liveFragment.initGroupList();
                        int index = spark.liveFragment.channelAdapter.getSelectedPosition();
                        spark.liveFragment.channelAdapter.notifyItemChanged(index);
                    }

                    spark.liveFragment.unusedFlag = true;
                    // The log line above prints focusState before it is overwritten with 100 here.
                    Spark.focusState = 100;
                    spark.highlightTab(spark.liveTab);
                    // A non-zero value leaves the pager alone and moves focus to the user tab, but
                    // only if that tab exists and is shown. Zero switches to page
                    // UiConstants.defaultValue, which is 0.
                    if (LogUtils.getInt(-65535, PlaybackConstants.KEY_A).intValue() != 0) {
                        if (spark.userTab != null && spark.userTab.isShown()) {
                            ViewUtil.requestFocus(spark.userTab);
                        }
                    } else {
                        spark.viewPager.setCurrentItem(UiConstants.defaultValue, false);
                        spark.liveFragment.initGroupList();
                        // A missing root view yields defaultValue 0, which equals View.VISIBLE, so
                        // the null case sets nothing. A root that is invisible or gone is made
                        // visible.
                        int visibility = spark.liveFragment.rootView != null ? spark.liveFragment.rootView.getVisibility() : UiConstants.defaultValue;
                        if (visibility != 0 && spark.liveFragment.rootView != null) {
                            spark.liveFragment.rootView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 1:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + focus);
                if (focus) {
                    spark.highlightTab(spark.vodTab);
                    if (!Spark.prepared) {
                        Spark.prepare(spark);
                    }

                    if (Spark.needsRefresh) {
                        Spark.needsRefresh = false;
                        spark.vodFragment.refresh();
                    }

                    // Same KEY_A branch as the live tab; otherwise the pager goes to vodPage and a
                    // hidden VOD content view is shown.
                    if (LogUtils.getInt(-65535, PlaybackConstants.KEY_A).intValue() != 0) {
                        if (spark.userTab != null && spark.userTab.isShown()) {
                            ViewUtil.requestFocus(spark.userTab);
                        }
                    } else {
                        spark.viewPager.setCurrentItem(PlaybackConstants.vodPage, false);
                        int visibility = spark.vodFragment.contentView != null ? spark.vodFragment.contentView.getVisibility() : UiConstants.defaultValue;
                        if (visibility != 0 && spark.vodFragment.contentView != null) {
                            spark.vodFragment.contentView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 2:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + focus);
                if (focus) {
                    if (!Spark.prepared) {
                        Spark.prepare(spark);
                    }

                    spark.highlightTab(spark.historyTab);
                    if (LogUtils.getInt(-65535, PlaybackConstants.KEY_A).intValue() != 0) {
                        if (spark.userTab != null && spark.userTab.isShown()) {
                            ViewUtil.requestFocus(spark.userTab);
                        }
                    } else {
                        spark.viewPager.setCurrentItem(PlaybackConstants.historyPage, false);
                        // History reloads on every focus gain, while live and VOD reload only when
                        // needsRefresh is set.
                        spark.historyFragment.loadHistory();
                        int visibility = spark.historyFragment.contentView != null ? spark.historyFragment.contentView.getVisibility() : UiConstants.defaultValue;
                        // A null content view gives 0 and skips this block. A hidden one leads to
                        // showing the content and list and hiding the empty view.
                        if (visibility != 0) {
                            if (spark.historyFragment.contentView != null) {
                                spark.historyFragment.contentView.setVisibility(View.VISIBLE);
                            }

                            if (spark.historyFragment.listView != null) {
                                spark.historyFragment.listView.setVisibility(View.VISIBLE);
                            }

                            spark.historyFragment.emptyView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 3:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + focus);
                // The user, apps and settings tabs skip preparation and the KEY_A check, and
                // switch pages directly on focus gain.
                if (focus) {
                    spark.highlightTab(spark.userTab);
                    spark.viewPager.setCurrentItem(PlaybackConstants.userPage, false);
                }
                break;
            case 4:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + focus);
                if (focus) {
                    spark.highlightTab(spark.appsTab);
                    spark.viewPager.setCurrentItem(PlaybackConstants.appsPage, false);
                }
                break;
            case 5:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + focus);
                if (focus) {
                    spark.highlightTab(spark.settingTab);
                    spark.viewPager.setCurrentItem(PlaybackConstants.settingPage, false);
                }
                break;
            default:
                Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + focus);
                if (focus) {
                    // Any other action is the home tab, whose root view is also made visible.
                    spark.highlightTab(spark.homeTab);
                    spark.viewPager.setCurrentItem(PlaybackConstants.homePage, false);
                    if (spark.homeFragment.rootView != null) {
                        spark.homeFragment.rootView.setVisibility(View.VISIBLE);
                    }
                }
        }

    }
}
