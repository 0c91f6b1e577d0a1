package binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.p2serv.android.ds.R;

import org.bitspark.android.beans.SettingBean;

/** A main-list row of the live settings panel: shows the setting's name. */
public final class ItemSettingBinding extends ItemBindingBase {
    public final TextView text;
    public SettingBean item;

    public ItemSettingBinding(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.item_live_setting, parent, false));
        this.text = root.findViewById(R.id.text);
    }

    @Override
    protected void executeBindings() {
        this.text.setText(this.item == null ? null : this.item.getName());
    }
}
