/*
 * Page binding for the subtitle options; its title and list come from SettingPageBinding, found by
 * id.
 */
package bindings;

import android.view.View;

/** view_live_setting_subtitle: the page with the subtitle languages and the subtitle position. */
public final class SubtitleSettingBinding extends SettingPageBinding {

    public SubtitleSettingBinding(View root) {
        super(root);
    }
}
