/*
 * Row binding for a Source that shows its short title, or empty text when the item is null.
 * Assigning item alone changes nothing; notifyChange followed by requestRebind writes it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.p2serv.android.ds.R;

import org.bitspark.android.beans.Source;

/** A source row of the live settings panel: shows the source's short title. */
public final class ItemSourceBinding extends ItemBindingBase {
    public Source item;

    public ItemSourceBinding(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, R.layout.item_live_setting, parent);
    }

    @Override
    protected void executeBindings() {
        this.text.setText(this.item == null ? null : this.item.getShort_title());
    }
}
