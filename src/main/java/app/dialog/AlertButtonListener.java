/*
 * Maps the pressed button index to one of the fragment's runnables and then closes the alert.
 */
package app.dialog;

import android.view.View;

/**
 * The buttons of the playback-error alert: 0 "Upload log" runs the fragment's positiveRunnable, 1 "network test" its
 * negativeRunnable (both on the main thread, when the caller gave them), 2 "Cancel"; each closes the alert.
 */
public final class AlertButtonListener implements View.OnClickListener {
    public final AlertDialogFragment fragment;
    public final int button;

    public AlertButtonListener(AlertDialogFragment fragment, int button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        Runnable action = this.button == 0 ? this.fragment.positiveRunnable
                : this.button == 1 ? this.fragment.negativeRunnable : null;
        // Posting runs the action only after this click handler and the dismiss below have
        // finished. A missing runnable, button 2 or any other index only dismisses.
        if (action != null) {
            this.fragment.mainHandler.post(action);
        }
        this.fragment.dismiss();
    }
}
