/*
 * FrameLayout that offers BACK to a listener, and only after its own children have declined the
 * key.
 */
package org.bitspark.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A page's frame that gets BACK when none of its views took it, before the activity does: its listener (a VoD
 * detail or the VoD search) closes what it shows, or leaves the key to the activity.
 */
public class BackFrameLayout extends FrameLayout {
    public View.OnKeyListener backListener;

    public BackFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // && binds tighter than ||, so the listener is asked only about BACK, and only when normal
        // dispatch returned false. Its return value decides whether the activity still gets the
        // key. Both the down and the up event reach it.
        return super.dispatchKeyEvent(event) || event.getKeyCode() == KeyEvent.KEYCODE_BACK && backListener != null
                && backListener.onKey(this, event.getKeyCode(), event);
    }
}
