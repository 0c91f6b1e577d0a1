/*
 * Builds the list shown by a HistoryAdapter from its history entries and publishes it as the
 * adapter's items. Unless Spark.restrictionUnlocked is set, entries whose channel in
 * ChannelGroups.channelsById is level 18 or above are logged and dropped. Live entries are kept
 * only while their channel is known. Playback entries also need an EPG entry from
 * EpgCache.findEpg. VOD and static entries pass. Untyped entries are classified from their address
 * and kept. The constraint text is not read, so every pass starts again from the whole history.
 */
package app.adapter;

import android.widget.Filter;

import app.auth.ChannelGroups;
import app.auth.EpgCache;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.HistoryBean;
import org.bitspark.android.utils.LogUtils;

import strings.StringDecoder;

public final class HistoryFilter extends Filter {
   public final HistoryAdapter adapter;

   public HistoryFilter(HistoryAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      ArrayList list = new ArrayList();
      StringDecoder.decode("", "");
      StringDecoder.decode("", "");
      this.adapter.history.size();
      this.adapter.videoType2.name();
      if(this.adapter.history != null) {
         for(int i = 0; i < this.adapter.history.size(); ++i) {
            HistoryBean bean = (HistoryBean)this.adapter.history.get(i);
            // Entries of channels with level 18 or above are skipped
            if(!Spark.restrictionUnlocked) {
               Constants.VIDEO_TYPE type = bean.type;
               // Live and playback entries are checked by chid. VOD entries are checked only when
               // channelsById knows their chid, and static or untyped entries skip this check.
               if(type != Constants.VIDEO_TYPE.BSLIVE && type != Constants.VIDEO_TYPE.BSPALYBACK) {
                  if(type == Constants.VIDEO_TYPE.BSVOD && ChannelGroups.channelsById != null && ChannelGroups.channelsById.get(bean.chid) != null && ((ChannelBean)ChannelGroups.channelsById.get(bean.chid)).getLevel() >= 18) {
                     String tag = StringDecoder.decode("", "");
                     String message = StringDecoder.decode("", "");
                     boolean debug = LogUtils.logEnabled;
                     Log.i(tag, message);
                     continue;
                  }
               } else if(ChannelGroups.channelsById != null && ChannelGroups.channelsById.get(bean.chid) != null && ((ChannelBean)ChannelGroups.channelsById.get(bean.chid)).getLevel() >= 18) {
                  String tag = StringDecoder.decode("", "");
                  String message = StringDecoder.decode("", "");
                  boolean debug = LogUtils.logEnabled;
                  Log.i(tag, message);
                  continue;
               }
            }

            Constants.VIDEO_TYPE type = bean.type;
            Constants.VIDEO_TYPE live = Constants.VIDEO_TYPE.BSLIVE;
            // The live check needs only the chid to resolve in channelsById; a null map drops the
            // entry.
            if(type == live) {
               if(ChannelGroups.channelsById != null && ChannelGroups.channelsById.get(bean.chid) != null) {
                  list.add(bean);
               }
            } else {
               Constants.VIDEO_TYPE playback = Constants.VIDEO_TYPE.BSPALYBACK;
               if(type == playback) {
                  // Playback needs both the channel and an EPG entry matching chid and subId, so
                  // an entry whose programme is no longer in the EPG cache is dropped.
                  if(ChannelGroups.channelsById != null && (ChannelBean)ChannelGroups.channelsById.get(bean.chid) != null && EpgCache.findEpg(bean.chid, bean.subId) != null) {
                     list.add(bean);
                  }
               } else {
                  Constants.VIDEO_TYPE vod = Constants.VIDEO_TYPE.BSVOD;
                  // Any other non-null type reaches no add and is dropped.
                  if(type != vod && type != Constants.VIDEO_TYPE.STATIC) {
                     // Entries without a type get one from their address
                     if(type == null) {
                        // The chosen type is written back into the bean, so later passes take the
                        // typed branches above. Entries with a null address are dropped. The level
                        // check did not apply to an untyped bean on this pass; it applies on later
                        // passes once the bean is typed as live, playback or VOD.
                        String address = bean.address;
                        if(address != null) {
                           if(address.contains(StringDecoder.decode("", ""))) {
                              list.add(bean);
                              bean.type = live;
                           } else if(bean.address.contains(StringDecoder.decode("", ""))) {
                              // An address that matches only the second pattern becomes playback
                              // when an EPG entry exists for chid and subId, and VOD otherwise.
                              if(EpgCache.findEpg(bean.chid, bean.subId) == null) {
                                 list.add(bean);
                                 bean.type = vod;
                              } else {
                                 list.add(bean);
                                 bean.type = playback;
                              }
                           } else {
                              list.add(bean);
                              bean.type = vod;
                           }
                        }
                     }
                  } else {
                     list.add(bean);
                  }
               }
            }
         }
      }

      // count mirrors the list size, so an empty or null history publishes zero items.
      results.count = list.size();
      results.values = list;
      StringDecoder.decode("", "");
      StringDecoder.decode("", "");
      this.adapter.videoType2.name();
      return results;
   }

   @Override
   public final void publishResults(CharSequence constraint, FilterResults results) {
      // The filtered list itself becomes items, with no copy, and every row is redrawn.
      List values = (List)results.values;
      HistoryAdapter historyAdapter = this.adapter;
      historyAdapter.items = values;
      StringDecoder.decode("", "");
      StringDecoder.decode("", "");
      historyAdapter.videoType2.name();
      historyAdapter.notifyDataSetChanged();
   }
}
