/*
 * Handles long clicks on a RecyclerView itself and forwards them according to kind. Kind 0 and
 * kind 1 send a long click to the item view at the adapter's tracked row,
 * NavigableAdapter.position or SelectableAdapter2.selectedPosition, and consume the event. Kind 2
 * marks a GroupAdapter for refresh and leaves the event unconsumed.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.utils.LogUtils;

import strings.StringDecoder;

public final class ItemLongClickListener implements View.OnLongClickListener {
   public final int kind;
   public final RecyclerView.Adapter target;

   public ItemLongClickListener(RecyclerView.Adapter adapter, int kind) {
      this.kind = kind;
      this.target = adapter;
   }

   @Override
   public final boolean onLongClick(View view) {
      switch(this.kind) {
      case 0:
         NavigableAdapter navigable = (NavigableAdapter)this.target;
         // findViewHolderForAdapterPosition returns null for a row that is not laid out, such as
         // one scrolled off screen. The forward is then skipped, but the press is still consumed.
         if(navigable.recyclerView.findViewHolderForAdapterPosition(navigable.position) != null && navigable.recyclerView.findViewHolderForAdapterPosition(navigable.position).itemView != null) {
            navigable.recyclerView.findViewHolderForAdapterPosition(navigable.position).itemView.performLongClick();
         }

         String tag = NavigableAdapter.TAG;
         String message = StringDecoder.decode("", "");
         boolean debug = LogUtils.logEnabled;
         Log.i(tag, message);
         return true;
      case 1:
         SelectableAdapter2 selectable = (SelectableAdapter2)this.target;
         if(selectable.recyclerView.findViewHolderForAdapterPosition(selectable.selectedPosition) != null && selectable.recyclerView.findViewHolderForAdapterPosition(selectable.selectedPosition).itemView != null) {
            selectable.recyclerView.findViewHolderForAdapterPosition(selectable.selectedPosition).itemView.performLongClick();
         }

         String selectableTag = SelectableAdapter2.TAG;
         String selectableMessage = StringDecoder.decode("", "");
         boolean selectableDebug = LogUtils.logEnabled;
         Log.i(selectableTag, selectableMessage);
         return true;
      default:
         GroupAdapter group = (GroupAdapter)this.target;
         // Returning false lets the view's own long-click handling go on. Calling getClass() on a
         // null selectionListener throws a NullPointerException.
         group.refreshPending = true;
         group.selectionListener.getClass();
         return false;
      }
   }

   /**
    * The kind argument is ignored; this constructor always selects the GroupAdapter branch.
    */
   public ItemLongClickListener(GroupAdapter adapter, int kind) {
      this.kind = 2;
      this.target = adapter;
   }
}
