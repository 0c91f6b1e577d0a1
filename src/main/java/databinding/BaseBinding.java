/*
 * Root of the binding types: it only keeps the root view that each subclass constructor passes up.
 */
package databinding;

import android.view.View;

/** A view binding: the inflated root view (the live settings panel's bindings extend it through binding.BindingBase). */
public abstract class BaseBinding {
    public final View root;

    protected BaseBinding(View root) {
        this.root = root;
    }
}
