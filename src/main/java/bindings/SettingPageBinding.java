/*
 * Shared base of the source, subtitle and display-mode pages: the constructor finds the title and
 * the leanback list by id, so every such layout must contain both R.id.title and R.id.list.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import binding.BindingBase;

import com.p2serv.android.ds.R;

/** A page of the live settings panel: a title over a list. */
public abstract class SettingPageBinding extends BindingBase {
    public final TextView title;
    public final VerticalGridView list;

    protected SettingPageBinding(View root) {
        super(root);
        this.title = root.findViewById(R.id.title);
        this.list = root.findViewById(R.id.list);
    }
}
