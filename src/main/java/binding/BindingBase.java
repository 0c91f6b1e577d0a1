package binding;

import android.view.View;

/** A view binding of the live settings panel: the inflated root and the views found in it. */
public abstract class BindingBase {
    public final View root;

    protected BindingBase(View root) {
        this.root = root;
    }
}
