/*
 * Converts dp to pixels with the display density, rounded to the nearest pixel; at density 1.5, 5
 * dp gives 7.5, which rounds to 8 px.
 */
package app.ui;

import android.content.Context;

/**
 * Converts sizes for the screen.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
