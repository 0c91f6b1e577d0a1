/*
 * One click listener serves several lists, picked by mode, with target holding the adapter. Modes
 * 10 and 11 replay the click on the row that the adapter marks as current. Every other mode treats
 * target as a SelectableAdapter and moves its selection to the clicked row.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's click holder for its focus-keeping lists. Modes 10 (NavigableAdapter) and 11 (SelectableAdapter2): OK
 * on the list clicks its selected row. Modes 12 (GroupL1Adapter) and 13 (GroupL1VAdapter): a clicked category row
 * becomes the selected one, and its bind shows the category's groups.
 */
public final class RowClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public RowClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 10: {
                NavigableAdapter adapter = (NavigableAdapter) target;
                clickRow(adapter.recyclerView, adapter.position);
                break;
            }
            case 11: {
                SelectableAdapter2 adapter = (SelectableAdapter2) target;
                clickRow(adapter.recyclerView, adapter.selectedPosition);
                break;
            }
            // Covers 12, 13 and any unknown mode. The old and the new row are both notified, so
            // the old row loses its selected look and the new one binds as selected.
            default: {
                SelectableAdapter adapter = (SelectableAdapter) target;
                int old = adapter.position;
                adapter.position = adapter.recyclerView.getChildAdapterPosition(view);
                adapter.notifyItemChanged(old);
                adapter.notifyItemChanged(adapter.position);
                break;
            }
        }
    }

    /**
     * A row that is not laid out (for example scrolled off screen) has no holder, so the click is
     * dropped.
     */
    static void clickRow(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.performClick();
        }
    }
}
