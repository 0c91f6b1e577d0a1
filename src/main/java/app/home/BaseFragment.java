/*
 * By default a page consumes no key; a page overrides onKey to claim the keys it handles.
 */
package app.home;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the pages in the main pager: a Fragment that also takes the keys of its views.
 */
public class BaseFragment extends Fragment implements View.OnKeyListener {

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
