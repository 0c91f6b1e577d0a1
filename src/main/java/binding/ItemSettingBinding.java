/*
 * Row binding for a SettingBean that shows its name. There is no setter that marks it dirty, so
 * after assigning item a caller must call notifyChange and then requestRebind for the text to
 * change.
 */
package binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.p2serv.android.ds.R;

import org.bitspark.android.beans.SettingBean;

/** A main-list row of the live settings panel: shows the setting's name. */
public final class ItemSettingBinding extends ItemBindingBase {
    public SettingBean item;

    public ItemSettingBinding(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, R.layout.item_live_setting, parent);
    }

    @Override
    protected void executeBindings() {
        this.text.setText(this.item == null ? null : this.item.getName());
    }
}
