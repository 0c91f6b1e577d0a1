/*
 * Builds a LiveSettingHolder for the controller's activity (spark) each time invoke() is called.
 */
package app.live.settings;

import kotlin.jvm.functions.Function0;

/** Lazy initializer of SettingsController (mode 0): makes the panel holder for the controller's activity. */
public final class SettingsInitializer implements Function0 {
    public final int mode;
    public final SettingsController controller;

    public SettingsInitializer(int mode, SettingsController controller) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        // Every call makes a new holder; the mode field is not read here.
        return new LiveSettingHolder(this.controller.spark);
    }
}
