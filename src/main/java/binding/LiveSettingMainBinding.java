/*
 * Binding for the main settings page, holding its title and the grid of settings, both found by id
 * in the inflated root view.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.p2serv.android.ds.R;

/** view_live_setting_main: the panel's main page, a title over the list of settings. */
public final class LiveSettingMainBinding extends BindingBase {
    /** The layout this binding is made from. */
    public static final int layoutTag = R.layout.view_live_setting_main;
    public final TextView title;
    public final VerticalGridView grid;

    public LiveSettingMainBinding(View root) {
        super(root);
        this.title = root.findViewById(R.id.title);
        // findViewById returns null when the layout lacks an id, and these fields are stored
        // without a check, so a mismatched layout only fails when they are used.
        this.grid = root.findViewById(R.id.grid);
    }
}
