/*
 * Header row binding built from the header layout: its item is the plain string written into the
 * text view on a rebind, and null gives an empty header.
 */
package binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.p2serv.android.ds.R;

/** A section header of the live settings panel's subtitle page. */
public final class ItemTextBinding extends ItemBindingBase {
    public String item;

    public ItemTextBinding(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, R.layout.item_live_setting_header, parent);
    }

    @Override
    protected void executeBindings() {
        this.text.setText(this.item);
    }
}
