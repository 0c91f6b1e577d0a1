/*
 * Stores the selected EPG row's view on the LiveTvFragment held as target. target must be a
 * LiveTvFragment, or each call throws ClassCastException.
 */
package app.home;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item-selected listener of the EPG list: the Live TV page remembers the chosen EPG
 * row, to focus it again when the D-pad comes back from the channel list.
 */
public final class EpgSelectedListener implements AdapterView.OnItemSelectedListener {
    public final Object target;

    public EpgSelectedListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((LiveTvFragment) target).lastFocusedView = view;
    }

    /**
     * Clearing the field means a row that is no longer selected is not kept for refocusing.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        ((LiveTvFragment) target).lastFocusedView = null;
    }
}
