/*
 * Focus helpers for D-pad navigation: requestFocus tries normal focus, then touch-mode focus.
 * focusPosition uses a leanback grid's own selection, and for other lists it scrolls first and
 * focuses afterwards.
 */
package app.view;

import android.view.View;

import androidx.leanback.widget.BaseGridView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Moves the D-pad focus: to a view, or to a row of a list.
 */
public final class ViewUtil {
    private ViewUtil() {
    }

    public static void requestFocus(View view) {
        if (view != null && !view.requestFocus()) {
            // Runs only when plain requestFocus fails, for example while the device is in touch
            // mode.
            view.requestFocusFromTouch();
        }
    }

    /** Selects the row at the position, scrolls it into view and focuses it. */
    public static void focusPosition(final RecyclerView list, final int position) {
        if (list == null) {
            return;
        }
        if (list instanceof BaseGridView) {
            ((BaseGridView) list).setSelectedPosition(position);
            requestFocus(list);
            return;
        }
        list.scrollToPosition(position);
        // The row's holder exists only after the scroll has been laid out, so the lookup waits for
        // a later pass; if the holder is still missing, the list itself takes focus.
        list.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                requestFocus(holder != null ? holder.itemView : list);
            }
        });
    }
}
