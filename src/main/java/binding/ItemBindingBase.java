/*
 * Base of the panel's row bindings: inflates a row layout, finds its text view, and writes the
 * item only when dirty flags are set. Subclasses set bits and call requestRebind, and
 * executeBindings writes the item.
 */
package binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.p2serv.android.ds.R;

/**
 * Binding of one row of the live settings panel (a layout whose text view is R.id.text): writes its item into the
 * text on {@link #requestRebind()}.
 */
public abstract class ItemBindingBase extends BindingBase {
    public final TextView text;
    public long dirtyFlags;

    protected ItemBindingBase(LayoutInflater inflater, int layoutId, ViewGroup parent) {
        super(inflater.inflate(layoutId, parent, false));
        this.text = root.findViewById(R.id.text);
    }

    /** Marks every bound value changed. */
    public void notifyChange() {
        synchronized (this) {
            // Setting all bits makes the next requestRebind always call executeBindings.
            this.dirtyFlags = -1L;
        }
    }

    /** Writes the changed values into the views. */
    public void requestRebind() {
        long flags;
        synchronized (this) {
            // The flags are read and cleared together under the lock, and executeBindings runs
            // outside it, so a change marked during binding stays set for the next call.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if (flags != 0L) {
            executeBindings();
        }
    }

    protected abstract void executeBindings();
}
