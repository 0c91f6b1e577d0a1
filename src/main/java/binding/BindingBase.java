/*
 * Common base of the panel's bindings; it adds no state to BaseBinding and only passes the root
 * view up.
 */
package binding;

import android.view.View;

import databinding.BaseBinding;

/** A view binding of the live settings panel: the inflated root and the views found in it. */
public abstract class BindingBase extends BaseBinding {

    protected BindingBase(View root) {
        super(root);
    }
}
