package binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.p2serv.android.ds.R;

import org.bitspark.android.beans.Source;

/** A source row of the live settings panel: shows the source's short title. */
public final class ItemSourceBinding extends ItemBindingBase {
    public final TextView text;
    public Source item;

    public ItemSourceBinding(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.item_live_setting, parent, false));
        this.text = root.findViewById(R.id.text);
    }

    @Override
    protected void executeBindings() {
        this.text.setText(this.item == null ? null : this.item.getShort_title());
    }
}
