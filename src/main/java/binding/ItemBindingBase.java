package binding;

import android.view.View;

/** Binding of one row of the live settings panel: writes its item into the views on {@link #requestRebind()}. */
public abstract class ItemBindingBase extends BindingBase {
    public long dirtyFlags;

    protected ItemBindingBase(View root) {
        super(root);
    }

    /** Marks every bound value changed. */
    public void notifyChange() {
        synchronized (this) {
            this.dirtyFlags = -1L;
        }
    }

    /** Writes the changed values into the views. */
    public void requestRebind() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if (flags != 0L) {
            executeBindings();
        }
    }

    protected abstract void executeBindings();
}
