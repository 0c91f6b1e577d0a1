/*
 * Handles a click on a poster. It moves the adapter's selection to the clicked row, redraws both
 * the old and the new row, and records the play mode and the clicked view in VodFragment's static
 * fields. When an item listener is set, it is told about the click. When a host is also set, the
 * channel's playback allowance is taken from VodFragment.allowedCache (keyed by the chid string)
 * or, if absent, requested over HTTP, with the answer going to StreamCallback.
 */
package app.adapter;

import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.tencent.mars.xlog.Log;

import app.auth.LoginManager;
import app.auth.SettingKeys;
import app.home.VodFragment;
import app.home.StreamCallback;
import app.home.VodItemCallback;
import app.playback.DeviceInfo;
import app.playback.PlayMode;
import strings.StringDecoder;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.LogUtils;

public final class ChannelClickListener implements View.OnClickListener {
    public final ChannelAdapter2 adapter;
    public final int position;
    public final ChannelViewHolder holder;
    public final ChannelBean channel;

    public ChannelClickListener(ChannelAdapter2 adapter, int position, ChannelViewHolder holder, ChannelBean channel) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view) {
        int oldPosition = adapter.position;
        adapter.position = position;
        // The old row is redrawn as well, so that it loses its highlight.
        adapter.notifyItemChanged(oldPosition);
        adapter.notifyItemChanged(position);
        VodFragment.playMode = PlayMode.CHANNEL;
        VodFragment.clickedView = holder.itemView;
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, view);
            final VodItemCallback host = adapter.host;
            if (host != null) {
                VodFragment vodFragment = (VodFragment) host.target;
                // Reset to true before the lookup, so a failed request below leaves playback
                // allowed.
                vodFragment.streamState.allowed = true;
                int chid = channel.getChid();
                String key = String.valueOf(chid);
                if (vodFragment.allowedCache.containsKey(key)) {
                    // Reuse the answer already fetched for this channel
                    vodFragment.streamState.allowed = Boolean.TRUE.equals(vodFragment.allowedCache.get(key));
                    String message = StringDecoder.decode("", "");
                    boolean logEnabled = LogUtils.logEnabled;
                    Log.i(VodFragment.TAG, message);
                } else {
                    // The request URL is the base URL, a path and the chid, with the login token
                    // appended to the whole string.
                    String url = LoginManager.appendToken(LoginManager.getUrl(SettingKeys.baseUrl) + StringDecoder.decode("", "") + chid);
                    try {
                        // Earlier requests tagged with the fragment are cancelled first, so only
                        // the answer to the latest click reaches a callback.
                        OkGo.getInstance().cancelTag(vodFragment);
                        GetRequest request = (GetRequest) OkGo.get(url)
                                .removeHeader(StringDecoder.decode("", ""))
                                .headers(StringDecoder.decode("", ""), DeviceInfo.userAgent)
                                .tag(vodFragment);
                        ((GetRequest) request.cacheMode(CacheMode.NO_CACHE))
                                .execute(new StreamCallback(vodFragment, key, channel, position));
                    } catch (Exception e) {
                        String message = StringDecoder.decode("", "");
                        boolean logEnabled = LogUtils.logEnabled;
                        Log.i(VodFragment.TAG, message);
                    }
                }
            }
        }
    }
}
