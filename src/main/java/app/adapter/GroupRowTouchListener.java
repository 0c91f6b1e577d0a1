/*
 * Requests focus when the finger lifts, so the row's focus handling runs as it would with the
 * remote. It never consumes the touch.
 */
package app.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of a live group row (mode 2): a tap focuses the row, so that the group is chosen as with the
 * remote; the click itself follows.
 */
public final class GroupRowTouchListener implements View.OnTouchListener {
    public final int position;
    public final int mode;
    public final GroupAdapter adapter;

    public GroupRowTouchListener(int position, int mode, GroupAdapter adapter) {
        this.position = position;
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.requestFocus();
        }
        // Returning false leaves the event to the view, so the click still fires.
        return false;
    }
}
