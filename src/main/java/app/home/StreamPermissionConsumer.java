/*
 * Last step of the permission check. The value emitted by StreamPermissionParser is stored under
 * the item's key in VodFragment.allowedCache and copied into streamState and menuState. The item's
 * grid row is then redrawn.
 */
package app.home;

import io.reactivex.functions.Consumer;
import org.bitspark.android.beans.ChannelBean;

/**
 * Takes a VoD item's stream permission on the main thread: keeps it for the item and lets the detail
 * shown play or not (MenuState.canPlay).
 */
public final class StreamPermissionConsumer implements Consumer<Boolean> {
    public final StreamCallback callback;
    public final String key;
    public final ChannelBean channel;
    public final int index;

    public StreamPermissionConsumer(StreamCallback callback, String key, ChannelBean channel, int index) {
        this.callback = callback;
        this.key = key;
        this.channel = channel;
        this.index = index;
    }

    @Override
    public void accept(Boolean allowed) {
        VodFragment owner = callback.owner;
        // The boxed value unboxes into the two boolean fields below.
        owner.allowedCache.put(key, allowed);
        owner.streamState.allowed = allowed;
        owner.menuState.canPlay = allowed;
        // Only the row at index is rebound, not the whole grid.
        owner.channelAdapter.notifyItemChanged(index);
    }
}
