/*
 * Row binding for a Menu option: setItem stores the option, marks bit 1 dirty and rebinds at once,
 * so the text shows the option's name, or nothing when the item is null.
 */
package binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.p2serv.android.ds.R;

import org.bitspark.android.beans.Menu;

/** An option (display mode, subtitle position) row of the live settings panel: shows the option's name. */
public final class ItemMenuBinding extends ItemBindingBase {
    public Menu item;

    public ItemMenuBinding(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, R.layout.item_live_setting, parent);
    }

    public void setItem(Menu item) {
        this.item = item;
        // The bit is set under the same lock that requestRebind uses, so its read-and-clear sees
        // the bit.
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        this.text.setText(this.item == null ? null : this.item.getName());
    }
}
