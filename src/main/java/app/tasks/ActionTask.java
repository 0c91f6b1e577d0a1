/*
 * Deferred action bound to an owner, a mode and an argument, usable both as a Runnable and as a
 * banner page listener. run switches on the mode and casts the owner to the page type that mode
 * expects. onPageSelected always treats the owner as a HomeFragment and the argument as its event
 * list, whatever the mode.
 */
package app.tasks;

import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;

import org.bitspark.android.beans.EventBean;

import app.home.VodFragment;
import app.home.HomeFragment;
import app.view.ViewUtil;

/**
 * An action with an owner and a value: run later (a Runnable) or on a banner page change; the mode says which.
 */
public final class ActionTask implements Runnable, OnPageChangeListener {
    public final Object owner;
    public final int mode;
    public final Object arg;

    public ActionTask(Object owner, int mode, Object arg) {
        this.owner = owner;
        this.mode = mode;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (mode) {
            case 29:
                // queued while the VoD page's keys were locked: action 5, focus the page's focus target
                ViewUtil.requestFocus(((VodFragment) owner).focusTarget);
                break;
            default:
                // Any mode other than 29 throws, so a task queued with an unknown mode fails when
                // it runs instead of doing nothing.
                throw new IllegalArgumentException("mode " + mode);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // mode 28: the home banner shows the title of its current event
        ((HomeFragment) owner).showBannerItem(position, (ArrayList<EventBean>) arg);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // mode 28 follows whole pages only (onPageSelected)
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // mode 28 follows whole pages only (onPageSelected)
    }
}
