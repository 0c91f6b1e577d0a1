/*
 * Applies a choice made in one of the settings lists. Kind 0 is built with the source list and
 * switches the current channel to the picked source. Kind 1 is built with the channel and switches
 * the live subtitle track. Both branches update the selected flags of their list and then close
 * the settings dialog. The data field holds the list or the channel, depending on kind.
 */
package app.live.settings;

import androidx.lifecycle.LifecycleOwnerKt;

import channels.ChannelStore;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import strings.StringDecoder;

import java.io.Serializable;
import java.util.ArrayList;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SubtitleMenu;

import menu.MenuState;

public final class SelectionHandler implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Spark spark;
    public final Serializable data;
    public final SettingsController controller;

    public SelectionHandler(SettingsController controller, Spark spark, ChannelBean data) {
        this.kind = 1;
        this.controller = controller;
        this.spark = spark;
        this.data = data;
    }

    public SelectionHandler(Spark spark, ArrayList data, SettingsController settingsController) {
        this.kind = 0;
        this.spark = spark;
        this.data = data;
        this.controller = settingsController;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                Source source = (Source) arg;
                Intrinsics.checkNotNullParameter(source, StringDecoder.decode("", ""));
                Spark spark = this.spark;
                // Before replaying, the subtitle state is reset: the live track list is emptied,
                // and the stored choice and selected flag in ChannelStore are cleared, so no track
                // from the old source stays listed.
                spark.updating = false;
                spark.menuState.liveSubtitleTracks.clear();
                ChannelStore.getInstance().forgetSubtitleChoice();
                ChannelStore.getInstance().subtitleSelected = false;
                ArrayList arrayList = (ArrayList) this.data;
                // indexOf relies on Source.equals. If the picked source is not in the list, the
                // result is -1, which is passed to play and leaves every entry unselected in the
                // loop below.
                int indexOf = arrayList.indexOf(source);
                ChannelStore instance2 = ChannelStore.getInstance();
                ChannelBean channelBean = instance2.currentChannel;
                // Without a current channel nothing is replayed, but the flags are still updated
                // and the dialog still closes.
                if (channelBean != null) {
                    instance2.play(channelBean, instance2.record, indexOf, instance2.playMode);
                }
                source.getShort_title();
                SettingsController settingsController = this.controller;
                settingsController.getClass();
                int i = 0;
                for (Object obj : arrayList) {
                    int next = i + 1;
                    // The counter can only turn negative by passing Integer.MAX_VALUE, and that
                    // case is reported as an index overflow.
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    ((Source) obj).setSelected(i == indexOf);
                    i = next;
                }
                settingsController.getSettings().dismissDialog();
                return Unit.INSTANCE;
            default:
                SubtitleMenu it = (SubtitleMenu) arg;
                Intrinsics.checkNotNullParameter(it, StringDecoder.decode("", ""));
                SettingsController settingsController2 = this.controller;
                int size = settingsController2.spark.menuState.liveSubtitleTracks.size();
                for (int i2 = 0; i2 < size; i2++) {
                    SubtitleMenu subtitleMenu = settingsController2.spark.menuState.liveSubtitleTracks.get(i2);
                    // Tracks are matched by language, not by identity. When several tracks share
                    // the language, each one is selected and the index ends on the last of them.
                    // When none matches, liveSubtitleIndex keeps its old value.
                    boolean equal = Intrinsics.areEqual(it.getLanguage(), subtitleMenu.getLanguage());
                    subtitleMenu.setSelected(equal);
                    if (subtitleMenu.isSelected()) {
                        settingsController2.spark.menuState.liveSubtitleIndex = i2;
                    }
                }
                Spark spark2 = settingsController2.spark;
                // The coroutine is launched in the lifecycle scope of this.spark, so it is
                // cancelled when that lifecycle ends. selectSubtitle is called right after the
                // launch, without waiting for the coroutine to finish.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.spark), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubtitleApplyCoroutine((ChannelBean) this.data, it, null));
                MenuState menuState = spark2.menuState;
                spark2.selectSubtitle(menuState.liveSubtitleIndex, menuState.liveSubtitleTracks);
                settingsController2.getSettings().dismissDialog();
                return Unit.INSTANCE;
        }
    }
}
