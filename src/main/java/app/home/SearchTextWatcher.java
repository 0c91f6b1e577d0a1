/*
 * Forwards the box's whole text after each edit to LiveTvFragment.filterChannels; target must be a
 * LiveTvFragment.
 */
package app.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher of the Live TV search box filters the channels by
 * the text typed so far.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final Object target;

    public SearchTextWatcher(Object target) {
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // only the text after the change is filtered
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // only the text after the change is filtered
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs once per edit, so the list is filtered again for each typed or deleted character,
        // including the deletion of the last one.
        LiveTvFragment.filterChannels((LiveTvFragment) target, s.toString());
    }
}
