package androidx.media3.exoplayer.analytics;

import app.home.FeatureFlags;
import app.home.StreamCallback;
import io.reactivex.functions.Consumer;
import org.bitspark.android.beans.ChannelBean;

/**
 * Takes a VoD item's stream permission on the main thread (mode 3): keeps it for the item and lets the detail
 * shown play or not (MenuState.canPlay).
 */
public final class w_2 implements Consumer<Boolean> {
    public final int mode;
    public final StreamCallback callback;
    public final String key;
    public final ChannelBean channel;
    public final int index;

    public w_2(StreamCallback callback, String key, ChannelBean channel, int index, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.key = key;
        this.channel = channel;
        this.index = index;
    }

    @Override
    public void accept(Boolean allowed) {
        FeatureFlags owner = callback.owner;
        owner.allowedCache.put(key, allowed);
        owner.streamState.allowed = allowed;
        owner.menuState.canPlay = allowed;
        owner.channelAdapter.notifyItemChanged(index);
    }
}
