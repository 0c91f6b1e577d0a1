package androidx.appcompat.app;

import app.live.settings.SettingApplyCoroutine;
import app.live.settings.SettingsController;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The app's runnable lambda holder. Mode 16 (owner SettingsController, arg the position's name): saves and publishes
 * the live subtitle position (SettingApplyCoroutine) in the activity's lifecycle scope.
 */
public final class m0_2 implements Runnable {
    public final Object owner;
    public final int mode;
    public final Object arg;

    public m0_2(Object owner, int mode, Object arg) {
        this.owner = owner;
        this.mode = mode;
        this.arg = arg;
    }

    @Override
    public final void run() {
        SettingsController controller = (SettingsController) this.owner;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(controller.spark), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new SettingApplyCoroutine(controller, (String) this.arg, null));
    }
}
