/*
 * Keeps the tab bar in step with the view pager. When a page is selected, it looks the page up in
 * PlaybackConstants.tabsByPage, closes an open menu, focuses that page's tab, checks its radio
 * button and highlights the checked tab. The live page is the only one that sets liveTabSelected
 * to true; the other six listed pages clear it.
 */
package app.playback;

import com.p2serv.android.ds.R;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.MenuUtils;

import app.pager.PageChangeListener;
import strings.StringDecoder;
import app.view.ViewUtil;

public final class TabPageListener implements PageChangeListener {
    public final Spark spark;

    public TabPageListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void onPageSelected(int i) {
        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + PlaybackConstants.tabsByPage.get(i));
        HomeTab tab = (HomeTab) PlaybackConstants.tabsByPage.get(i);
        if (MenuUtils.instance.showing) {
            MenuUtils.instance.hide();
        }
        // tab order follows the HomeTab declaration
        switch (tab.ordinal()) {
            case 0:
                spark.liveTab.requestFocus();
                spark.tabGroup.check(R.id.rb_menu);
                spark.mainPanel.highlightCheckedTab();
                spark.liveTabSelected = true;
                break;
            case 1:
                spark.vodTab.requestFocus();
                spark.tabGroup.check(R.id.rb_vod);
                spark.mainPanel.highlightCheckedTab();
                spark.liveTabSelected = false;
                break;
            case 2:
                spark.historyTab.requestFocus();
                spark.tabGroup.check(R.id.rb_history);
                spark.mainPanel.highlightCheckedTab();
                spark.liveTabSelected = false;
                break;
            case 3:
                // Only the user tab is guarded here. If it is null or hidden, focus stays where it
                // is, but its radio button is still checked.
                if (spark.userTab != null && spark.userTab.isShown()) {
                    ViewUtil.requestFocus(spark.userTab);
                }
                spark.tabGroup.check(R.id.rb_user);
                spark.mainPanel.highlightCheckedTab();
                spark.liveTabSelected = false;
                break;
            case 4:
                spark.appsTab.requestFocus();
                spark.tabGroup.check(R.id.rb_apps);
                spark.mainPanel.highlightCheckedTab();
                spark.liveTabSelected = false;
                break;
            case 5:
                spark.settingTab.requestFocus();
                spark.tabGroup.check(R.id.rb_setting);
                spark.mainPanel.highlightCheckedTab();
                spark.liveTabSelected = false;
                break;
            case 6:
                ViewUtil.requestFocus(spark.homeTab);
                spark.tabGroup.check(R.id.rb_home);
                spark.mainPanel.highlightCheckedTab();
                spark.liveTabSelected = false;
                break;
            // Ordinals past 6 change nothing, and liveTabSelected keeps its old value.
            default:
                break;
        }
    }

    /**
     * Scroll progress and scroll-state changes leave the tabs untouched; only onPageSelected
     * updates them.
     */
    @Override
    public void onPageScrolled(int i, float v) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
