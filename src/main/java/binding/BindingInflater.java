/*
 * Maps a live-settings layout id to the binding class that wraps it, after inflating the layout
 * without attaching it to the parent. The caller picks T, and the result is cast to it unchecked.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bindings.FullScreenSettingBinding;
import bindings.SourceSettingBinding;
import bindings.SubtitleSettingBinding;

import com.p2serv.android.ds.R;

/** Inflates a live-settings layout (not attached to the parent) and returns its binding. */
public final class BindingInflater {

    private BindingInflater() {
    }

    /**
     * Because T is erased, a wrong T does not fail here; a ClassCastException appears only where
     * the caller stores the result.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BindingBase> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout params; the caller adds the
        // root view itself.
        View root = inflater.inflate(layoutId, parent, false);
        // Ids are compared one by one; an id that is not listed throws, but only after its layout
        // has already been inflated.
        if (layoutId == R.layout.layout_live_setting_container) {
            return (T) new LiveSettingContainerBinding(root);
        } else if (layoutId == R.layout.view_live_setting_main) {
            return (T) new LiveSettingMainBinding(root);
        } else if (layoutId == R.layout.view_live_setting_source) {
            return (T) new SourceSettingBinding(root);
        } else if (layoutId == R.layout.view_live_setting_subtitle) {
            return (T) new SubtitleSettingBinding(root);
        } else if (layoutId == R.layout.view_live_setting_fullscreen) {
            return (T) new FullScreenSettingBinding(root);
        }
        throw new IllegalArgumentException("no binding for layout " + layoutId);
    }
}
