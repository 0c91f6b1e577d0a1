/*
 * One no-argument callback, run when an alert has been dismissed.
 */
package app.dialog;

/** Told when the alert (AlertDialogFragment) is dismissed. */
public interface OnDismissCallback {
    void onDismiss();
}
