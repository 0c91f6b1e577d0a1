package adapter;

import android.view.View;

/** A key listener that a caller may give the normal dialog's negative button in place of the builder's own. */
public interface FocusKeyListener extends View.OnKeyListener {
}
