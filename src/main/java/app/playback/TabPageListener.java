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
                spark.menuButton.requestFocus();
                spark.tabGroup.check(R.id.rb_menu);
                spark.tabBar.update();
                spark.menuTabSelected = true;
                break;
            case 1:
                spark.vodTab.requestFocus();
                spark.tabGroup.check(R.id.rb_vod);
                spark.tabBar.update();
                spark.menuTabSelected = false;
                break;
            case 2:
                spark.extraTab.requestFocus();
                spark.tabGroup.check(R.id.rb_history);
                spark.tabBar.update();
                spark.menuTabSelected = false;
                break;
            case 3:
                if (spark.userView != null && spark.userView.isShown()) {
                    ViewUtil.requestFocus(spark.userView);
                }
                spark.tabGroup.check(R.id.rb_user);
                spark.tabBar.update();
                spark.menuTabSelected = false;
                break;
            case 4:
                spark.appsView.requestFocus();
                spark.tabGroup.check(R.id.rb_apps);
                spark.tabBar.update();
                spark.menuTabSelected = false;
                break;
            case 5:
                spark.settingView.requestFocus();
                spark.tabGroup.check(R.id.rb_setting);
                spark.tabBar.update();
                spark.menuTabSelected = false;
                break;
            case 6:
                ViewUtil.requestFocus(spark.homeView);
                spark.tabGroup.check(R.id.rb_home);
                spark.tabBar.update();
                spark.menuTabSelected = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
