/*
 * Moves a VoD group adapter's selection to the clicked tab and rebinds the old and the new tab.
 */
package app.adapter;

import android.view.View;

/**
 * Click on a VoD group tab: the tab becomes the selected one, and its bind loads the group (message 3).
 */
public final class VodGroupClickListener implements View.OnClickListener {
    public final VodGroupAdapter adapter;
    public final int groupKey;
    public final VodGroupViewHolder holder;

    public VodGroupClickListener(VodGroupAdapter adapter, int groupKey, VodGroupViewHolder holder) {
        this.adapter = adapter;
        this.groupKey = groupKey;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int old = adapter.position;
        // The index is looked up from the key at click time, so it follows sortedKeys even if the
        // keys changed since the bind.
        adapter.position = adapter.sortedKeys.indexOf(groupKey);
        adapter.notifyItemChanged(old);
        adapter.notifyItemChanged(adapter.position);
    }
}
