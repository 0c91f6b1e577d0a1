package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import app.home.LiveTvFragment;

/**
 * Item-selected listener of the app (not an appcompat class). Mode 2: the Live TV page remembers the chosen EPG
 * row, to focus it again when the D-pad comes back from the channel list.
 */
public final class w1_2 implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final Object target;

    public w1_2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((LiveTvFragment) target).lastFocusedView = view;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        ((LiveTvFragment) target).lastFocusedView = null;
    }
}
