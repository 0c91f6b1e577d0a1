package app.ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Reads resources in the current theme.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
