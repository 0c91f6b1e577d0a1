/*
 * Turns D-pad presses into selection moves on three kinds of adapter, chosen by mode. offset maps
 * each key to a signed step. The adapter's moveSelection applies the step, and its result decides
 * whether the key is consumed. The VoD grid can also ask the main handler for the next page.
 */
package app.adapter;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.home.VodFragment;
import org.bitspark.android.Spark;

/**
 * D-pad on a list that keeps the focus itself and draws its selected row. Mode 0, the VoD poster grid
 * (NavigableAdapter): left/right one cell, up/down one row of {@code pageSize} cells, down past the last row asks
 * for the next page (msg 141). Mode 1, the VoD category and group lists (SelectableAdapter): one row along the
 * list, vertical for the mode-11 list, horizontal else. Mode 2, the history list (SelectableAdapter2): up/down one
 * row. A key that moves nothing lets the focus leave.
 */
public final class RecyclerKeyListener implements View.OnKeyListener {
    public final RecyclerView.Adapter adapter;
    public final int mode;
    public final RecyclerView recyclerView;

    public RecyclerKeyListener(RecyclerView.Adapter adapter, int mode, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.mode = mode;
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down moves the selection; key-up events pass through unconsumed.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (mode) {
            case 0: {
                NavigableAdapter grid = (NavigableAdapter) adapter;
                // With pageSize 6, down gives 6, up -6 and left -1.
                int offset = offset(keyCode, grid.pageSize, 1);
                if (offset == 0) {
                    return false;
                }
                boolean moved = grid.moveSelection(offset);
                // Down (offset equal to pageSize) that leaves targetPosition at or past the item
                // count asks for the next page. This happens only when the last loaded page was
                // full, since a shorter page means nothing follows.
                if (offset == grid.pageSize && grid.targetPosition >= grid.getItemCount()
                        && VodFragment.pageCache.items.size() >= VodFragment.PAGE_SIZE) {
                    Message.obtain(Spark.mainHandler, 141, VodFragment.pageCache.page + 1, 0).sendToTarget();
                }
                // False when nothing moved, so the focus can leave the grid.
                return moved;
            }
            case 2: {
                // Only up and down move the history list.
                int offset = offset(keyCode, 1, 0);
                return offset != 0 && SelectableAdapter2.moveSelection((SelectableAdapter2) adapter, offset);
            }
            default: {
                SelectableAdapter list = (SelectableAdapter) adapter;
                // Mode 11 lists move with up/down; other lists move with left/right.
                int offset = list.mode == 11 ? offset(keyCode, 1, 0) : offset(keyCode, 0, 1);
                return offset != 0 && SelectableAdapter.moveSelection(list, offset);
            }
        }
    }

    /** The move a key asks for: {@code vertical} rows for up/down, {@code horizontal} for left/right. */
    private static int offset(int keyCode, int vertical, int horizontal) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return -vertical;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return vertical;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return -horizontal;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return horizontal;
            default:
                return 0;
        }
    }
}
