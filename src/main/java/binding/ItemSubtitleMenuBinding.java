/*
 * Row binding for a SubtitleMenu that shows its name, or empty text when the item is null. The
 * item field has no setter, so notifyChange followed by requestRebind is needed to show a new
 * value.
 */
package binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.p2serv.android.ds.R;

import org.bitspark.android.beans.SubtitleMenu;

/** A subtitle row of the live settings panel: shows the subtitle's name. */
public final class ItemSubtitleMenuBinding extends ItemBindingBase {
    public SubtitleMenu item;

    public ItemSubtitleMenuBinding(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, R.layout.item_live_setting, parent);
    }

    @Override
    protected void executeBindings() {
        this.text.setText(this.item == null ? null : this.item.getName());
    }
}
