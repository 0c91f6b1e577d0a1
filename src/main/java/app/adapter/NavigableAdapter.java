/*
 * Gives RecyclerView adapters a row highlight tracked in software rather than through child view
 * focus. position is the highlighted row, lastPosition the row before the latest move, and
 * targetPosition the row last requested. moveSelection shifts position by an offset, redraws the
 * old and new rows, and scrolls to the new one. Attaching to a RecyclerView installs key,
 * long-click, click and focus listeners that all work through these shared fields.
 */
package app.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.utils.LogUtils;

import app.playback.PlayMode;
import app.playback.PlayerConfig;
import strings.StringDecoder;

public abstract class NavigableAdapter extends RecyclerView.Adapter {
   public static final String TAG;
   public final Context context;
   public final PlayMode mode;
   public int position = 0;
   /**
    * -100 marks that no move has happened yet.
    */
   public int lastPosition = -100;
   public int targetPosition = -1;
   public int pageSize = 5;
   public RecyclerView recyclerView;
   public ItemClickListener clickListener;

   static {
      TAG = StringDecoder.decode("", "");
   }

   /**
    * pageSize stays 5 unless the mode is LIST, which takes PlayerConfig.maxRetryCount, or GRID,
    * which takes PlayerConfig.gridPageSize.
    */
   public NavigableAdapter(Context context, PlayMode mode) {
      this.context = context;
      this.mode = mode;
      if(mode == PlayMode.LIST) {
         this.pageSize = PlayerConfig.maxRetryCount;
      } else if(mode == PlayMode.GRID) {
         this.pageSize = PlayerConfig.gridPageSize;
      }

   }

   public final boolean moveSelection(int offset) {
      this.targetPosition = this.position + offset;
      String tag = TAG;
      String message = StringDecoder.decode("", "");
      StringBuilder builder = new StringBuilder();
      StringBuilder appended = builder.append(message);
      int current = this.position;
      appended.append(current).append(StringDecoder.decode("", "")).append(this.targetPosition);
      message = builder.toString();
      boolean debug = LogUtils.logEnabled;
      Log.i(tag, message);
      int target = this.targetPosition;
      // A move above row 0, such as position 0 with offset -1 giving -1, only redraws the current
      // row and returns false.
      if(target < 0) {
         this.notifyItemChanged(this.position);
         return false;
      } else if(target < 0 || target >= this.getItemCount()) {
         return this.targetPosition >= this.getItemCount();
      } else {
         // The old row is redrawn before position changes so it loses its highlight, and then the
         // new row is redrawn and scrolled into view.
         this.notifyItemChanged(this.position);
         this.lastPosition = this.position;
         target = this.targetPosition;
         this.position = target;
         this.notifyItemChanged(target);
         this.recyclerView.scrollToPosition(this.position);
         return true;
      }
   }

   @Override
   public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
      // recyclerView must be set before the listeners run, because all of them read it through
      // this adapter.
      super.onAttachedToRecyclerView(recyclerView);
      this.recyclerView = recyclerView;
      recyclerView.setOnKeyListener(new RecyclerKeyListener(this, 0, recyclerView));
      recyclerView.setOnLongClickListener(new ItemLongClickListener(this, 0));
      recyclerView.setOnClickListener(new RowClickListener(10, this));
      recyclerView.setOnFocusChangeListener(new FocusChangeListener(this, recyclerView));
   }
}
