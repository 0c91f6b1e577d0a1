/*
 * Page binding for the sources; its title and list come from SettingPageBinding, found by id.
 */
package bindings;

import android.view.View;

/** view_live_setting_source: the page with the stream sources of the current channel. */
public final class SourceSettingBinding extends SettingPageBinding {

    public SourceSettingBinding(View root) {
        super(root);
    }
}
