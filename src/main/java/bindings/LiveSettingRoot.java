/*
 * Base for the panel frame's binding: the container FrameLayout is looked up by id once, in the
 * constructor, so later code reads the field instead of searching again.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;

import binding.BindingBase;

import com.p2serv.android.ds.R;

/** The live settings panel's frame (layout_live_setting_container) that shows one page at a time. */
public abstract class LiveSettingRoot extends BindingBase {
    public final FrameLayout container;

    protected LiveSettingRoot(View root) {
        super(root);
        this.container = root.findViewById(R.id.container);
    }
}
