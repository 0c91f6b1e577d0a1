/*
 * Fetches one page of items in the background. Back on the main thread, it appends them to the
 * adapter's channel list, replaces the shared page cache and adds them to the search group. It
 * then redraws the grid and posts message 1 to VodFragment's handler.
 */
package app.adapter;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import app.auth.ChannelGroupCache;
import app.auth.LoginManager;
import app.home.VodFragment;
import okhttp3.Request;
import okhttp3.Response;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;

/**
 * Loads one page of a VoD group's items for its poster grid: fetched and parsed off the main thread, then added to
 * the grid, to the page cache and to the search group (-20).
 */
public final class VodItemsLoadTask extends AsyncTask<String, Void, List<ChannelBean>> {
    public final ChannelAdapter2 adapter;

    public VodItemsLoadTask(ChannelAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    protected List<ChannelBean> doInBackground(String... urls) {
        if (urls[0] == null) {
            // the app's own groups (favourites -5, search -20) have no url: their items are in the cache
            Group group = ChannelGroupCache.channelGroups.get(adapter.groupId);
            // A copy is returned because onPostExecute appends to the search group. Without the
            // copy, when the group is -20 itself, that method would loop over the same list it is
            // adding to.
            return group == null ? null : new ArrayList<>(group.channels);
        }
        Request request = new Request.Builder().url(LoginManager.appendToken(urls[0])).build();
        // try-with-resources closes the response. Any failure, network or parsing, is logged and
        // yields null.
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            return JSON.parseArray(response.body().string(), ChannelBean.class);
        } catch (Exception e) {
            Log.i(VodFragment.TAG, "VoD items not loaded: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<ChannelBean> items) {
        // The page cache is cleared even when loading failed, so it then stays empty while the
        // grid keeps its earlier pages.
        VodFragment.pageCache.items.clear();
        if (items != null) {
            adapter.channels.addAll(items);
            VodFragment.pageCache.items.addAll(items);
            ChannelGroupCache.addSearchable(items);
        }
        // The grid is redrawn and message 1 is sent even after a failure.
        adapter.notifyDataSetChanged();
        VodFragment.mainHandler.sendEmptyMessage(1);
    }
}
