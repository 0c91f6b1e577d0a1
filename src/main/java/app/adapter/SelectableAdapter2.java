/*
 * Base adapter that keeps a single selected row index and moves it in response to key input.
 * moveSelection computes a pending position and moves the selection only when that position is
 * inside the list. When it moves, it redraws the old and the new row and scrolls to the new one.
 * onAttachedToRecyclerView stores the RecyclerView that this scroll needs and installs the key,
 * click, long-click and focus listeners. Subclasses read selectedPosition and pendingPosition when
 * binding rows.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;

import strings.StringDecoder;
import org.bitspark.android.Constants;
import org.bitspark.android.utils.LogUtils;

public abstract class SelectableAdapter2 extends RecyclerView.Adapter {
    public static final String TAG = StringDecoder.decode("", "");
    /**
     * Static, so it is shared by all instances and reset each time any subclass is constructed.
     */
    public static int counter = 0;
    public final Constants.VIDEO_TYPE videoType;
    public int selectedPosition = 0;
    public RecyclerView recyclerView;
    /**
     * Stays -1 until the first moveSelection call.
     */
    public int pendingPosition = -1;

    public SelectableAdapter2(Constants.VIDEO_TYPE videoType) {
        this.videoType = videoType;
        counter = 0;
    }

    /**
     * Returns true when the selection moves or the move runs past the end, and false when it runs
     * before the start. With 5 items and row 4 selected, delta +1 gives 5, so nothing moves and
     * the result is true. With row 0 selected, delta -1 gives -1, so row 0 is redrawn and the
     * result is false.
     */
    public static boolean moveSelection(SelectableAdapter2 adapter, int delta) {
        adapter.pendingPosition = adapter.selectedPosition + delta;
        boolean logEnabled = LogUtils.logEnabled;
        Log.i(TAG, StringDecoder.decode("", "") + adapter.selectedPosition + StringDecoder.decode("", "") + adapter.pendingPosition);
        boolean consumed;
        if (adapter.pendingPosition < 0) {
            // With pendingPosition now negative, this redraw lets subclasses such as
            // HistoryAdapter drop the highlight.
            adapter.notifyItemChanged(adapter.selectedPosition);
            consumed = false;
        } else {
            if (adapter.pendingPosition < 0 || adapter.pendingPosition >= adapter.getItemCount()) {
                consumed = adapter.pendingPosition >= adapter.getItemCount();
            } else {
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.selectedPosition = adapter.pendingPosition;
                adapter.notifyItemChanged(adapter.selectedPosition);
                // Requires the adapter to be attached, because recyclerView is set only in
                // onAttachedToRecyclerView.
                adapter.recyclerView.scrollToPosition(adapter.selectedPosition);
                consumed = true;
            }
        }
        return consumed;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // A zero change duration makes notifyItemChanged redraw rows without a cross-fade.
        this.recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setOnKeyListener(new RecyclerKeyListener(this, 2, recyclerView));
        recyclerView.setOnLongClickListener(new ItemLongClickListener(this, 1));
        recyclerView.setOnClickListener(new RowClickListener(11, this));
        recyclerView.setOnFocusChangeListener(new SelectionFocusListener(4, this));
    }
}
