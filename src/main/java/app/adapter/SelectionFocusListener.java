/*
 * One focus listener for three modes, with target holding the object it updates. Modes 3 and 4
 * store the focused row in their adapter and rebind that row. Any other mode treats target as a
 * LiveTvFragment.
 */
package app.adapter;

import android.view.View;

import app.home.LiveTvFragment;

/**
 * Focus listeners of the app. Modes 3 (SelectableAdapter) and 4 (SelectableAdapter2):
 * the RecyclerView keeps the focus and its adapter draws the chosen row as focused while it has it. Mode 6
 * (LiveTvFragment's search box): while the box has the focus the EPG list is hidden and the box is marked.
 */
public final class SelectionFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final Object target;

    public SelectionFocusListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (mode) {
            case 3: {
                SelectableAdapter adapter = (SelectableAdapter) target;
                // The stored row can be past the end after the list shrank. For example, with 10
                // rows shrunk to 3, position 7 resets to 0, so the notified row exists.
                if (adapter.position >= adapter.getItemCount()) {
                    adapter.position = 0;
                }
                // A value of -1 on focus loss means that no row is drawn as focused.
                adapter.targetPosition = hasFocus ? adapter.position : -1;
                adapter.notifyItemChanged(adapter.position);
                break;
            }
            case 4: {
                SelectableAdapter2 adapter = (SelectableAdapter2) target;
                if (adapter.selectedPosition >= adapter.getItemCount()) {
                    adapter.selectedPosition = 0;
                }
                // Same clamp and focus rule as mode 3, on SelectableAdapter2's own fields.
                adapter.pendingPosition = hasFocus ? adapter.selectedPosition : -1;
                adapter.notifyItemChanged(adapter.selectedPosition);
                break;
            }
            default: {
                LiveTvFragment fragment = (LiveTvFragment) target;
                fragment.searchView.setSelected(hasFocus);
                // The EPG list is only hidden here; losing the focus does not show it again.
                if (hasFocus) {
                    fragment.epgListView.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
