package app.auth;

import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import strings.StringDecoder;
import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.LimitQueue;
import org.bitspark.android.utils.LogUtils;

/**
 * The histories: watched channels (watchHistory), played VoD and catch-up items with their positions
 * (playbackHistory, read back by {@link #findHistory} to resume) and the VoD favourites (channelHistory).
 */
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
				boolean debug = LogUtils.logEnabled;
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

    /**
     * Puts an entry first in its history (a live channel in watchHistory, VoD and catch-up in playbackHistory),
     * replacing the older entry of the same item, and keeps the history on disk. The player calls it when an item
     * starts and when it stops, with {@code lastPosition}.
     */
    public final synchronized void addHistory(HistoryBean entry) {
        boolean live = entry.type == Constants.VIDEO_TYPE.BSLIVE;
        LimitQueue<HistoryBean> history = live ? watchHistory : playbackHistory;
        Iterator<HistoryBean> iterator = history.iterator();
        while (iterator.hasNext()) {
            HistoryBean bean = iterator.next();
            if (bean.chid == entry.chid && (live || bean.subId.equals(entry.subId))) {
                iterator.remove();
            }
        }
        history.offer(entry);
        save(live);
    }

    /** Removes an entry from its history and keeps the history on disk. */
    public final synchronized void removeHistory(HistoryBean entry) {
        boolean live = watchHistory.remove(entry);
        if (!live) {
            playbackHistory.remove(entry);
        }
        save(live);
    }

    /** Keeps watchHistory (live) or playbackHistory on disk. */
    private static void save(boolean live) {
        String key = live ? KEY_WATCH : KEY_PLAYBACK;
        Spark.cache.remove(key);
        Spark.cache.put(key, live ? watchHistory : playbackHistory, 315360000);
    }
}
