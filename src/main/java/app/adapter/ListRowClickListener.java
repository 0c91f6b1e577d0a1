/*
 * The mode picks the adapter type that the stored object is cast to and the listener that gets the
 * click.
 */
package app.adapter;

import android.view.View;

/**
 * Click listener of a list row: mode 2 a live group row (GroupAdapter), mode 0 a history row (HistoryAdapter).
 */
public final class ListRowClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int position;
    public final int mode;

    public ListRowClickListener(Object adapter, int position, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            // Passes whether the group row was selected when clicked.
            case 2:
                ((GroupAdapter) adapter).selectionListener.handleClick(v, position, v.isSelected());
                break;
            // Every mode other than 2 is treated as a history row, and the cast fails if the
            // adapter is not a HistoryAdapter.
            default:
                HistoryAdapter history = (HistoryAdapter) adapter;
                // With no listener set, a history click is dropped.
                if (history.listener != null) {
                    history.listener.onItemClick(position, v);
                }
                break;
        }
    }
}
