/*
 * One Function0 that does one of two jobs, chosen by mode. Mode 2 builds a new LiveSettingDialog
 * for the holder's activity. Any other mode treats the owner as a dialog and handles the back key.
 */
package app.live.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Lambdas of the live settings panel. 1 (owner LiveSettingDialog): one step back, from a page to the main list,
 * from the main list out of the panel. 2 (owner LiveSettingHolder): makes the panel.
 */
public final class LiveSettingLambda implements Function0 {
    public final int mode;
    public final Object owner;

    public LiveSettingLambda(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Mode 2 returns the new dialog itself, not Unit, so whoever calls it gets the panel.
        if (this.mode == 2) {
            return new LiveSettingDialog(((LiveSettingHolder) this.owner).activity);
        }
        LiveSettingDialog dialog = (LiveSettingDialog) this.owner;
        // From any sub-page (SOURCE, SUBTITLE, DISPLAY_MODE) the panel goes back to the main list;
        // the panel is dismissed only when it is already on MAIN.
        if (dialog.currentState != SettingsPage.MAIN) {
            dialog.showMainView();
        } else {
            dialog.getDialog().dismiss();
        }
        return Unit.INSTANCE;
    }
}
