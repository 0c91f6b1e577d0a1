package app.auth;

import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import strings.StringDecoder;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.LimitQueue;
import org.bitspark.android.utils.LogUtils;

public final class HistoryCache {
    public static final String LOG_TAG = StringDecoder.decode("", "");
    public static final String KEY_WATCH = StringDecoder.decode("", "");
    public static final String KEY_PLAYBACK = StringDecoder.decode("", "");

    public static final String KEY_CHANNEL = StringDecoder.decode("", "");
    public static LimitQueue watchHistory;
    public static LimitQueue playbackHistory;
    public static LimitQueue channelHistory;


    public static HistoryBean findHistory(int chid, String subId) {
        LimitQueue channelHistoryLocal = HistoryCache.playbackHistory;
		StringDecoder.decode("", "");
		if (channelHistoryLocal == null) {
            return null;
        }
		for (HistoryBean bean : (List<HistoryBean>) toReversedList(channelHistoryLocal.toArray())
                ) {
            if (bean.chid == chid && bean.subId.equals(subId)) {
				boolean debug = LogUtils.debug;
				Log.i(LOG_TAG, StringDecoder.decode("", "") + bean.lastPosition);
                return bean;
            }
        }
		return null;
    }

	public static List toReversedList(Object[] array) {
        List temp = Arrays.asList(array);
		Collections.reverse(temp);
		return temp;
    }

	public final synchronized List getHistory() {
        return  toReversedList(channelHistory.toArray());
    }

    public final synchronized void updateHistory(ChannelBean selectedChannel) {
		int index = 0;
		for (ChannelBean channel : (LimitQueue<ChannelBean>) channelHistory) {
			if (channel.getChid() == selectedChannel.getChid()) {
                channelHistory.set(index, selectedChannel);
            }
			index++;
        }
        Spark.cache.remove(KEY_CHANNEL);
        Spark.cache.put(KEY_CHANNEL, channelHistory, 315360000);
    }
}
