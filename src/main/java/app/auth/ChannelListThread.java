/*
 * Runs the slow part of a channel-list update on its own thread. It parses the payload into
 * ChannelGroups.channelList and rebuilds the live groups, then starts the EPG download and signals
 * message 30. All signals go through Spark.mainHandler, so the UI reacts on its own thread.
 */
package app.auth;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.tencent.mars.xlog.Log;

import java.io.File;

import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;

/**
 * The app's channel-list worker: reads the channel list (from the server or the
 * 14-day copy) off the UI thread into {@link ChannelGroups}, builds the live groups, asks the server for the EPG
 * file and tells the UI that the channels are there (message 30). An unreadable list gives message 21.
 */
public final class ChannelListThread extends Thread {
    public static final String TAG = "ChannelListThread";
    public final String payload;

    public ChannelListThread(String payload) {
        this.payload = payload;
    }

    @Override
    public final void run() {
        try {
            ChannelGroups.channelList = JSON.parseArray(payload, ChannelBean.class);
            ChannelGroups.rebuildGroups();
        } catch (Exception e) {
            Log.i(TAG, "channel list not readable: " + e);
            Spark.mainHandler.sendEmptyMessage(21);
            return;
        }
        Log.i(TAG, "channels: " + ChannelGroups.channelList.size());
        EpgCache loader = new EpgCache();
        loader.dateFormat = EpgCache.DATE_FORMAT;
        String url = LoginManager.appendToken(LoginManager.getUrl(SettingKeys.epgFile));
        File dir = SpkApplication.instance.getCacheDir();
        // The download is asynchronous and tagged with this thread, so message 30 goes out before
        // the EPG file arrives. EpgDownloadCallback is given the loader, the cache directory and
        // the name epg.json.
        OkGo.<File>get(url).tag(this).cacheMode(CacheMode.NO_CACHE)
                .execute(new EpgDownloadCallback(loader, dir.getPath(), "epg.json"));
        Spark.mainHandler.sendEmptyMessage(30);
    }
}
