/*
 * Passes the row's item to the callback when the row is clicked.
 */
package app.live.settings;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** The app's click listener of a live-settings row: hands the row's item to the page's callback, if any. */
public final class SettingRowClickListener implements View.OnClickListener {
    public final Function1 callback;
    public final Object item;

    public SettingRowClickListener(Function1 callback, Object item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // With a null callback, a click does nothing, so a row can be made inert by passing null.
        if (this.callback != null) {
            this.callback.invoke(this.item);
        }
    }
}
