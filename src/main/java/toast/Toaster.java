/*
 * Wraps Toast.makeText with duration before text; the returned Toast appears only once the caller
 * calls show().
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes the app's short notices.
 */
public final class Toaster {
    private Toaster() {
    }

    public static Toast makeText(Context context, int duration, CharSequence text) {
        return Toast.makeText(context, text, duration);
    }
}
