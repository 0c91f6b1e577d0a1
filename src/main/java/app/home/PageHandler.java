/*
 * Dispatches on its fixed mode: mode 3 acts on message 2 only, mode 4 passes every message to
 * VodFragment.onVodMessage, and other modes get Handler's default. The owner must match the type
 * its mode expects, or the cast throws. The looper decides which thread the page code runs on.
 */
package app.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The app's page handlers, one per mode. Mode 3, LiveTvFragment: message 2 with
 * arg1 = group id shows the channels of that group (the sender drops a still pending 2 first). Mode 4, VodFragment
 * (the VoD page): 1 redraws the poster grid, 2 shows a category's groups, 3 loads a group's items.
 */
public final class PageHandler extends Handler {
    public final Object owner;
    public final int mode;

    public PageHandler(Object owner, Looper looper, int mode) {
        super(looper);
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (mode) {
            case 3:
                // Other message codes are dropped in mode 3.
                if (msg.what == 2) {
                    ((LiveTvFragment) owner).showGroup(msg.arg1);
                }
                break;
            case 4:
                ((VodFragment) owner).onVodMessage(msg);
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
