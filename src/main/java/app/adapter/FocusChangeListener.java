/*
 * Serves as one focus listener for two roles, selected by kind. Kind 0 comes from the two-argument
 * constructor: it keeps a NavigableAdapter's tracked position valid when its RecyclerView gains or
 * loses focus. Kind 1 comes from the no-argument constructor: it recolours a tab's underline and
 * switches a ViewPager2 to the focused tab's page. For kind 1, the creator must set the public
 * target and container fields; container must be a LeanbackTabLayout whose first child is the
 * LinearLayout that holds the tabs.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.p2serv.android.ds.R;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.utils.LogUtils;
import org.bitspark.android.view.LeanbackTabLayout;

import strings.StringDecoder;

public final class FocusChangeListener implements View.OnFocusChangeListener {
   public final int kind;
   public Object target;
   public ViewGroup container;

   public FocusChangeListener() {
      this.kind = 1;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      switch(this.kind) {
      case 0:
         NavigableAdapter adapter = (NavigableAdapter)this.target;
         // While gaining focus, a targetPosition above 0 leaves everything unchanged. Otherwise
         // targetPosition is reset to 0 before the row is redrawn.
         if(hasFocus) {
            if(adapter.targetPosition > 0) {
               return;
            }

            adapter.targetPosition = 0;
         }

         String tag = NavigableAdapter.TAG;
         String prefix = StringDecoder.decode("", "");
         StringBuilder builder = new StringBuilder();
         StringBuilder appended = builder.append(prefix);
         int position = adapter.position;
         appended.append(hasFocus).append(StringDecoder.decode("", "")).append(position);
         boolean debug = LogUtils.logEnabled;
         Log.i(tag, builder.toString());
         // A position still inside the item count is kept and its row redrawn. One at or past the
         // end, such as 7 after the list shrank to 5 items, falls back to row 0.
         if(adapter.position < ((RecyclerView)this.container).getAdapter().getItemCount()) {
            int current = adapter.position;
            adapter.position = current;
            adapter.notifyItemChanged(current);
         } else {
            adapter.position = 0;
            adapter.notifyItemChanged(0);
         }
         return;
      default:
         // Views without a tab_underline child skip the recolouring but still drive the pager.
         View underline = view.findViewById(R.id.tab_underline);
         if(underline != null) {
            if(hasFocus) {
               underline.setBackgroundResource(org.bitspark.android.R.drawable.shape_color_fff);
            } else {
               underline.setBackgroundResource(org.bitspark.android.R.drawable.shape_color_73ffffff);
            }
         }

         if(hasFocus) {
            LinearLayout tabs = (LinearLayout)((LeanbackTabLayout)this.container).getChildAt(0);

            // Move the pager to the page of the focused tab
            for(int i = 0; i < tabs.getChildCount(); ++i) {
               // The focused tab's index among the strip's children is the page index. Pages
               // change without smooth scrolling, and a null pager is skipped.
               if(view == tabs.getChildAt(i)) {
                  ViewPager2 pager = (ViewPager2)this.target;
                  if(pager != null) {
                     pager.setCurrentItem(i, false);
                  }
               }
            }
         }
      }
   }

   public FocusChangeListener(NavigableAdapter adapter, RecyclerView recyclerView) {
      this.kind = 0;
      this.target = adapter;
      this.container = recyclerView;
   }
}
