/*
 * Page binding for the display modes; its title and list come from SettingPageBinding.
 */
package bindings;

import android.view.View;

/** view_live_setting_fullscreen: the page with the display modes. */
public final class FullScreenSettingBinding extends SettingPageBinding {

    public FullScreenSettingBinding(View root) {
        super(root);
    }
}
