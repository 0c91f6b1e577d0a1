/*
 * Turns a downloaded guide file into per-day programme maps in Spark.cache on a background thread.
 * run parses the file with EpgCache.parseEpgFile, sorts each channel's programmes with
 * EpgTimeComparator, splits them into lists keyed by LogUtils.startOfDay of their start time, and
 * replaces that channel's cache entry. Message 301 goes to Spark.mainHandler only after every
 * channel is stored. Any exception logs and ends the run, and a parse failure stores nothing.
 */
package app.auth;

import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.playback.PlayerConfig;
import strings.StringDecoder;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.LogUtils;

public final class EpgSaveThread extends Thread {

    public final EpgCache loader;
    public final File file;

    public EpgSaveThread(EpgCache epgLoader, File epgFile) {
        loader = epgLoader;
        file = epgFile;
    }

    @Override
    public final void run() {
        long totalMemory = Runtime.getRuntime().totalMemory();
        boolean debug = LogUtils.logEnabled;
        Log.i(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + totalMemory +
                        StringDecoder.decode("", "") + (int) totalMemory
        );

        long nextDay = LogUtils.startOfDay(new Date().getTime() + LogUtils.timeOffset + 86400000L);
        Log.i(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + loader.dateFormat.format(nextDay)
        );
        try {
            long dateTimestamp = new Date().getTime();
            ArrayList<EpgBeans> epgList = EpgCache.parseEpgFile(file);
            for (int i = 0; i < epgList.size(); i++) {
                long previousStartTime = 0;
                List<EpgBeans.EpgBean> t = new ArrayList<>();

                HashMap<Long, List<EpgBeans.EpgBean>> epgMap = new HashMap<>();

                List<EpgBeans.EpgBean> tSoret = epgList.get(i).getEpg();
                Collections.sort(tSoret, new EpgTimeComparator());

                long dateTimestamp1;
                // Consecutive programmes with the same day start share a list, and a new key
                // closes the old one. Example: starts at 23:00 on day 1, then 00:30 and 02:00 on
                // day 2, give {day1: [23:00], day2: [00:30, 02:00]}.
                for (int j = 0; j < tSoret.size(); j++) {
                    String tag = PlayerConfig.appTag;
                    dateTimestamp1 = LogUtils.startOfDay(tSoret.get(j).getTime());
                    if (previousStartTime != dateTimestamp1) {
                        // A previousStartTime of 0 marks the first programme, so there is no list
                        // to close yet.
                        if (previousStartTime != 0) {
                            epgMap.put(previousStartTime, t);
                            t = new ArrayList<>();
                        }
                        t.add(tSoret.get(j));
                        previousStartTime = dateTimestamp1;
                    } else {
                        t.add(tSoret.get(j));
                    }
                }

                // The last day's list is stored only here, after the loop.
                if (t.size() > 0) {
                    epgMap.put(previousStartTime, t);
                }

                // A channel with no programmes leaves its earlier cache entry in place; otherwise
                // the entry is removed and put again, with cacheExpiryMillis divided by 1000 as
                // the third argument.
                if (epgMap.size() > 0) {
                    Spark.cache.remove(StringDecoder.decode("", "") + epgList.get(i).getId());
                    Spark.cache.put(StringDecoder.decode("", "") + epgList.get(i).getId(),
                            epgMap, PlayerConfig.cacheExpiryMillis / 1000
                    );
                }
            }
            Spark.mainHandler.sendEmptyMessage(301);

            Log.i(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")  + (new Date().getTime() - dateTimestamp)
            );

        } catch (Exception e) {
            Log.i(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            e.printStackTrace();
        }

    }
}
