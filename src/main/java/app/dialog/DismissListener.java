package app.dialog;

/**
 * Told when a notice (such as the login form's network error) is dismissed.
 */
public interface DismissListener extends OnDismissCallback {
}
