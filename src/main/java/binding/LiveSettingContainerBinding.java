package binding;

import android.view.View;
import android.widget.FrameLayout;

import com.p2serv.android.ds.R;

/** layout_live_setting_container: the panel's frame that shows one page at a time. */
public final class LiveSettingContainerBinding extends BindingBase {
    public final FrameLayout container;

    public LiveSettingContainerBinding(View root) {
        super(root);
        this.container = root.findViewById(R.id.container);
    }
}
