/*
 * Binding for the container layout; the frame view comes from LiveSettingRoot, and this class adds
 * nothing of its own.
 */
package binding;

import android.view.View;

import bindings.LiveSettingRoot;

/** layout_live_setting_container: the panel's frame that shows one page at a time. */
public final class LiveSettingContainerBinding extends LiveSettingRoot {

    public LiveSettingContainerBinding(View root) {
        super(root);
    }
}
