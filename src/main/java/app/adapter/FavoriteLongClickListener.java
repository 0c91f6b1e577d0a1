/*
 * Toggles a channel's favorite state on a long press. Channels at level 18 or above are left
 * alone; any other channel is either removed from or added to the shared
 * HistoryCache.channelHistory collection, which is then stored again in Spark.cache under
 * HistoryCache.KEY_CHANNEL. After each change, ChannelGroupCache.buildGroups() rebuilds the
 * groups, and the owning ChannelAdapter2 is redrawn with its focus moved. When a channel is
 * removed while the adapter shows group -5 or -20, the list is reloaded from the history and focus
 * moves to a neighbouring row, or control passes back to the menu when no rows remain.
 */
package app.adapter;

import android.os.Message;
import android.view.View;

import app.auth.ChannelGroupCache;
import app.auth.HistoryCache;

import cache.SparkCache;

import com.p2serv.android.ds.R;

import app.home.VodFragment;

import java.util.Iterator;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import app.playback.PlayMode;
import toast.Toaster;

public final class FavoriteLongClickListener implements View.OnLongClickListener {
   public final ChannelAdapter2 adapter;
   public final ChannelBean channel;
   public final int position;
   public final int index;

   /**
    * position, turned into a decimal string, is the key looked up in ChannelGroupCache.channelIds
    * to decide whether to remove or add; index is the row that is removed when group -5 or -20 is
    * shown.
    */
   public FavoriteLongClickListener(ChannelAdapter2 adapter, ChannelBean channel, int position, int index) {
      this.adapter = adapter;
      this.channel = channel;
      this.position = position;
      this.index = index;
   }

   @Override
   public final boolean onLongClick(View view) {
      // Returning true consumes the press, so the channel is never toggled and the play mode is
      // left as it was.
      if(this.channel.getLevel() >= 18) {
         return true;
      }

      if(ChannelGroupCache.channelIds.contains("" + this.position)) {
         Toaster.makeText(this.adapter.context, 0, this.channel.getName().getInit() + " " + this.adapter.context.getString(R.string.remove_fav)).show();
         HistoryCache cache = Spark.historyCache;
         ChannelBean removedChannel = this.channel;
         // The scan runs while holding the historyCache lock and matches entries by chid, so every
         // entry for this channel is removed, not only the first.
         synchronized(cache) {
            Iterator iterator = HistoryCache.channelHistory.iterator();

            while(iterator.hasNext()) {
               if(((ChannelBean)iterator.next()).getChid() == removedChannel.getChid()) {
                  iterator.remove();
               }
            }
         }
         // The stored value is removed and then put again, so the cache keeps the collection as it
         // stands after the removal.
         Spark.cache.remove(HistoryCache.KEY_CHANNEL);
         Spark.cache.put(HistoryCache.KEY_CHANNEL, HistoryCache.channelHistory, 315360000);

         ChannelGroupCache.buildGroups();
         ChannelAdapter2 channelAdapter = this.adapter;
         int groupId = channelAdapter.groupId;
         // In other groups the row stays where it is: the old focused row is redrawn, position and
         // targetPosition take the pressed view's layout position, and that row is redrawn too.
         if(groupId != -5 && groupId != -20) {
            channelAdapter.notifyItemChanged(channelAdapter.position);
            NavigableAdapter navigable = this.adapter;
            navigable.targetPosition = navigable.recyclerView.getChildLayoutPosition(view);
            navigable = this.adapter;
            navigable.position = navigable.recyclerView.getChildLayoutPosition(view);
            channelAdapter = this.adapter;
            channelAdapter.notifyItemChanged(channelAdapter.position);
         } else {
            // The adapter's list is replaced by the current history, so the removed channel's row
            // disappears.
            channelAdapter.channels.clear();
            this.adapter.channels.addAll(Spark.historyCache.getHistory());
            this.adapter.notifyItemRemoved(this.index);
            this.adapter.notifyDataSetChanged();
            // Focus goes to the row above the removed one. Removing index 3 focuses row 2.
            // Removing index 0 focuses row 0 if rows remain; otherwise next stays -1.
            int removed = this.index;
            int next = removed - 1;
            if(removed == 0 && !this.adapter.channels.isEmpty()) {
               next = 0;
            }

            if(next >= 0) {
               this.adapter.notifyItemChanged(next);
               NavigableAdapter navigable = this.adapter;
               navigable.targetPosition = next;
               navigable.position = next;
               navigable.notifyItemChanged(next);
            } else {
               // With no rows left, any queued message 3 on VodFragment's handler is dropped and
               // replaced by one with arg1 -5, Spark's handler is sent 108, and the mode switches
               // to MENU.
               VodFragment.mainHandler.removeMessages(3);
               Message message = Message.obtain(VodFragment.mainHandler, 3, -5, 0);
               VodFragment.mainHandler.sendMessage(message);
               Spark.mainHandler.sendEmptyMessage(108);
               VodFragment.playMode = PlayMode.MENU;
            }
         }
      } else {
         Toaster.makeText(this.adapter.context, 0, this.channel.getName().getInit() + " " + this.adapter.context.getString(R.string.favorited)).show();
         HistoryCache cache = Spark.historyCache;
         ChannelBean favorite = this.channel;
         cache.getClass();
         // offer adds the channel to the shared history before it is stored under the same key as
         // in the removal path.
         HistoryCache.channelHistory.offer(favorite);
         SparkCache sparkCache = Spark.cache;
         String key = HistoryCache.KEY_CHANNEL;
         sparkCache.remove(key);
         Spark.cache.put(key, HistoryCache.channelHistory, 315360000);
         ChannelGroupCache.buildGroups();
         ChannelAdapter2 channelAdapter = this.adapter;
         // Group -5 is redrawn in full; every group then gets the same focus update as the removal
         // path.
         if(channelAdapter.groupId == -5) {
            channelAdapter.notifyDataSetChanged();
         }

         channelAdapter = this.adapter;
         channelAdapter.notifyItemChanged(channelAdapter.position);
         NavigableAdapter navigable = this.adapter;
         navigable.targetPosition = navigable.recyclerView.getChildLayoutPosition(view);
         navigable = this.adapter;
         navigable.position = navigable.recyclerView.getChildLayoutPosition(view);
         channelAdapter = this.adapter;
         channelAdapter.notifyItemChanged(channelAdapter.position);
      }

      // Both branches reach this line, so the mode ends as LIST even when the empty-list case set
      // MENU just before.
      VodFragment.playMode = PlayMode.LIST;
      return true;
   }
}
