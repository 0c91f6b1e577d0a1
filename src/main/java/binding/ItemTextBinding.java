package binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.p2serv.android.ds.R;

/** A section header of the live settings panel's subtitle page. */
public final class ItemTextBinding extends ItemBindingBase {
    public final TextView text;
    public String item;

    public ItemTextBinding(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.item_live_setting_header, parent, false));
        this.text = root.findViewById(R.id.text);
    }

    @Override
    protected void executeBindings() {
        this.text.setText(this.item);
    }
}
