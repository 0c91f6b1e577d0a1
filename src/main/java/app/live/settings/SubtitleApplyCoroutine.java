/*
 * Saves the subtitle language chosen for a live channel in ChannelStore's map, with the channel id
 * as the key.
 */
package app.live.settings;

import channels.ChannelStore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SubtitleMenu;

/** Remembers the subtitle language picked for a live channel; the player picks it again when the tracks change. */
public final class SubtitleApplyCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ChannelBean channel;
    public final SubtitleMenu subtitle;

    public SubtitleApplyCoroutine(ChannelBean channel, SubtitleMenu subtitle, Continuation continuation) {
        super(2, continuation);
        this.channel = channel;
        this.subtitle = subtitle;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch builds a new instance with the same channel and subtitle, so the object
        // passed to launch acts only as a template.
        return new SubtitleApplyCoroutine(this.channel, this.subtitle, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance for this scope and runs its body at once; there is no suspension
        // point, so the whole body runs in one go.
        return ((SubtitleApplyCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, that failure is thrown again here before
        // anything is written.
        ResultKt.throwOnFailure(result);
        // The key is the chid as a string (for example, chid 42 becomes "42"). A second choice for
        // the same channel replaces the first.
        ChannelStore.getInstance().subtitleLanguages.put(String.valueOf(this.channel.getChid()), this.subtitle.getLanguage());
        return Unit.INSTANCE;
    }
}
