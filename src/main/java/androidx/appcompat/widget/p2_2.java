package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import app.home.LiveTvFragment;

/**
 * Text watcher of the app (not an appcompat class). Mode 3: the Live TV search box filters the channels by
 * the text typed so far.
 */
public final class p2_2 implements TextWatcher {
    public final int mode;
    public final Object target;

    public p2_2(int mode, Object target) {
        this.mode = mode;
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
        LiveTvFragment.filterChannels((LiveTvFragment) target, s.toString());
    }
}
