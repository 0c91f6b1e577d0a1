/*
 * Gives RecyclerView adapters a software-tracked selected row. The static moveSelection shifts
 * position by an offset within bounds, redraws and scrolls. Stepping one row above the top
 * switches VodFragment.playMode to MENU, and for mode 2 also sends message 120 to Spark's main
 * handler. Attaching installs a key listener and a focus listener, both bound to this adapter.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import app.home.VodFragment;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.LogUtils;

import app.playback.PlayMode;
import app.tasks.ActionTask;
import strings.StringDecoder;

public abstract class SelectableAdapter extends RecyclerView.Adapter {
   public static final String TAG;
   public final int mode;
   public ActionTask callback;
   public int position = 0;
   public int targetPosition = -1;
   public RecyclerView recyclerView;

   static {
      TAG = StringDecoder.decode("", "");
   }

   public SelectableAdapter(int mode) {
      this.callback = null;
      this.mode = mode;
   }

   public static boolean moveSelection(SelectableAdapter adapter, int offset) {
      boolean handled = true;
      adapter.targetPosition = adapter.position + offset;
      String tag = TAG;
      String message = StringDecoder.decode("", "");
      StringBuilder builder = new StringBuilder();
      StringBuilder appended = builder.append(message);
      int current = adapter.position;
      appended.append(current).append(StringDecoder.decode("", "")).append(adapter.targetPosition);
      message = builder.toString();
      boolean debug = LogUtils.logEnabled;
      Log.i(tag, message);
      int target = adapter.targetPosition;
      // An in-range target redraws the old row, moves position, redraws the new row and scrolls to
      // it.
      if(target >= 0 && target < adapter.getItemCount()) {
         adapter.notifyItemChanged(adapter.position);
         adapter.position = adapter.targetPosition;
         adapter.notifyItemChanged(adapter.position);
         adapter.recyclerView.scrollToPosition(adapter.position);
      } else if(adapter.targetPosition != adapter.getItemCount()) {
         // Only -1, one step above row 0, leads to the menu. Other out-of-range targets, such as
         // -2 or the item count plus one, return false without side effects.
         if(adapter.targetPosition == -1) {
            VodFragment.playMode = PlayMode.MENU;
            adapter.notifyItemChanged(0);
            int mode = adapter.mode;
            // Mode 2 returns true after sending the message. Other modes fall through and return
            // false even though playMode has already changed.
            if(mode == 2) {
               Spark.mainHandler.sendEmptyMessage(120);
               return handled;
            }
         }

         handled = false;
      }

      return handled;
   }

   @Override
   public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);
      this.recyclerView = recyclerView;
      recyclerView.setOnKeyListener(new RecyclerKeyListener(this, 1, recyclerView));
      recyclerView.setOnFocusChangeListener(new SelectionFocusListener(3, this));
   }
}
