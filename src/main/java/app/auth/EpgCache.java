/*
 * Reads programme guides. parseEpgFile streams a JSON array into EpgBeans objects, and the lookup
 * methods read per-channel maps from Spark.cache whose keys are Long day timestamps and whose
 * values are programme lists. getCurrentEpgs and findEpg both go through getEpgMap and return null
 * when the cache holds nothing for the id. epgChannelId chooses the id to look up for a channel.
 */
package app.auth;

import com.alibaba.fastjson.JSONReader;

import app.playback.ListUtils;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import strings.StringDecoder;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.LogUtils;

public final class EpgCache {
    public SimpleDateFormat dateFormat;


	/**
	 * Shared by every parse in parseEpgFile; start and end strings pass through a replace before
	 * being parsed with it.
	 */
	public static final SimpleDateFormat DATE_FORMAT;
    public static final String CACHE_KEY_PREFIX = StringDecoder.decode("", "");
    public static final String EPG_KEY_PREFIX = StringDecoder.decode("", "");

    static {
        StringDecoder.decode("", "");
        DATE_FORMAT = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault());
    }


    /**
     * Returns null when the cache has no entry for the id; a cached value of another type makes
     * the cast throw ClassCastException.
     */
    public static HashMap getEpgMap(final int epgChannelId) {
        Object o = Spark.cache.get(EPG_KEY_PREFIX + epgChannelId);
		if (o == null) {
            return null;
        }
        return (HashMap) o;
    }

    /**
     * Scans every day of the map in HashMap order and returns the first programme with an equal
     * id, so with duplicate ids across days the result is not fixed.
     */
    public static EpgBeans.EpgBean findEpg(final int epgChannelId, final String epgId) {
        HashMap<Long, List<EpgBeans.EpgBean>> map = getEpgMap(epgChannelId);
		if (map == null) {
            return null;
        }
        for (Map.Entry<Long, List<EpgBeans.EpgBean>> entry : map.entrySet()) {
			List<EpgBeans.EpgBean> beans = entry.getValue();
			for (EpgBeans.EpgBean epgBean : beans) {
                if (epgBean.getId().equals(epgId)) {
                    return epgBean;
                }
            }
        }

        return null;
    }

    /**
     * Returns the programme airing now and, when one exists, the programme after it; returns null
     * when the map, the day or a covering programme is missing. Now means the device clock plus
     * LogUtils.timeOffset.
     */
    public static ArrayList getCurrentEpgs(final int epgChannelId) {
        HashMap<Long, List<EpgBeans.EpgBean>> map = getEpgMap(epgChannelId);
		if (map == null) {
            return null;
        }
        ArrayList<EpgBeans.EpgBean> epgs = new ArrayList<EpgBeans.EpgBean>();
		long matchingKey = 0;
		long nextKey = 0;
		long previousKey = 0;
        long dateTimestamp = new Date().getTime() + LogUtils.timeOffset;
        ArrayList<Long> keys = new ArrayList<Long>(map.keySet());
		Collections.sort(keys);
		// Picks the day before the first key later than now. With sorted keys D0, D1, D2 and D1 <=
		// now < D2, at i = 2 matchingKey is D1, nextKey is D2 and previousKey is D0. If even the
		// first key is later than now, i = 0 is skipped without a break and i = 1 sets matchingKey
		// to the first key.
		for (int i = 0; i < keys.size(); i++) {
            if (keys.get(i) <= dateTimestamp) {
                continue;
            }
			if (i - 1 >= 0) {
				matchingKey = keys.get(i - 1);
				nextKey = keys.get(i);
                if (i - 2 >= 0) {
					previousKey = keys.get(i - 2);
                }
                break;
            }
        }

        // No later day found: fall back to the last day if it still covers the current time
        if (matchingKey == 0 && keys.size() >= 1) {
            long lastKey = (Long) ListUtils.fromEnd(1, keys);
            // Here nextKey stays 0, and the last day counts only if it starts less than 86,400,000
            // ms before now.
            if (lastKey + (86400000) > dateTimestamp) {
                if (keys.size() >= 2) {
                    previousKey = (Long) ListUtils.fromEnd(2, keys);
                }
                matchingKey = lastKey;
            }
        }

        List<EpgBeans.EpgBean> currentDay = map.get(matchingKey);
		if (currentDay == null) {
            return null;
        }
        // A programme covers now when start <= now <= end; its follower is the next programme of
        // the same day, or else the first programme of nextKey's day.
        for (int i = 0; i < currentDay.size(); i++) {
            if (currentDay.get(i).getTime() <= dateTimestamp && dateTimestamp <= currentDay.get(i).getEndTime()) {
                epgs.add(currentDay.get(i));

                if (i + 1 < currentDay.size()) {
                    epgs.add(currentDay.get(i + 1));
                } else if (map.get(nextKey) != null && !map.get(nextKey).isEmpty()) {
                    epgs.add(map.get(nextKey).get(0));
                }

                return epgs;
            }
        }

        // Searched when nothing in the current day covers now, for example a programme that began
        // the day before and runs past midnight; its follower may then be the first programme of
        // the current day.
        List<EpgBeans.EpgBean> previousDay = map.get(previousKey);
		if (previousDay == null) {
            return null;
        }
        for (int i = 0; i < previousDay.size(); i++) {
            if (previousDay.get(i).getTime() <= dateTimestamp && dateTimestamp <= previousDay.get(i).getEndTime()) {
                epgs.add(previousDay.get(i));

                if (i + 1 < previousDay.size()) {
                    epgs.add(previousDay.get(i + 1));
                } else  if (!currentDay.isEmpty()) {
                    epgs.add(currentDay.get(0));
                }

                return epgs;
            }
        }
        return null;
    }

    /**
     * A positive epgSameAs makes the channel use that channel's guide; otherwise its own chid is
     * used.
     */
    public static int epgChannelId(ChannelBean channel) {
        return channel.getEpgSameAs() > 0 ? channel.getEpgSameAs() : channel.getChid();
    }

    /**
     * Expects a top-level array of objects. One key holds the programme array, two others hold a
     * boolean and an integer id, and the values of other keys are read and dropped. Programmes
     * keep file order, and any failure leaves through sneakyThrow.
     */
    public static ArrayList parseEpgFile(File file) {
        try (Reader fileReader = new FileReader(file)) {
            JSONReader reader = new JSONReader(fileReader);
            reader.startArray();
			ArrayList<EpgBeans> epgs = new ArrayList<EpgBeans>();
            while (true) {
                if (!reader.hasNext()) {
                    break;
                }
				reader.startObject();
				EpgBeans epgBeans = new EpgBeans();
                while (reader.hasNext()) {
					String key = reader.readString();
					if (key.equals(StringDecoder.decode("", ""))) {
                        reader.startArray();
						ArrayList<EpgBeans.EpgBean> beans = new ArrayList<EpgBeans.EpgBean>();
                        while (true) {
                            if (!reader.hasNext()) {
                                break;
                            }
                            reader.startObject();
							EpgBeans.EpgBean bean = new EpgBeans.EpgBean();
                            while (reader.hasNext()) {
                                final String field = reader.readString();
								Object rawValue = reader.readObject();
								String value;
								// A null field value is kept as an empty string.
								if (rawValue != null) {
									value = rawValue.toString();
								} else {
									value = "";
								}
								if (field.equals(StringDecoder.decode("", ""))) {
                                    bean.setEndTime(DATE_FORMAT.parse(value.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))).getTime());
                                }
                                if (field.equals(StringDecoder.decode("", ""))) {
                                    bean.setId(value);
                                }
                                if (field.equals(StringDecoder.decode("", ""))) {
                                    bean.setName(value);
                                }
                                if (field.equals(StringDecoder.decode("", ""))) {
                                    bean.setPlaybackUrl(value);
                                    // This continue only skips the remaining field checks.
                                    continue;
                                }
                                if (field.equals(StringDecoder.decode("", ""))) {
                                    bean.setTime(DATE_FORMAT.parse(value.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))).getTime());
                                }
                            }
                            reader.endObject();
                            beans.add(bean);
                        }
                        reader.endArray();
                        epgBeans.setEpg(beans);
                    } else if (key.equals(StringDecoder.decode("", ""))) {
                        // A null value here makes toString throw, and the catch passes that
                        // exception on.
                        epgBeans.setHasPlayBack(Boolean.parseBoolean(reader.readObject().toString()));
                    } else if (key.equals(StringDecoder.decode("", ""))) {
                        epgBeans.setId(Integer.parseInt(reader.readObject().toString()));
                    } else {
                        reader.readObject();
                    }
                }
                epgs.add(epgBeans);
                reader.endObject();
            }
			reader.endArray();
			reader.close();
			fileReader.close();
			return epgs;
        } catch (Throwable thrown) {
            // sneakyThrow throws the original exception itself; the throw keyword here only tells
            // the compiler that this path ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
