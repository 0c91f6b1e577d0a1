/*
 * A Runnable that hands the controller and the position name over to a SettingApplyCoroutine. The
 * coroutine is started on the main lifecycle of the controller's activity.
 */
package app.live.settings;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Saves and publishes the live subtitle position (owner SettingsController, arg the position's name) (SettingApplyCoroutine) in the activity's lifecycle scope.
 */
public final class SettingApplyRunnable implements Runnable {
    public final Object owner;
    public final Object arg;

    public SettingApplyRunnable(Object owner, Object arg) {
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void run() {
        SettingsController controller = (SettingsController) this.owner;
        // Because the coroutine runs in the activity's lifecycleScope, it is cancelled when that
        // lifecycle is destroyed. The arg must be a String, or the cast throws.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(controller.spark), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new SettingApplyCoroutine(controller, (String) this.arg, null));
    }
}
